/*
 * A main-window entry that shows a stored certification result once. It returns false when no
 * result is stored.
 */
package com.zendator.galnoto.main.window

import com.zendator.core.runtime.AppStateStore
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.main.MainTabMvpActivity
import app.preferences.PreferenceStoreProvider

internal class RealPersonVerifyWindow : MainWindow {
    override fun getTag(): String = "真人认证弹窗"
    override fun tryShow(activity: MainTabMvpActivity, listener: WindowRegistry2): Boolean {
        val certifyResultState = PreferenceStoreProvider.getStore()
            .getInt(AppStateStore.CERTIFY_RESULT_STATE, -1)
        // The stored state defaults to -1, so only a stored value of zero or above triggers the
        // window. Either cancel or dismiss registers this window with the registry.
        if (certifyResultState >= 0) {
            activity.showCertifyResultWindow(certifyResultState,
                "一级页面tab触发",
                object : IView.OnWindowCancelListener {
                    override fun onWindowCancel() = listener.register(this@RealPersonVerifyWindow)
                    override fun onWindowDismissed() = listener.register(this@RealPersonVerifyWindow)
                })
            // The key is removed right after the window is requested, so the same stored result is
            // not shown again on a later check.
            PreferenceStoreProvider.getStore().remove(AppStateStore.CERTIFY_RESULT_STATE)
            return true
        }
        return false
    }
}
