/*
 * Sets the app icon badge on Honor launchers by calling the launcher settings content provider
 * with the package name, launcher class and count.
 */
package app.badge

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.log.AppLog

class HonorBadgeUpdater(
    context: Context,
    launcherClassName: String
) : BadgeUpdater(context, launcherClassName) {

    override fun updateBadge(count: Int) {
        try {
            val bundle = Bundle()
            bundle.putString("package", getContext().packageName)
            bundle.putString("class", getLauncherClassName())
            bundle.putInt("badgenumber", count)
            // On devices without this provider the call throws, and the catch only logs under the
            // notification_badge tag, so updateBadge never passes an error to its caller.
            getContext().contentResolver.call(
                Uri.parse("content://com.hihonor.android.launcher.settings/badge/")
                , "change_badge"
                , null
                , bundle
            )
        } catch (e: Exception) {
            AppLog.errorWithThrowable("notification_badge", "huawei icon badge exception : ", e)
        }
    }
}
