/*
 * Sets the badge count on Sony launchers by inserting a row into the launcher's badge provider in
 * the background. If starting that insert throws, it falls back to a broadcast. Both attempts log
 * failures instead of throwing.
 */
package com.zendator.library.notification.badge

import android.content.AsyncQueryHandler
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zendator.library.shslog.Logger

/**
 * 索尼的角标
 */
internal class SonyBadgeImp(context: Context, launcherClassName: String) :
    AbsBadgeNumber(context, launcherClassName) {

    override fun showBadge(number: Int) {
        try {
            val values = ContentValues()
            values.put("badge_count", number)
            values.put("package_name", context.packageName)
            values.put("activity_name", launcherClassName)
            // AsyncQueryHandler runs the insert on a worker thread, and constructing it needs a
            // Looper on the calling thread. Token 0 and the null cookie go unused because no
            // completion callback reads them.
            val queryHandler = SonyAsyncQueryHandler(context.contentResolver)
            queryHandler.startInsert(
                0,
                null,
                Uri.parse("content://com.sonymobile.home.resourceprovider/badge"),
                values
            )
        } catch (e: Exception) {
            // Only exceptions thrown while building or queuing the insert reach here. A failure
            // inside the worker-thread insert does not trigger this fallback.
            Logger.e("notification_badge", "sony icon badge exception : ", e)
            try {
                val intent = Intent("com.sonyericsson.home.action.UPDATE_BADGE")
                // SHOW_MESSAGE is false for a count of zero or less, which hides the badge. The
                // count itself is sent as text.
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", number > 0)
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName)
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", number.toString())
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.packageName)
                context.sendBroadcast(intent)
            } catch (e1: Exception) {
                Logger.e("notification_badge", "sony icon badge exception : ", e1)
            }
        }
    }

    /**
     * Overrides nothing, so insert results are ignored.
     */
    internal class SonyAsyncQueryHandler(cr: ContentResolver) : AsyncQueryHandler(cr)
}
