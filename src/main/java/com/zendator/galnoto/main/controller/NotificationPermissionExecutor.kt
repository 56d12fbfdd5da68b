package com.zendator.galnoto.main.controller

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.zendator.library.permission.PermissionManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IView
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
        // If notifications are already enabled, no window is shown and the step ends at once.
        val notificationCompat = NotificationManagerCompat.from(GalnoToApplication.getInstance())
        val can = notificationCompat.areNotificationsEnabled()
        if (!can) {
            // The step ends only when this window is dismissed. Both buttons dismiss it first, so
            // either choice moves the chain on.
            relationActivity.showImportantWindow(
                {
                    NotificationPermissionScreen(
                        getString(R.string.notification_permission_content_text),
                        requestClick = {
                            relationActivity.dismissImportantWindow()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // Grant and denial are both ignored here, because the chain
                                // already moved on when the window was dismissed.
                                relationActivity.requestPermissionWithNotification(
                                    "通知权限使用说明",
                                    "为方便您接收好友聊天消息、新匹配等提醒，需要获取您的通知权限",
                                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                    108,
                                    permissionListener = object :
                                        PermissionManager.OnPermissionListener {
                                        override fun onGranted(
                                            permissions: Array<String?>,
                                            requestCode: Int
                                        ) {
                                        }

                                        override fun onDenied(
                                            permissions: Array<String>,
                                            requestCode: Int,
                                            hand: Boolean
                                        ) {
                                        }
                                    }
                                )
                            } else {
                                // 低于 Android 13 无法动态申请通知权限，直接进入系统设置
                                NotificationPermissionManager.jumpNotificationPermissionSetting(
                                    relationActivity
                                )
                            }
                        },
                        skipClick = {
                            relationActivity.dismissImportantWindow()
                        }
                    )
                },
                windowCancelListener = object : IView.OnWindowCancelListener {
                    override fun onWindowDismissed() {
                        callback.onEndCallback()
                    }

                    // Cancel does nothing here, so only onWindowDismissed ends the step.
                    override fun onWindowCancel() {

                    }
                })
        } else {
            callback.onEndCallback()
        }

    }
}
