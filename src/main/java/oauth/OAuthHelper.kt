/*
 * Singleton holding mutable OAuth session state and a callback, computing and caching the MD5 of
 * the app's first signing certificate, and forwarding received codes to the callback. Callers set
 * callback and clientId before dispatchCode; reset clears callback, deviceId and authCode but
 * keeps clientId and sessionId.
 */
package oauth

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import com.bilibili.lib.accountoauth.OAuthManager

import digest.Md5Utils
import threads.ThreadDispatcher

object OAuthHelper {
    /**
     * Exposes the object itself as a static field for Java callers.
     */
    @JvmField
    val instance: OAuthHelper = this


    var callback: OAuthManager.IOauthCallback? = null
    var clientId = ""
    var deviceId = ""
    var authCode = ""
    var sessionId = ""

    private var signatureCache: String? = null

    @JvmStatic
    fun getSignatureMd5(activity: Activity?, packageName: String): String? {
        // Once cached, the value is returned for any later activity or packageName.
        signatureCache?.let { return it }
        if (activity == null) return null

        return try {
            val signatureArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val packageInfo = activity.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )
                val signingInfo = packageInfo.signingInfo!!
                if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners
                } else {
                    signingInfo.signingCertificateHistory
                }
            } else {
                val packageInfo = activity.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
                )
                packageInfo.signatures
            }
            // A missing or empty array returns null without caching, so the next call tries again.
            if (signatureArray.isNullOrEmpty()) return null
            val md5 = Md5Utils.md5Hex(signatureArray[0].toByteArray()).also { signatureCache = it }
            Log.d("oauth", "signatures apk md5 = $md5")
            Log.i("oauth", "signatures apk = ${md5.isNotBlank()}")
            md5
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("oauth", "signatures apk error ${e.message}")
            e.printStackTrace()
            null
        }
    }

    fun dispatchCode(code: String) {
        // callback is read only when the posted task runs, so a reset before then drops the code.
        ThreadDispatcher.post(0) { callback?.onGetCode(clientId, code) }
    }

    fun reset() {
        callback = null
        deviceId = ""
        authCode = ""
    }
}
