/*
 * Sets the app icon badge on Huawei launchers by calling the change_badge method of the launcher
 * settings content provider with the package, class and count.
 */
package app.badge

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.log.AppLog

class HuaweiBadgeUpdater(
    context: Context,
    launcherClassName: String
) : BadgeUpdater(context, launcherClassName) {

    override fun updateBadge(count: Int) {
        try {
            val bundle = Bundle()
            bundle.putString("package", getContext().packageName)
            bundle.putString("class", getLauncherClassName())
            bundle.putInt("badgenumber", count)
            // The Bundle keys package, class and badgenumber form the request; any exception, such
            // as one from a missing provider, is logged and swallowed.
            getContext().contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/")
                , "change_badge"
                , null
                , bundle
            )
        } catch (e: Exception) {
            AppLog.errorWithThrowable("notification_badge", "huawei icon badge exception : ", e)
        }
    }
}
