/*
 * Sets the app icon badge by broadcasting a BADGE_COUNT_UPDATE intent that carries the count,
 * package name and launcher class name; failures are logged rather than thrown.
 */
package app.badge

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.log.AppLog

class SamsungBadgeUpdater(
    context: Context,
    launcherClassName: String
) : BadgeUpdater(context, launcherClassName) {

    override fun updateBadge(count: Int) {
        try {
            // With an empty launcher class name the method returns before building the intent, so
            // no broadcast is sent at all.
            if (TextUtils.isEmpty(getLauncherClassName())) {
                return
            }
            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE").apply {
                putExtra("badge_count", count)
                putExtra("badge_count_package_name", getContext().packageName)
                putExtra("badge_count_class_name", getLauncherClassName())
            }
            getContext().sendBroadcast(intent)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("notification_badge", "samsung icon badge exception : ", e)
        }
    }
}
