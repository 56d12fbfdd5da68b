/*
 * Sets the launcher badge count by calling a method on the Huawei launcher's content provider with
 * package, launcher class and count. Failures are logged, not thrown.
 */
package com.zendator.library.notification.badge

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zendator.library.shslog.Logger

/**
 * 华为的角标设置
 */
internal class HuaweiBadgeImp(context: Context, launcherClassName: String) :
    AbsBadgeNumber(context, launcherClassName) {

    override fun showBadge(number: Int) {
        try {
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            bundle.putString("class", launcherClassName)
            bundle.putInt("badgenumber", number)
            // contentResolver.call throws when no provider matches the authority, and that
            // exception lands in the catch.
            context.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge", null, bundle
            )
        } catch (e: Exception) {
            Logger.e("notification_badge", "huawei icon badge exception : ", e)
        }
    }
}
