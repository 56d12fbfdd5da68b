/*
 * Sets the app icon badge for Sony launchers, first by inserting a row into the launcher's badge
 * provider through an AsyncQueryHandler. Only if that setup throws does it send the older
 * UPDATE_BADGE broadcast instead. Both paths carry the count, package name and launcher activity
 * name, and each failure is logged under notification_badge.
 */
package app.badge

import android.content.AsyncQueryHandler
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.log.AppLog

class SonyBadgeUpdater(
    context: Context,
    launcherClassName: String
) : BadgeUpdater(context, launcherClassName) {

    override fun updateBadge(count: Int) {
        try {
            val values = ContentValues().apply {
                put("badge_count", count)
                put("package_name", getContext().packageName)
                put("activity_name", getLauncherClassName())
            }

            // The insert runs asynchronously, so only errors raised while creating the handler or
            // queueing the insert reach the catch below; AsyncQueryHandler needs a Looper on the
            // calling thread.
            val handler = SonyBadgeInsertHandler(getContext().contentResolver)
            handler.startInsert(
                0
                , null
                , Uri.parse("content://com.sonymobile.home.resourceprovider/badge")
                , values
            )
        } catch (e: Exception) {
            AppLog.errorWithThrowable("notification_badge", "sony icon badge exception : ", e)

            try {
                val intent = Intent("com.sonyericsson.home.action.UPDATE_BADGE").apply {
                    // SHOW_MESSAGE is false for a count of zero or less, which hides the badge;
                    // for a count of 7 it is true and MESSAGE is "7".
                    putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0)
                    putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", getLauncherClassName())
                    putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", count.toString())
                    putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", getContext().packageName)
                }
                getContext().sendBroadcast(intent)
            } catch (e: Exception) {
                AppLog.errorWithThrowable("notification_badge", "sony icon badge exception : ", e)
            }
        }
    }

    class SonyBadgeInsertHandler(cr: ContentResolver) : AsyncQueryHandler(cr)
}
