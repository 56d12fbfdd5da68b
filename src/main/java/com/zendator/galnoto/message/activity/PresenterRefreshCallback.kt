/*
 * Confirm dialog listener. Confirming runs the confirm-action presenter's pending action if that
 * presenter exists, and cancelling does nothing.
 */
package com.zendator.galnoto.message.activity

import com.zendator.galnoto.views.ConfirmDialog2

 class PresenterRefreshCallback constructor(
    private var activity: MessageActivity
) : ConfirmDialog2.ButtonClickListener {
    override fun onCancel() {}

    override fun onConfirm() {
        MessageActivity.getConfirmActionPresenter(activity)?.performConfirmedAction()
    }
}
