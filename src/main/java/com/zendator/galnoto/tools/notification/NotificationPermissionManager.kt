/*
 * Sends the user to this app's system notification settings and, when they return, posts a
 * statistics event if notifications are now enabled. jumpNotificationPermissionSetting stores the
 * caller's source in lastNotificationFrom; processNotificationCheckInResume, called from onResume,
 * reads and then clears it, so each successful jump can produce at most one event.
 */
package com.zendator.galnoto.tools.notification

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.zendator.library.permission.PermissionManager
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager

object NotificationPermissionManager {
    /**
     * Source of the last successful settings jump; null means no check is pending.
     */
    private var lastNotificationFrom: String? = null

    /**
     * 跳转到设置-通知页面
     */
    fun jumpNotificationPermissionSetting(context: Context?, from: String? = null) {
        context ?: return
        try {
            val intent = Intent()
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
            context.startActivity(intent)
            // Set only after startActivity returns, so a failed jump leaves no pending check.
            lastNotificationFrom = from
        } catch (e: Exception) {
            // Fallback to the app's system page; lastNotificationFrom is not updated on this path,
            // so the next resume reports nothing.
            PermissionManager.getInstance().jumpSystemApplicationPage(context)
        }
    }

    /**
     * 检测通知权限是否开启
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * 检测通知权限的时机在onResume里. 需要配合[jumpNotificationPermissionSetting]一起使用
     * @see [jumpNotificationPermissionSetting]
     */
    fun processNotificationCheckInResume(context: Context) {
        val from = lastNotificationFrom
        if (from != null && areNotificationsEnabled(context)) {
            StatisticsManager.getInstance().postSourceEvent(PointConstants.open_notification, from)
        }
        // Cleared whether or not the event was posted, so a later resume cannot post the same
        // source again.
        lastNotificationFrom = null
    }
}
