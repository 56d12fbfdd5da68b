/*
 * One step of the permission chain. If notifications are disabled, it shows a Compose prompt
 * window; otherwise it completes immediately. Confirming the prompt dismisses it and either
 * requests POST_NOTIFICATIONS at runtime or opens the notification channel settings, while closing
 * only dismisses it. The chain resumes only when the window's callback reports cancel, through
 * PermissionStepCallback.
 */
package com.zendator.galnoto.main.controller

import android.Manifest
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.MainTabMvpActivity
import app.notification3.NotificationPermissionScreen
import com.zendator.galnoto.base.mvp.showComposeWindow
import app.notification4.NotificationSettings
import app.util2.ResourceUtils

class NotificationPermissionStep {
    fun execute(callback: ProceedCallback, relationActivity: MainTabMvpActivity) {
        val notificationManagerCompat = NotificationManagerCompat.from(GalnoToApplication.getInstance())
        val enabled = notificationManagerCompat.areNotificationsEnabled()
        if (!enabled) {
            relationActivity.showComposeWindow(
                {
                    val message = ResourceUtils.getStringRes(R.string.permission_notification_message)
                    NotificationPermissionScreen(
                        title = message, onConfirm = {
                            relationActivity.dismissImportantWindow()
                            // POST_NOTIFICATIONS is a runtime permission from API 33 on.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // The outcome goes to the NotificationPermissionCallback passed
                                // here, not to the step chain.
                                relationActivity.requestPermissions(
                                    "\u901a\u77e5\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
                                    "\u4e3a\u65b9\u4fbf\u60a8\u63a5\u6536\u597d\u53cb\u804a\u5929\u6d88\u606f\u3001\u65b0\u5339\u914d\u7b49\u63d0\u9192\uff0c\u9700\u8981\u83b7\u53d6\u60a8\u7684\u901a\u77e5\u6743\u9650",
                                    arrayOf<String>(Manifest.permission.POST_NOTIFICATIONS),
                                    108,
                                    NotificationPermissionCallback()
                                )
                            } else {
                                // Below API 33 there is no runtime permission to request, so the
                                // user is sent to the system notification settings.
                                NotificationSettings.openChannelSettings(relationActivity)
                            }
                        }, onClose = {
                            relationActivity.dismissImportantWindow()
                        })
                }, PermissionStepCallback(callback)
            )
        } else {
            // Notifications are already enabled, so no window is shown and the runner moves to its
            // next step synchronously.
            callback.onStepComplete()
        }
    }
}
