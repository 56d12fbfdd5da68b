package com.zendator.galnoto.message.activity

import com.zendator.galnoto.views.ConfirmDialog

 class PresenterRefreshCallback constructor(
    private var activity: MessageActivity
) : ConfirmDialog.Listener {
    override fun onCancel() {}

    /**
     * Cancel does nothing; confirm is skipped when no presenter is available.
     */
    override fun onConfirm() {
        MessageActivity.getConfirmActionPresenter(activity)?.performConfirmedAction()
    }
}
