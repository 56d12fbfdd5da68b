/*
 * Stateless helpers that answer questions about the running device: random identifiers, the
 * platform's Android ID and IMEI, heuristic emulator and root checks, and whether the active
 * network uses an HTTP proxy or a VPN. Each method reads system services, build constants or the
 * file system at call time and keeps nothing between calls, so they can be called in any order.
 * installApk is the one method with a side effect: it hands a local package file to the system
 * installer.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import androidx.core.content.FileProvider

import java.io.File
import java.util.Locale
import java.util.UUID

object DeviceUtils {
    /**
     * Exposes the object itself as a static field so Java callers can write DeviceUtils.instance.
     */
    @JvmField
    val instance: DeviceUtils = this


    /**
     * Returns a new random version 4 UUID in its 36-character hyphenated form on every call;
     * generateUniqueId behaves the same way.
     */
    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    fun generateUniqueId(): String {
        return UUID.randomUUID().toString()
    }

    fun getAndroidId(context: Context): String? {
        // Reads the ANDROID_ID secure setting; the result can be null when the setting is absent.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getImei(context: Context): String? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // On Android 10 and later the method returns null without reading the IMEI; only older
        // releases reach the telephony call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null
        }
        return telephonyManager.imei
    }

    fun describeObject(any: Any): String {
        // Joins the simple class name and the hash code, e.g. an instance of Foo with hash 42
        // gives "Foo_42".
        return "${any.javaClass.simpleName}_${any.hashCode()}"
    }

    fun tagWithHash(string: String, any: Any): String {
        // For example ("tag", x) with x.hashCode() equal to 7 gives "tag_7".
        return "${string}_${any.hashCode()}"
    }

    fun installApk(context: Context, filePath: String?) {
        // A null path returns immediately, and a path to a missing file does nothing.
        val file = File(filePath ?: return)
        if (file.exists()) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The content URI comes from the FileProvider registered under the fixed authority;
            // getUriForFile throws IllegalArgumentException when the file lies outside that
            // provider's configured paths.
            val uri = FileProvider.getUriForFile(
                context,
                "com.zendator.galnoto.fileprovider",
                file
            )
            // Read permission on the URI lets the installer open the file from outside this app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            context.startActivity(intent)
        }
    }

    fun isEmulator(context: Context): Boolean {
        // An empty baseband version points to a device without a real radio
        var isTelephonyEnabled = false
        try {
            val getMethod = Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
            val res = getMethod.invoke(null, "gsm.version.baseband")
            // A non-String result, such as null, counts as telephony present; only an empty string
            // clears the flag. If reflection throws, the flag stays false, so the method then
            // reports an emulator.
            isTelephonyEnabled = res !is String || res.isNotEmpty()
        } catch (ignored: Exception) {
        }
        // Any single matching signal makes the result true. Because && binds tighter than ||, the
        // brand and device checks must both start with "generic" to count.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.lowercase(Locale.getDefault()).contains("vbox")
                || Build.FINGERPRINT.lowercase(Locale.getDefault()).contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT
                || (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName.lowercase(Locale.getDefault()) == "android" || !isTelephonyEnabled
    }

    fun isRooted(): Boolean {
        val paths = arrayOf(
            "/su", "/su/bin/su", "/sbin/su", "/data/local/xbin/su", "/data/local/bin/su",
            "/data/local/su", "/system/xbin/su", "/system/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/system/bin/cufsdosck", "/system/xbin/cufsdosck",
            "/system/bin/cufsmgr", "/system/xbin/cufsmgr", "/system/bin/cufaevdd",
            "/system/xbin/cufaevdd", "/system/bin/conbb", "/system/xbin/conbb"
        )

        var found = false
        // Stops at the first listed path that exists.
        for (p in paths) {
            if (File(p).exists()) {
                found = true
                break
            }
        }

        val tags = Build.TAGS
        // A build tagged test-keys counts as rooted even when none of the paths exists.
        if (tags != null && tags.contains("test-keys")) {
            return true
        }

        return found
    }

    fun hasHttpProxy(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        // Only the currently active network is inspected; a missing connectivity service, no
        // active network or no link properties all give false.
        val network = cm.activeNetwork ?: return false
        val link = cm.getLinkProperties(network) ?: return false
        val proxy = link.httpProxy
        // A proxy object with a null or empty host does not count.
        return proxy != null && !proxy.host.isNullOrEmpty()
    }

    fun isVpnActive(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        // True only when the active network itself carries the VPN transport.
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }
}
