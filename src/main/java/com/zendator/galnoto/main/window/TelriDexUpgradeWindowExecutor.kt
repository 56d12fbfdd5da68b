/*
 * A main-window entry, also usable as an important-window executor, that shows an upgrade dialog
 * once. It shows only when the app run cache marks the dialog pending and the current fragment is
 * named MainTabRecommendFragment. It clears the pending mark, shows the compose dialog, and
 * reports the guide through SetTelriDexGuideApi in the activity's lifecycle scope. Both dialog
 * buttons dismiss the important window, and the confirm path also dispatches a jump payload
 * through the application's locationManager.
 */
package com.zendator.galnoto.main.window

import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.showComposeWindow
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.message.telridex.model.request.SetTelriDexGuideRequest
import com.zendator.galnoto.message.telridex.ui.TelriDexUpgradeDialog
import kotlinx.coroutines.launch
import app.telridex.network.SetTelriDexGuideApi

class TelriDexUpgradeWindowExecutor : MainWindowEntry, BlockOutTimeImportantWindowExecutor {
    override fun getTag(): String = "预设问题升级通知弹窗"
    override fun getName(): String = "window_preset_question_upgrade"
    override fun description(): String = getTag()
    override fun windowName(): String = getName()
    /**
     * The executor path ignores its own listener and calls tryShow with activity.windowHost as the
     * registry.
     */
    override fun showIfNeed(activity: MainTabMvpActivity, listener: OnWindowListener): Boolean = tryShow(activity, activity.windowHost)

    override fun tryShow(activity: MainTabMvpActivity, listener: WindowRegistry2): Boolean {
        val pending = GalnoToApplication.getAppRunCache().showTelriDexUpgradeWindow ?: false
        if (pending && activity.currentFragmentName == "MainTabRecommendFragment") {
            // Setting the mark to null before showing makes later checks see it as not pending,
            // even if the dialog never appears.
            GalnoToApplication.getAppRunCache().showTelriDexUpgradeWindow = null

            activity.showComposeWindow(
                {
                    TelriDexUpgradeDialog(
                        onOkClick = {
                            activity.dismissImportantWindow()
                            sendJumpMessage()
                        },
                        onLaterClick = {
                            activity.dismissImportantWindow()
                        }
                    )
                },
                object : MvpView.DialogActionCallback {
                    // Confirm and cancel both report this window's name to the window controller
                    // as dismissed.
                    override fun onConfirm() = activity.windowController().onWindowDismissed(getName())
                    override fun onCancel() = activity.windowController().onWindowDismissed(getName())
                },
                getName(),
                false
            )

            // The request runs in lifecycleScope, so it is cancelled if the activity's lifecycle
            // is destroyed. Its awaited result is not used.
            activity.lifecycleScope.launch {
                SetTelriDexGuideApi(activity.pageTag, SetTelriDexGuideRequest("modal")).await()
            }

            return true
        }
        return false
    }

    /**
     * Builds a JSON payload with the fields shall_activity and shall_bundle (an empty object) and
     * hands its string form to locationManager.dispatch.
     */
    private fun sendJumpMessage() {
        val payload = JSONObject().apply {
            put("shall_activity", "message")
            put("shall_bundle", JSONObject())
        }
        GalnoToApplication.getInstance().locationManager.dispatch(payload.toJSONString())
    }
}
