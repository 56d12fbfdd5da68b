/*
 * Sets the badge count on vivo launchers with a single broadcast carrying package, launcher class
 * and count. Exceptions are logged.
 */
package com.zendator.library.notification.badge

import android.content.Context
import android.content.Intent
import android.os.Build
import com.zendator.library.shslog.Logger

/**
 * vivo 的角标实现
 */
internal class VivoBadgeImp(context: Context, launcherClassName: String) :
    AbsBadgeNumber(context, launcherClassName) {

    override fun showBadge(number: Int) {
        try {
            val intent = Intent()
            intent.action = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM"
            intent.putExtra("packageName", context.packageName)
            intent.putExtra("className", launcherClassName)
            intent.putExtra("notificationNum", number)
            // The extra flag is added only when running on API 26 (Android 8.0). On every other
            // version the broadcast goes out without it.
            if (Build.VERSION.SDK_INT == 26) {
                intent.addFlags(0x01000000)
            }
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.e("notification_badge", "vivo icon badge exception : ", e)
        }
    }

}
