/*
 * Sets the app icon badge by broadcasting the launcher's CHANGE_APPLICATION_NOTIFICATION_NUM
 * action with the package name, class name and count, and logs any failure.
 */
package app.badge

import android.content.Context
import android.content.Intent
import android.os.Build
import app.log.AppLog

class VivoBadgeUpdater(
    context: Context,
    launcherClassName: String
) : BadgeUpdater(context, launcherClassName) {

    override fun updateBadge(count: Int) {
        try {
            val intent = Intent().apply {
                action = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM"
                putExtra("packageName", getContext().packageName)
                putExtra("className", getLauncherClassName())
                putExtra("notificationNum", count)
            }

            // The extra receiver flag is added only when SDK_INT equals API 26 exactly; on API 27
            // and later the intent is sent without it.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                val FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000
                intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND)
            }

            getContext().sendBroadcast(intent)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("notification_badge", "vivo icon badge exception : ", e)
        }
    }
}
