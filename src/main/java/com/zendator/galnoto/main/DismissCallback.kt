/*
 * Closes the important window with no follow-up action. Both buttons forward a cancel to the
 * optional callback, so confirm and cancel behave the same.
 */
package com.zendator.galnoto.main

import com.zendator.galnoto.base.mvp.MvpView
import window.tags.ImportantWindowCallback

class DismissCallback(
    private val activity: MainTabMvpActivity,
    private val callback: MvpView.DialogActionCallback?
) : ImportantWindowCallback {
    override fun onCancel() {
        activity.dismissImportantWindow(null)
        callback?.onCancel()
    }

    override fun onConfirm() {
        activity.dismissImportantWindow(null)
        callback?.onCancel()
    }
}
