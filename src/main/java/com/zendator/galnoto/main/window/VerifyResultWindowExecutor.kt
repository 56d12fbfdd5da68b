/*
 * Shows a stored verification-failure result as an important window. showIfNeed reads a JSON
 * string saved under USER_VERIFY_WINDOW and cancels the "check" notification. If the JSON has both
 * title and content, it shows a view built by UserImportantWindowProvider. Clicks inside that view
 * close the window or open the edit page. The dialog callback reports the dismissal to the
 * listener. The stored value is removed in both branches, so a stored entry is read only once.
 */
package com.zendator.galnoto.main.window

import com.google.gson.JsonParser
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.user.UserGate
import com.zendator.galnoto.user.widget.UserImportantWindowProvider

class VerifyResultWindowExecutor : ImportantWindowExecutor {

    override fun description(): String = "审核失败弹窗"

    override fun showIfNeed(activity: MainTabMvpActivity, listener: OnWindowListener): Boolean {
        val verifyWindows =
            PreferenceServices.getStore().getString(LoginSettingKey.USER_VERIFY_WINDOW)
        if (!verifyWindows.isNullOrEmpty()) {
            // Malformed text makes parseString throw, and a value that is not an object makes
            // asJsonObject throw. Neither is caught here.
            val initJson = JsonParser.parseString(verifyWindows)

            // Runs once a non-empty result is stored, before title and content are checked. A null
            // videoManager skips the call.
            GalnoToApplication.getInstance().videoManager?.cancelNotification("check")

            if (initJson.asJsonObject.has("title") && initJson.asJsonObject.has("content")) {
                activity.showImportantWindow(
                    UserImportantWindowProvider.getInstance().createVerifyFailView(
                        activity,
                        initJson.asJsonObject["title"].asString,
                        initJson.asJsonObject["content"].asString
                    ) {
                        // The window is dismissed before the edit page opens, which starts on the
                        // photo section.
                        if (it.id == R.id.reVerifyRow) {
                            activity.dismissImportantWindow()
                            UserGate.showEditInfoActivity(activity, onlyPhoto = true)

                        } else if (it.id == R.id.ib_close) {
                            // The close button only dismisses. Clicks on other ids do nothing.
                            activity.dismissImportantWindow()
                        }
                    },
                    object : MvpView.DialogActionCallback {
                        // Cancel and confirm both report this executor as dismissed, so the caller
                        // can go on to its next window either way.
                        override fun onCancel() {
                            listener.onWindowDismissed(this@VerifyResultWindowExecutor)
                        }

                        override fun onConfirm() {
                            listener.onWindowDismissed(this@VerifyResultWindowExecutor)
                        }
                    }
                )

                // Cleared after the window is shown, so each stored result appears once.
                PreferenceServices.getStore().remove(LoginSettingKey.USER_VERIFY_WINDOW)
                return true
            }
            // A result without title or content is dropped without being shown, and the method
            // returns false.
            PreferenceServices.getStore().remove(LoginSettingKey.USER_VERIFY_WINDOW)
        }
        return false
    }

}
