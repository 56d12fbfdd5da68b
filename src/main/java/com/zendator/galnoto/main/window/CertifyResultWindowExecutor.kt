/*
 * Shows the certify result window when a state of 0 or more is stored under CERTIFY_RESULT_STATE.
 * The default of -1 for a missing key means there is nothing to show. The cancel callback and the
 * dismiss callback both report back to the listener.
 */
package com.zendator.galnoto.main.window

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.main.MainTabMvpActivity

internal class CertifyResultWindowExecutor : ImportantWindowExecutor {
    override fun description(): String {
        return "真人认证弹窗";
    }

    override fun showIfNeed(activity: MainTabMvpActivity, listener: OnWindowListener): Boolean {
        var state = PreferenceServices.getStore().getInt(LoginSettingKey.CERTIFY_RESULT_STATE, -1)
        if (state >= 0) {
            activity.showCertifyResultWindow(state, "一级页面tab触发", object : IView.OnWindowCancelListener {
                override fun onWindowCancel() {
                    listener.onWindowDismissed(this@CertifyResultWindowExecutor)
                }

                override fun onWindowDismissed() {
                    listener.onWindowDismissed(this@CertifyResultWindowExecutor)
                }
            })
            // The stored state is removed as soon as the window is requested, so a later resume or
            // tab switch does not show it again.
            PreferenceServices.getStore().remove(LoginSettingKey.CERTIFY_RESULT_STATE)
            return true
        }
        return false
    }

}
