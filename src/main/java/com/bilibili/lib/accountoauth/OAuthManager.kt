/*
 * Drives an OAuth login that first tries to open the bilibili.oauth scheme in an installed app and
 * falls back to OauthWebActivity when no activity handles it. The constructor stores a fresh
 * session ID, the client ID and the package name in the shared OAuthHelper singleton and
 * initializes Foundation, and startOauth reads them back into intent extras. The host activity
 * must forward its onActivityResult here; that method writes the returned code into
 * OAuthHelper.clientId and calls dispatchCode, which reaches the callback set through
 * setOAuthCallback. finish resets the helper.
 */
package com.bilibili.lib.accountoauth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.Keep
import app.util.random.RandomUtil
import com.bilibili.lib.foundation.Foundation
import app.crypto.HashUtil
import oauth.OAuthHelper

@Keep
class OAuthManager(context: Activity, clientId: String, packageName: String) {

    private var context: Activity = context
    private val handler: Handler
    private val enableAppOauthRunnable: Runnable

    @Keep
    interface IOauthCallback {
        fun onGetCode(code: String, message: String)
    }

    companion object {
        const val EXTRA_CLIENT_ID = "clientId"
        private const val EXTRA_PACKAGE_NAME = "packageName"
        private const val EXTRA_SESSION_ID = "sessionId"
        private const val EXTRA_SIGNATURE = "signature"
        private const val REQUEST_CODE_APP = 101
        private const val REQUEST_CODE_H5 = 102
        private const val SCHEMA = "bilibili.oauth://main"
        private const val RANDOM_LIMIT = 1_000_000_000

        /**
         * These flags live in the companion object, so every OAuthManager instance shares them;
         * startOauth clears both on each call.
         */
        private var enableAppOauth = false
        private var enableWebOauth = false
        private const val TAG = "OAuthManager"
    }

    init {
        val oAuthHelper = OAuthHelper.instance
        oAuthHelper.deviceId = generateSessionID()
        oAuthHelper.authCode = clientId
        oAuthHelper.sessionId = packageName

        val application = context.application
        Foundation.init(
                application,
                application.getSharedPreferences("foundation.sp", Context.MODE_PRIVATE),
                Foundation.Configuration(1)
        )

        Log.d(TAG, "session id is: ${oAuthHelper.deviceId}")
        Log.d(TAG, "client id is: $clientId package name is: $packageName")

        handler = Handler(Looper.getMainLooper())
        // This runnable is posted one second after the app intent is started, and until it runs, a
        // cancel result from the app is not dispatched.
        enableAppOauthRunnable = Runnable { enableAppOauth = true }
    }

    private fun generateSessionID(): String{
        val sessionIDPrefix = RandomUtil.nextInt(RANDOM_LIMIT).toString()
        val sessionID = HashUtil.md5(System.currentTimeMillis().toString() + sessionIDPrefix)
        // The session ID is the 32-character MD5 hex of the current milliseconds joined with a
        // random number below 1,000,000,000, followed by its check value from getStringMod.
        return sessionID + getStringMod(sessionID).toString()
    }

    // Check digit: sum of the digits 1..9 in the string, complemented to 10
    private fun getStringMod(text: String): Int{
        var sum: Int = 0
        val chars = text.toCharArray()
        for (ch in chars) {
            // Hex letters a–f give values above 9 and '0' gives 0, so both are skipped.
            val digit = ch.minus('0')
            if (digit !in 1..9) continue
            sum += digit
        }
        // For a digit sum of 23 this returns 7; when the sum is a multiple of 10 it returns 10, so
        // two characters are appended.
        return 10 - sum % 10
    }

    private fun oauthByWeb() {
        Log.e("oauth", "oauthByWeb")
        val intent = Intent(context, OauthWebActivity::class.java)
        context.startActivityForResult(intent, REQUEST_CODE_H5)
    }

    fun finish() {
        OAuthHelper.instance.reset()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Success is dispatched without checking the enable flags; data must be non-null here, and
        // a missing "code" extra becomes an empty string.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_APP) {
            val oAuthHelper = OAuthHelper.instance
            oAuthHelper.clientId = data!!.getStringExtra("code") ?: ""
            oAuthHelper.dispatchCode("oauth success by app")
        }

        // A cancel clears clientId to an empty string before dispatching, so the callback still
        // fires, and the message tells the app and web paths apart.
        if (enableAppOauth && requestCode == REQUEST_CODE_APP && resultCode == Activity.RESULT_CANCELED) {
            Log.e(TAG, "onActivityResult CANCELED by app")
            OAuthHelper.instance.clientId = ""
            OAuthHelper.instance.dispatchCode("oauth cancel by app")
        } else if (enableWebOauth && requestCode == REQUEST_CODE_H5 && resultCode == Activity.RESULT_CANCELED) {
            Log.e(TAG, "onActivityResult CANCELED by web")
            OAuthHelper.instance.clientId = ""
            OAuthHelper.instance.dispatchCode("oauth cancel by web")
        }

    }

    fun setOAuthCallback(callback: IOauthCallback) {
        OAuthHelper.instance.callback = callback
    }

    fun startOauth() {
        Log.e("oauth", "startOauth")

        enableAppOauth = false
        enableWebOauth = false
        val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(SCHEMA)
        )

        val oAuthHelper = OAuthHelper.instance
        intent.putExtra(EXTRA_CLIENT_ID, oAuthHelper.authCode)
        intent.putExtra(EXTRA_SESSION_ID, oAuthHelper.deviceId)
        intent.putExtra(EXTRA_PACKAGE_NAME, oAuthHelper.sessionId)
        intent.putExtra(EXTRA_SIGNATURE, OAuthHelper.getSignatureMd5(context, oAuthHelper.sessionId))

        try {
            handler.postDelayed(enableAppOauthRunnable, 1000L)
            context.startActivityForResult(intent, REQUEST_CODE_APP)
        } catch (e: ActivityNotFoundException) {
            Log.e("oauth", "startOauth ActivityNotFoundException:::" + e.message)
            Log.w(TAG, "bilibili app not found")
            // Passing null removes every pending callback, including the delayed enabling
            // runnable, so that runnable cannot set enableAppOauth after the fall-back to the web
            // flow.
            handler.removeCallbacksAndMessages(null as Any?)
            enableAppOauth = false
            this.oauthByWeb()
            enableWebOauth = true
        }

    }
}
