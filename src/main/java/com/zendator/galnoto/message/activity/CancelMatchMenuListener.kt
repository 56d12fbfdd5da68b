/*
 * Listener for the cancel-match confirm menu. Any tap closes the bottom menu. A tap on any item
 * then cancels the match with false and the activity's cancel-match params, and is skipped when
 * those params are null.
 */
package com.zendator.galnoto.message.activity

import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import bottomitem.Payload

class CancelMatchMenuListener constructor(
    private var activity: MessageActivity
) :  BottomMenuView.OnClickBottomMenuItemListener {
    override fun onTitleClick() {
        activity.dismissBottomView()
    }

    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        activity.dismissBottomView()
        val params: CancelMatchParams? = MessageActivity.getCancelMatchParams(activity)
        if (params != null) {
            activity.cancelMatch(false, params)
        }
    }
}
