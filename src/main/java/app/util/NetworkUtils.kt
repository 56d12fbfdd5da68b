/*
 * Answers come from the active network's capabilities, the package manager and the app's own
 * flags. Both network checks go through capabilities, and the other-named methods forward to
 * isConnected, getNetworkType or isDebuggable.
 */
package app.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * 网络类型、已安装应用和调试包的判断
 */
object NetworkUtils {

    /**
     * Null when the context is null, the connectivity service is missing, or no network is active.
     */
    private fun capabilities(context: Context?): NetworkCapabilities? {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork ?: return null)
    }

    /**
     * Checks NET_CAPABILITY_INTERNET only, not NET_CAPABILITY_VALIDATED.
     */
    fun isConnected(context: Context?): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    fun isNetworkAvailable(context: Context?): Boolean = isConnected(context)

    /**
     * "WIFI"、"Cellular"，没有网络或其他类型时为 "none"
     */
    fun getNetworkType(context: Context?): String {
        val capabilities = capabilities(context) ?: return "none"
        return when {
            // Wi-Fi is tested first, so a network with both transports reports WIFI.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular"
            else -> "none"
        }
    }

    fun getNetWorkType(context: Context?): String = getNetworkType(context)

    fun getNetType(context: Context?): String = getNetworkType(context)

    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Infix and binds tighter than !=, so this reads as (flags and FLAG_DEBUGGABLE) != 0.
     */
    fun isDebuggable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** 测试包即调试包 */
    fun isTestEnvironment(context: Context): Boolean = isDebuggable(context)
}
