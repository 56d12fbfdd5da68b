/*
 * Sets the launcher badge count through the Honor launcher's content provider, passing package,
 * launcher class and count in a Bundle. Exceptions are logged and dropped.
 */
package com.zendator.library.notification.badge

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zendator.library.shslog.Logger

/**
 * 荣耀的角标设置
 */
internal class MagicBadgeImp(context: Context, launcherClassName: String) :
    AbsBadgeNumber(context, launcherClassName) {

    override fun showBadge(number: Int) {
        try {
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            bundle.putString("class", launcherClassName)
            bundle.putInt("badgenumber", number)
            // Uses the same bundle keys and method name as the Huawei version; only the provider
            // authority differs.
            context.contentResolver.call(
                Uri.parse("content://com.hihonor.android.launcher.settings/badge/"),
                "change_badge", null, bundle
            )
        } catch (e: Exception) {
            Logger.e("notification_badge", "huawei icon badge exception : ", e)
        }
    }
}
