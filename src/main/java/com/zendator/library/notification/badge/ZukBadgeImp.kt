/*
 * Sets the badge count through the badge content provider's setAppBadgeCount method. Exceptions,
 * including one from a missing provider, are logged.
 */
package com.zendator.library.notification.badge

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zendator.library.shslog.Logger
import java.util.ArrayList

/**
 * ZUK 的角标实现
 */
internal class ZukBadgeImp(context: Context, launcherClassName: String) :
    AbsBadgeNumber(context, launcherClassName) {

    override fun showBadge(number: Int) {
        try {
            val bundle = Bundle()
            // An empty shortcut id list is sent with the count, so the call names no shortcuts.
            bundle.putStringArrayList("app_shortcut_custom_id", ArrayList())
            bundle.putInt("app_badge_count", number)
            val uri = Uri.parse("content://com.android.badge/badge")

            context.contentResolver.call(uri, "setAppBadgeCount", null, bundle)
        } catch (e: Exception) {
            Logger.e("notification_badge", "zuk icon badge exception : ", e)
        }
    }
}
