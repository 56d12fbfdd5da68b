/*
 * Shows the verification-failed dialog once for each stored payload. tryShow reads a JSON object
 * from the preference store and builds the dialog from its title and content. It deletes the
 * stored payload after handing the dialog to the activity. Either dialog callback passes this same
 * instance back to the WindowRegistry2 listener. That releases the showing entry the controller
 * recorded when tryShow returned true.
 */
package com.zendator.galnoto.main.window

import android.view.View
import app.preferences.PreferenceStoreProvider
import com.google.gson.JsonParser
import com.zendator.core.runtime.AppStateStore
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import app.launcher.EditInfoNavigator

/**
 * 审核失败弹窗
 */
class AuditFailWindow : MainWindow {

    override fun getTag(): String = "审核失败弹窗"

    override fun tryShow(activity: MainTabMvpActivity, listener: WindowRegistry2): Boolean {
        val prefs = PreferenceStoreProvider.instance.store
        val verifyJson = prefs.getStringValue(AppStateStore.userVerifyWindow)
        if (verifyJson.isNullOrEmpty()) return false

        val jsonElement = JsonParser.parseString(verifyJson)
        // The notification is cancelled as soon as any payload exists, even when the title and
        // content check below then fails.
        GalnoToApplication.instance.videoManager?.cancelNotification("check")

        // A payload missing either field returns false and stays stored, so a later tryShow reads
        // it again.
        if (jsonElement.asJsonObject.has("title") && jsonElement.asJsonObject.has("content")) {
            val title = jsonElement.asJsonObject.get("title").asString
            val content = jsonElement.asJsonObject.get("content").asString
            val view = UserImportantWindowProvider.instance.createVerifyFailView(
                context = activity,
                title = title,
                reason = content,
                retryListener = DebouncedClickListener { handleAuditClick(activity, it) },
            )
            activity.showImportantWindow(
                view,
                object : MvpView.DialogActionCallback {
                    override fun onConfirm() { listener.register(this@AuditFailWindow) }
                    override fun onCancel() { listener.register(this@AuditFailWindow) }
                },
            )
            // The payload is removed only after the dialog has been handed to the activity, so the
            // next tryShow stops at the empty check and returns false.
            PreferenceStoreProvider.instance.store.remove(AppStateStore.userVerifyWindow)
            return true
        }
        return false
    }

    /**
     * Both buttons dismiss the dialog; only the re-verify row also opens profile editing.
     */
    private fun handleAuditClick(activity: MainTabMvpActivity, view: View) {
        when (view.id) {
            R.id.reVerifyRow -> {
                activity.dismissImportantWindow()
                EditInfoNavigator.openEditInfo(activity)
            }
            R.id.ib_close -> {
                activity.dismissImportantWindow()
            }
        }
    }
}
