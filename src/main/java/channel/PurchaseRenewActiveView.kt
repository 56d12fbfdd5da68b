package channel

import android.content.Context

/**
 * Reads the install channel that a channel-packed build carries in its application meta-data
 * ("CHANNEL"); a build without one is on the default channel that the caller names.
 */
object PurchaseRenewActiveView {
    @JvmStatic
    fun getChannel(context: Context, defaultChannel: String): String? {
        val appInfo = context.packageManager.getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
        return appInfo.metaData?.getString("CHANNEL") ?: defaultChannel
    }
}
