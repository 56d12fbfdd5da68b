package com.zendator.galnoto.im.netease

import android.app.Application
import android.content.Context
import app.log.AppLog
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.push.third.ThirdPushManager

/**
 * NetEase IM for the app: the SDK is configured at every start and started once the privacy
 * policy is accepted; the account logs in with the IM token of the session. A kick-out from
 * another device sends the user back to login.
 */
class NimController(private val context: Context) {

    private var statusObserver: Observer<StatusCode>? = null
    private val pushManager by lazy { ThirdPushManager(context.applicationContext as Application) }

    /** Before the privacy policy is accepted: the SDK is configured, not started. */
    fun config() {
        NIMClient.config(context, loginInfo(), SDKOptions())
    }

    /** Starts the SDK; a session kept from an earlier start logs in again. */
    fun init() {
        NIMClient.config(context, loginInfo(), SDKOptions())
        NIMClient.initSDK()
    }

    fun initObservers() {
        statusObserver = Observer { status ->
            AppLog.debug("start_call", "nim online status $status")
            if (status == StatusCode.KICKOUT) {
                val application = GalnoToApplication.getInstance()
                application.setForceLogout(true)
                application.restartToLogin(false, true)
            }
        }
    }

    fun registerObservers() {
        statusObserver?.let {
            NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(it, true)
        }
    }

    /** Logs the session's account in after a fresh login. */
    fun login2() {
        val info = loginInfo() ?: return
        NIMClient.getService(AuthService::class.java).login(info)
    }

    /** The session saved new tokens: the account logs in again with its new IM token. */
    fun onTokensUpdated() {
        login2()
    }

    fun logout2() {
        NIMClient.getService(AuthService::class.java).logout()
    }

    /** Registers this device with its maker's push service, so IM messages reach it when closed. */
    fun requestPushToken() {
        pushManager.registerToken()
    }

    private fun loginInfo(): LoginInfo? {
        val session = GalnoToApplication.getSessionManager() ?: return null
        val account = session.getUserId()
        val token = session.getNimToken()
        if (account.isNullOrEmpty() || token.isNullOrEmpty()) {
            return null
        }
        return LoginInfo(account, token)
    }
}
