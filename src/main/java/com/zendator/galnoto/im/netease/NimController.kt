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
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.zendator.galnoto.im.beans.MessageRevokeNotification
import com.zendator.galnoto.im.netease.custom.CustomMessageParser
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.push.third.ThirdPushManager

/**
 * NetEase IM for the app: the SDK is configured at every start and started once the privacy
 * policy is accepted; the account logs in with the IM token of the session. A kick-out from
 * another device sends the user back to login.
 */
class NimController(private val context: Context) {

    private var statusObserver: Observer<StatusCode>? = null
    private var receiveObserver: Observer<List<IMMessage>>? = null
    private var msgStatusObserver: Observer<IMMessage>? = null
    private var notificationObserver: Observer<CustomNotification>? = null
    private var revokeObserver: Observer<RevokeMsgNotification>? = null
    private val pushManager by lazy { ThirdPushManager(context.applicationContext as Application) }

    /** Before the privacy policy is accepted: the SDK is configured, not started. */
    fun config() {
        NIMClient.config(context, loginInfo(), SDKOptions())
    }

    /**
     * Starts the SDK; a session kept from an earlier start logs in again. The app's own messages
     * (stickers, posts, cards ...) travel as custom attachments, which its parser reads.
     */
    fun init() {
        NIMClient.config(context, loginInfo(), SDKOptions())
        NIMClient.initSDK()
        NIMClient.getService(MsgService::class.java).registerCustomAttachmentParser(CustomMessageParser())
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
        // Received messages, status changes of sent ones, custom notifications and revokes go to
        // the app's dispatchers, which hand them on to the registered handlers.
        receiveObserver = Observer { messages ->
            GalnoToApplication.getInstance().liveManager
                ?.receiveMessages(messages.flatMap { NimMessageConverter.toShsMessageList(it) })
        }
        msgStatusObserver = Observer { message ->
            GalnoToApplication.getInstance().imageLoader?.postImMessage(message)
        }
        notificationObserver = Observer { notification ->
            GalnoToApplication.getInstance().router
                ?.receiveNotification(CustomNotificationMapper.toShsNotification(notification))
        }
        // A revoke notice without its message is dropped; the others go on as successful.
        revokeObserver = Observer { notification ->
            val message = notification.message ?: return@Observer
            GalnoToApplication.getInstance().feedManager?.receiveRevoke(
                MessageRevokeNotification(
                    NimMessageConverter.toShsMessage(message),
                    MessageRevokeNotification.SUCCESS,
                    notification.notificationType
                )
            )
        }
    }

    fun registerObservers() {
        statusObserver?.let {
            NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(it, true)
        }
        val msgObserve = NIMClient.getService(MsgServiceObserve::class.java)
        receiveObserver?.let { msgObserve.observeReceiveMessage(it, true) }
        msgStatusObserver?.let { msgObserve.observeMsgStatus(it, true) }
        notificationObserver?.let { msgObserve.observeCustomNotification(it, true) }
        revokeObserver?.let { msgObserve.observeRevokeMessage(it, true) }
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

    /** This device's token at its maker's push service, and that service's name; null until registered. */
    val pushToken: String?
        get() = pushManager.pushToken()
    val pushTypeName: String?
        get() = pushManager.pushBrand()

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
