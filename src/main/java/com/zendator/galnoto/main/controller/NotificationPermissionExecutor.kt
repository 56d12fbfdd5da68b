/*
 * Runs the notification step of the permission chain. If notifications are already enabled, the
 * step ends at once. Otherwise a compose window explains why they are needed. Confirming dismisses
 * the window and then either requests POST_NOTIFICATIONS on Android 13 and later or opens the
 * system notification settings on older versions. Closing only dismisses the window.
 */
package com.zendator.galnoto.main.controller

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.showComposeWindow
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.notification.ui.NotificationPermissionScreen
import com.zendator.galnoto.tools.ext.getString
import com.zendator.galnoto.tools.notification.NotificationPermissionManager

class NotificationPermissionExecutor : PermissionExecutor {
    @SuppressLint("MissingPermission")
    override fun execute(
        callback: PermissionExecutorCallback,
        relationActivity: MainTabMvpActivity
    ) {
        val notificationCompat = NotificationManagerCompat.from(GalnoToApplication.getInstance())
        // This is false when notifications are blocked for the app, and that is the only case that
        // shows the window.
        val can = notificationCompat.areNotificationsEnabled()
        if (!can) {
            relationActivity.showComposeWindow(
                {
                    NotificationPermissionScreen(
                        getString(R.string.notification_permission_content_text),
                        onConfirm = {
                            relationActivity.dismissImportantWindow()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // Uses the activity's own requestPermissions overload, passing a
                                // title, an explanation text, request code 108 and a
                                // NotificationPermissionCallback, rather than the platform's
                                // two-argument form.
                                relationActivity.requestPermissions(
                                    "通知权限使用说明",
                                    "为方便您接收好友聊天消息、新匹配等提醒，需要获取您的通知权限",
                                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                    108,
                                    NotificationPermissionCallback()
                                )
                            } else {
                                // 低于 Android 13 无法动态申请通知权限，直接进入系统设置
                                NotificationPermissionManager.jumpNotificationPermissionSetting(
                                    relationActivity
                                )
                            }
                        },
                        onClose = {
                            relationActivity.dismissImportantWindow()
                        }
                    )
                },
                object : MvpView.DialogActionCallback {
                    // Dismissing the window reports onCancel, which ends the step.
                    override fun onCancel() {
                        // This is the only place the shown window advances the chain, so each exit
                        // path must dismiss the window for the next step to start.
                        callback.onEndCallback()
                    }

                    // Confirm does nothing here, so only the dismissal ends the step.
                    override fun onConfirm() {

                    }
                })
        } else {
            // Notifications are already enabled, so the step ends immediately without any window.
            callback.onEndCallback()
        }

    }
}
