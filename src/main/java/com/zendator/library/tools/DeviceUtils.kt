/*
 * Gathers device facts for identification and environment checks: random IDs, the Android ID, the
 * IMEI where the OS still exposes it, emulator and root heuristics, and VPN and proxy state. It
 * also hands an APK to the system installer. The object holds no state, and the methods that take
 * a Context read system services or settings through it.
 */
package com.zendator.library.tools

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale
import java.util.UUID

object DeviceUtils {

    /**
     * Each call yields a new random UUID, so the value stays stable only if the caller stores it.
     */
    fun createAppId(): String {
        return UUID.randomUUID().toString()
    }

    fun httpReferer(string: String, any: Any): String {
        return string + "_" + any.hashCode()
    }

    /**
     * The runtime class's simple name is the label, so a MainActivity instance hashing to 7 gives
     * "MainActivity_7".
     */
    fun httpReferer(any: Any): String {
        return any.javaClass.simpleName + "_" + any.hashCode()
    }

    fun createDeviceId(): String {
        return UUID.randomUUID().toString()
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    @SuppressLint("MissingPermission")
    fun getIMEI(context: Context): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // From Android 10 onward this returns null without reading the TelephonyManager; below
        // that, reading imei needs the phone-state permission, whose lint check is only silenced
        // here.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            null
        } else {
            tm.imei
        }
    }

    fun isAlphaIconDevice(): Boolean {
        return Build.BRAND.lowercase(Locale.getDefault()).indexOf("android") >= 0
                || Build.BRAND.lowercase(Locale.getDefault()).indexOf("google") >= 0
                || Build.BRAND.lowercase(Locale.getDefault()).indexOf("lenovo") >= 0
    }

    fun isEmulator(context: Context): Boolean {
        // true when the device reports a baseband version
        var result = false
        try {
            // SystemProperties is a hidden class, so it is reached by reflection; any failure
            // leaves result false, which the return then counts as an emulator.
            val baseband = Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
                .invoke(null, "gsm.version.baseband")
            // A null or non-String value counts as present; only an empty string marks the
            // baseband as missing.
            result = baseband !is String || !baseband.isEmpty()
        } catch (e: Exception) {
        }
        // Any single match flags an emulator. Since && binds tighter than ||, only the generic
        // brand and generic device must both hold. The operator-name lookup runs only if every
        // build check before it fails.
        return (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.lowercase(Locale.getDefault()).contains("vbox")
                || Build.FINGERPRINT.lowercase(Locale.getDefault()).contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT || run {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            manager.networkOperatorName.lowercase(Locale.getDefault()) == "android"
        } || !result)
    }

    fun isInstallApk(context: Context, packageName: String): Boolean {
        // Matches the exact package name against the whole installed list, which package
        // visibility rules on newer Android can shorten.
        val pinfo = context.packageManager.getInstalledPackages(0)
        return pinfo.any {
            it.packageName == packageName
        }
    }

    fun installApk(context: Context, filePath: String?) {
        // A null path makes the File constructor throw, and a missing file makes the call a no-op.
        val file = File(filePath)
        if (file.exists()) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // this file, or getUriForFile throws IllegalArgumentException.
            val uri: Uri = FileProvider.getUriForFile(context, "com.zendator.galnoto.fileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            context.startActivity(intent)
        }
    }

    fun isRoot(): Boolean {
        val root = arrayOf<String>("/su", "/su/bin/su", "/sbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su",
                "/system/xbin/su", "/system/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/system/bin/cufsdosck",
                "/system/xbin/cufsdosck", "/system/bin/cufsmgr",
                "/system/xbin/cufsmgr", "/system/bin/cufaevdd",
                "/system/xbin/cufaevdd", "/system/bin/conbb",
                "/system/xbin/conbb")
        var findSu = false
        for (s in root) {
            if (File(s).exists()) {
                findSu = true
                break
            }
        }
        val buildTags = Build.TAGS
        // Build tags containing test-keys return true even when none of the su paths was found.
        return if (buildTags != null && buildTags.contains("test-keys")) {
            true
        } else findSu
    }

    fun isVpnActive(context: Context): Boolean {
        // Any null along the lookup chain returns false, so a missing service, network or
        // capabilities object reads as no VPN.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        val network: Network? = cm.activeNetwork
                ?: return false

        val capabilities = cm.getNetworkCapabilities(network)
                ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    fun isUsingProxy(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        val network = cm.activeNetwork ?: return false
        val linkProperties = cm.getLinkProperties(network) ?: return false
        val proxyInfo = linkProperties.httpProxy
        // True only when the active network's link properties carry an HTTP proxy with a non-empty
        // host.
        return proxyInfo != null && !proxyInfo.host.isNullOrEmpty()
    }
}
