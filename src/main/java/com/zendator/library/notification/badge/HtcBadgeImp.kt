/*
 * Sets the app icon's badge count on HTC launchers by sending two broadcasts: one names the
 * launcher component and one names only the package. Any exception is logged and dropped.
 */
package com.zendator.library.notification.badge

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.zendator.library.shslog.Logger

/**
 * HTC 手机的角标实现
 */
internal class HtcBadgeImp(context: Context, launcherClassName: String) :
    AbsBadgeNumber(context, launcherClassName) {

    override fun showBadge(number: Int) {
        try {
            val componentName = ComponentName(context, launcherClassName)
            val intent = Intent("com.htc.launcher.action.SET_NOTIFICATION")
            // The component is sent in short flattened form, built from this app's context and
            // launcherClassName.
            intent.putExtra("com.htc.launcher.extra.COMPONENT", componentName.flattenToShortString())
            intent.putExtra("com.htc.launcher.extra.COUNT", number)
            context.sendBroadcast(intent)

            // The second broadcast carries the shortcut-update action and is keyed by package name
            // instead of component.
            val shortcutIntent = Intent("com.htc.launcher.action.UPDATE_SHORTCUT")
            shortcutIntent.putExtra("packagename", componentName.packageName)
            shortcutIntent.putExtra("count", number)
            context.sendBroadcast(shortcutIntent)
        } catch (e: Exception) {
            Logger.e("notification_badge", "htc icon badge exception : ", e)
        }
    }

}
