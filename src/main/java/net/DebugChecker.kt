package net

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network type for the login body: "WIFI", "Cellular", or "none" when there is no active network.
 */
object DebugChecker {

    @JvmStatic
    fun getNetType(context: Context): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo ?: return "none"
        return when (networkInfo.type) {
            ConnectivityManager.TYPE_WIFI -> "WIFI"
            ConnectivityManager.TYPE_MOBILE -> "Cellular"
            else -> "none"
        }
    }
}
