/*
 * Supplies the app identity values for AppInfo, each computed lazily on first access from the
 * Foundation application, its package info or its manifest meta-data. Package manager and APK read
 * failures are reported through Configuration.onException and replaced by fallbacks such as
 * "UNKNOWN", 0, an empty Bundle or "master". Foundation must be initialized before any property is
 * first read. sessionId is a random hex string created once per class load.
 */
package com.bilibili.lib.foundation

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okio.ByteString.Companion.toByteString
import util.ApkUtils
import util.ProcessUtils
import java.io.IOException
import java.util.Random

internal class DefaultApps(internalVersionCode: Int) : AppInfo {

    override val appId: String by lazy {
        Foundation.get().application.packageName ?: "UNKNOWN"
    }

    override val processName: String by lazy {
        ProcessUtils.getProcessName(Foundation.get().application) ?: "UNKNOWN"
    }

    /**
     * If the lookup fails or there is no meta-data, Bundle.EMPTY is used, so every key lookup
     * returns null and takes its fallback.
     */
    val metaData: Bundle by lazy {
        try {
            val applicationInfo =
                Foundation.get().application.packageManager.getApplicationInfo(appId, PackageManager.GET_META_DATA)
            applicationInfo?.metaData
        } catch (e: PackageManager.NameNotFoundException) {
            Foundation.get().config.onException(e)
            null
        } ?: Bundle.EMPTY
    }

    override val versionName: String by lazy {
        Foundation.get().application.packageManager.getPackageInfo(appId, 0).versionName ?: "UNKNOWN"
    }

    val versionCode: Int by lazy {
        var code: Int
        try {
            val info = Foundation.get().application.packageManager.getPackageInfo(appId, 0)
            // On API 28 and above only the low 32 bits of longVersionCode are kept, so
            // 0x1_0000_0005 becomes 5.
            code = if (Build.VERSION.SDK_INT >= 28) {
                (info.longVersionCode and 0xFFFFFFFFL).toInt()
            } else {
                info.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Foundation.get().config.onException(e)
            code = 0
        }
        code
    }

    override val fawkesAppKey: String by lazy {
        return@lazy metaData.get("FAWKES_APP_KEY")?.toString() ?: "UNKNOWN"
    }

    override val fawkesBuildSN: String by lazy {
        // A value of "0" and a missing key both give "0".
        metaData.get("BUILD_SN")?.toString()?.takeIf { it != "0" } ?: "0"
    }

    override val internalVersionCode: Int by lazy {
        // The larger of the two is used, with 0 meaning unset: with a versionCode of 7000, a
        // passed 0 or 6000 gives 7000, and a passed 8000 gives 8000.
        if (internalVersionCode == 0 || internalVersionCode <= versionCode) {
            versionCode
        } else {
            internalVersionCode
        }
    }

    override val channel: String by lazy {
        val config = Foundation.get().config
        val sourcePath = Foundation.get().application.applicationInfo.sourceDir
        var channel: String? = null
        try {
            channel = ApkUtils.readChannel(sourcePath)
        } catch (e: IOException) {
            config.onException(e)
        }

        if (channel.isNullOrEmpty()) {
            // Fall back to the JSON stored in the APK's extra fields
            try {
                val typeToken = object : TypeToken<Map<String, String>>() {}
                val fields = ApkUtils.readExtraFields(sourcePath)
                val data = fields[0x71777777]
                if (data != null) {
                    // A JSON parse failure surfaces as a RuntimeException and is reported below
                    // like an IOException.
                    val json = Gson().fromJson<Map<String, String>>(data.readUtf8(), typeToken.type)
                    channel = json["channel"]
                }
            } catch (e: IOException) {
                config.onException(e)
            } catch (e: RuntimeException) {
                config.onException(e)
            }
        }

        // A channel that is still null or empty becomes "master".
        if (channel.isNullOrEmpty()) "master" else channel!!
    }

    override val mobiApp: String by lazy {
        metaData.get("MOBI_APP")?.toString() ?: "UNKNOWN"
    }

    override val neuronAppId: String by lazy {
        metaData.get("NEURON_APPID")?.toString() ?: "UNKNOWN"
    }

    companion object {
        /**
         * Four random bytes give eight lowercase hex characters.
         */
        val sessionId: String = ByteArray(4).also {
            Random().nextBytes(it)
        }.let {
            it.toByteString(0, it.size).hex()
        }
    }
}
