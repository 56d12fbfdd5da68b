package debugcheck

import android.content.Context
import android.content.pm.ApplicationInfo
import app.util.NetworkUtils

/** Whether the running app is a debuggable (debug) build, plus the network and installed-app checks callers make beside it. */
object DebugChecker {
    @JvmStatic
    fun isDebug(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    @JvmStatic
    fun isDebuggable(context: Context): Boolean = isDebug(context)

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = NetworkUtils.isAppInstalled(context, packageName)

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = NetworkUtils.isNetworkAvailable(context)

    /** "WIFI", "Cellular", or "none". */
    @JvmStatic
    fun getNetworkType(context: Context?): String = NetworkUtils.getNetworkType(context)

    @JvmStatic
    fun networkType(context: Context?): String = NetworkUtils.getNetworkType(context)

    @JvmStatic
    fun getNetworkState(context: Context?): String = NetworkUtils.getNetworkType(context)
}
