/*
 * Both the confirm and the cancel actions of the window dismiss the activity's bottom view.
 */
package com.zendator.galnoto.user.activity

import window.tags.ImportantWindowCallback

class ShareCallbackRefresher(
    private val activity: PreviewCtrlActivity
) : ImportantWindowCallback {
    override fun onConfirm() {
        activity.dismissBottomView()
    }

    override fun onCancel() {
        activity.dismissBottomView()
    }
}
