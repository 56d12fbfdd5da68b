/*
 * Opens the app's system notification settings and later reports an analytics point for the
 * remembered channel if notifications are then enabled; openChannelSettings stores the channel id
 * in object state and sendPendingChannelEvent consumes it, so the second call is meant to follow
 * the first.
 */
package app.notification4

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import permission.PermissionManager

object NotificationSettings {
    private var pendingChannelId: String? = null

    const val LIMIT = 8

    fun areNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun openChannelSettings(context: Context?, channelId: String? = null) {
        if (context == null) return
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
            context.startActivity(intent)
            // Recorded only after startActivity returns, and a call without channelId clears any
            // earlier value.
            pendingChannelId = channelId
        } catch (e: Exception) {
            // If starting the settings screen throws, the app details screen opens instead and no
            // channel id is recorded.
            PermissionManager.getInstance().openAppDetailsSettings(context)
        }
    }

    fun sendPendingChannelEvent(context: Context) {
        val channelId = pendingChannelId
        if (channelId != null && areNotificationsEnabled(context)) {
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.openNotification, channelId)
        }
        // Cleared even when nothing was tracked, so a recorded channel is reported at most once.
        pendingChannelId = null
    }
}
