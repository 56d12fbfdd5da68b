/*
 * Turns incoming PushMessage objects into system notifications, stored preference values and
 * log-control actions. handlePush, reached through matches, logs the message, treats channelId as
 * a JSON body and branches on its "action" field. Most branches also compare the push timestamp
 * with the current session's start time. Notifications appear only when isSound is set and
 * imageUrl, used as the body text, is non-empty. They go either straight to NotificationHelper or
 * through showDefaultNotification, and only the latter path raises the stored agree badge count,
 * which cancelNotifications resets to zero.
 */
package app.notify2

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.event.bus.EventBus
import app.format.TimeFormatter
import app.log.AppLog
import app.notification2.NotificationHelper
import app.preferences.PreferenceStoreProvider
import app.push.PushMessage
import app.text.LabeledText
import app.upload.LogUploader
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.core.runtime.LifecycleRegistry
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.im.netease.PushPayloadBuilder
import com.zendator.galnoto.main.PosterActivity
import sticker.ShortcutManager

/**
 * Serves as a LabeledText handler for PushMessage: accepts rejects every message, while matches
 * runs the full handling in handlePush and returns its result.
 */
class PushNotificationHandler(private val context: Context) : LabeledText<PushMessage>() {
    /**
     * Running count for changeTeam notifications, pre-incremented before each use, so the first
     * such notification receives 1, the second 2, and so on; nothing in this class resets it.
     */
    private var teamNotifyCount: Int = 0
    /**
     * Running count for pelnovel notifications, kept apart from the changeTeam count; two pelnovel
     * pushes followed by one changeTeam push pass 1, 2 and then 1.
     */
    private var pelnovelNotifyCount: Int = 0
    /**
     * The one helper used for every show and cancel call here, and also handed out through the
     * notification property.
     */
    private val notifier: NotificationHelper = NotificationHelper(context)
    /**
     * Only checked for null before badge updates; init assigns it and nothing here reassigns it,
     * so those badge updates run on each call.
     */
    private var channelHelper: ShortcutManager? = null

    init {
        // Created with the PosterActivity class name as its second argument.
        channelHelper = ShortcutManager(context, PosterActivity::class.java.name)
    }

    /**
     * Posts a message notification and then raises the persisted agree badge by one; it is called
     * only from showDefaultNotification.
     */
    private fun showNotification(
        title: String?,
        content: String?,
        notificationTag: String?,
        messageCount: Int,
        intent: Intent?,
    ) {
        // Null title, content or tag reach the helper as empty strings.
        notifier.showMessageNotification(2131623972, title.orEmpty(), content.orEmpty(), notificationTag.orEmpty(), messageCount, intent)
        if (this.channelHelper != null) {
            // Read-then-write of the badge: a missing value counts as 0, so the first call stores
            // 1, and a stored 2 becomes 3.
            val origin = PreferenceStoreProvider.getStore().getInt(AppStateStore.AGREE_NOTIFICATION_BADGE, 0)
            PreferenceStoreProvider.getStore().putInt(AppStateStore.AGREE_NOTIFICATION_BADGE, origin + 1)
        }
    }

    /**
     * Used by the remind and update branches, so only their notifications raise the badge; every
     * other branch calls the notifier directly.
     */
    private fun showDefaultNotification(title: String?, content: String?, notificationTag: String?, intent: Intent?) {
        // The count is fixed at 0. Only the pelnovel and changeTeam branches pass a running count,
        // and they call the notifier directly.
        this.showNotification(title, content, notificationTag, 0, intent)
    }

    /**
     * Cancels by the tag "notification_<uid>" with id 0, the same tag format that handlePush
     * builds for remind and update notifications; uid 42 cancels tag notification_42.
     */
    fun cancelNotification(uid: String) {
        notifier.cancel("notification_" + uid, 0)
    }

    /**
     * Cancels each uid's notification, then resets the badge to 0 no matter how many were
     * cancelled. Elements must be non-null: a null element throws at the !! before the reset, and
     * earlier cancellations stay in effect.
     */
    fun cancelNotifications(uidList: MutableList<String?>) {
        for (uid in uidList) {
            cancelNotification(uid!!)
        }
        if (this.channelHelper != null) {
            PreferenceStoreProvider.getStore().putInt(AppStateStore.AGREE_NOTIFICATION_BADGE, 0)
        }
    }

    /**
     * Cancels everything through the helper but leaves the stored badge count as it is.
     */
    fun clearAll() {
        notifier.cancelAll()
    }

    override fun accepts(message: PushMessage): Boolean {
        // Because shouldIntercept returns false, this always yields false.
        return shouldIntercept(message)
    }

    /**
     * Returns false for every message; accepts passes this value on unchanged.
     */
    fun shouldIntercept(message: PushMessage): Boolean {
        return false
    }

    /**
     * Lets callers post or cancel through the same helper instance this handler uses.
     */
    val notification: NotificationHelper
        get() = this.notifier

    /**
     * Delegates to handlePush, so its true or false result becomes the match result.
     */
    override fun matches(message: PushMessage): Boolean {
        return handlePush(message)
    }

    /**
     * Returns false only in three cases: a logged-out push with an empty channelName, every
     * faceState push, and an unrecognised action that lacks sound or content. Every other path
     * returns true, including parse failures.
     */
    fun handlePush(message: PushMessage): Boolean {
        // The log labels differ from the properties: title is logged as fromId, channelName as
        // sessionId, channelId as content and imageUrl as pushContent.
        AppLog.debugFormat(
            "sim_notification",
            "notification receive notification handle request.fromId:%s-sessionId:%s-time:%s-content:%s-pushContent:%s-payload:%s",
            message.title, message.channelName, message.timestamp, message.channelId, message.imageUrl, message.extras?.toString())
        // When logged out and channelName is empty, the push is rejected with false before any
        // parsing.
        if (!GalnoToApplication.sessionManager.isLoggedIn() && message.channelName.isNullOrEmpty()) return false
        // An empty channelId carries no JSON to branch on, so the push returns true without
        // parsing.
        if (message.channelId.isNullOrEmpty()) return true
        try {
            // channelId is the JSON body for everything below; a string that is not valid JSON
            // throws and lands in the catch.
            val json = JsonParser.parseString(message.channelId)
            // Only a JSON object with an action key is dispatched. An object without that key
            // falls through to the "null" log and returns true, and a non-object value throws when
            // it is read as an object.
            if (json != null && json.asJsonObject != null && json.asJsonObject.has("action")) {
                val action = json.asJsonObject["action"].asString ?: return true
                when (action) {
                    "check" -> {
                        // Both writes happen before the timestamp check, so even a push older than
                        // the session records the verification flag and the raw payload.
                        PreferenceStoreProvider.getStore().putBoolean(AppStateStore.userVerifyHasBeen, true)
                        PreferenceStoreProvider.getStore()
                            .putString(AppStateStore.userVerifyWindow, message.channelId!!)
                        // A push newer than the session start is shown only while the app is in
                        // the background; in the foreground only the stored values remain.
                        if (message.timestamp > GalnoToApplication.userSession.startTime) {
                            if (!LifecycleRegistry.getAppLifecycleReader().isForeground()) {
                                if (message.isSound && !message.imageUrl.isNullOrEmpty()) {
                                    // Uses showUserStatusNotification with the fixed tag
                                    // notification_check and count 0. It bypasses
                                    // showNotification, so the badge is not raised, and the intent
                                    // opens main with show_window true in its bundle.
                                    notifier.showUserStatusNotification(
                                        2131623972,
                                        PushPayloadBuilder.getPushTitle(message.extras) ?: "她说",
                                        message.imageUrl!!,
                                        "notification_check",
                                        0,
                                        ShallDispatchIntents.createDispatchIntent(
                                            context,
                                            JSONObject().apply {
                                                put("shall_activity", "main")
                                                put("shall_bundle", JSONObject().apply { put("show_window", true) })
                                            }.toJSONString()
                                        )
                                    )
                                }
                            }
                        } else {
                            // A push from before the session start is announced on the event bus
                            // instead of shown, with this handler's hashCode as the payload.
                            EventBus.shared.dispatch("receive_offline_verify", hashCode().toString())
                        }
                        return true
                    }
                    "log" -> {
                        // Expects a data object with a string type. open and close switch release
                        // logcat output, collect uploads logs with the application context, and an
                        // empty or unknown type does nothing; the branch returns true in each
                        // case.
                        val data = json.asJsonObject.getAsJsonObject("data")
                        val type = if (data.has("type")) data["type"].asString else ""
                        if (!type.isNullOrEmpty()) {
                            when (type) {
                                "open" -> AppLog.enableReleaseLogcat()
                                "close" -> AppLog.disableReleaseLogcat()
                                "collect" -> LogUploader().uploadLogs(GalnoToApplication.instance.applicationContext)
                            }
                        }
                        return true
                    }
                    "faceState" -> {
                        // The comparison is reversed here: this branch acts only on pushes older
                        // than the session start and ignores newer ones, and both cases return
                        // false.
                        if (message.timestamp < GalnoToApplication.userSession.startTime) {
                            val data = json.asJsonObject.getAsJsonObject("data")
                            // A missing faceState key yields -1, which is then written to the user
                            // and the store like any other value.
                            val faceState = if (data.has("faceState")) data["faceState"].asInt else -1
                            val user = RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user
                            // Assigns only when the value differs, so an equal state leaves the
                            // user object untouched.
                            if (user.faceState != faceState) user.faceState = faceState
                            PreferenceStoreProvider.getStore().putInt(AppStateStore.certifyResultState, faceState)
                            // failType is stored only when present; otherwise the value stored
                            // earlier stays.
                            if (data.has("failType")) {
                                PreferenceStoreProvider.getStore()
                                    .putInt(AppStateStore.certifyResultFailType, data["failType"].asInt)
                            }
                        }
                        return false
                    }
                    else -> {
                        // Every remaining action runs only for pushes newer than the session
                        // start; older ones skip to the final return true without any
                        // notification.
                        if (message.timestamp > GalnoToApplication.userSession.startTime) {
                            when (action) {
                                "pelnovel" -> {
                                    // Uses isNullOrBlank, so content made only of whitespace is
                                    // skipped as well.
                                    if (!message.isSound || message.imageUrl.isNullOrBlank()) return true
                                    // The tag is the action string, so each pelnovel notification
                                    // reuses the same tag while the pre-incremented count grows:
                                    // 1, 2, 3 for three pushes.
                                    notifier.showMessageNotification(
                                        2131623972,
                                        PushPayloadBuilder.getPushTitle(message.extras) ?: "她说",
                                        message.imageUrl!!,
                                        action,
                                        ++pelnovelNotifyCount,
                                        ShallDispatchIntents.createDispatchIntent(
                                            context,
                                            JSONObject().apply { put("shall_activity", "blind_box") }.toJSONString()
                                        )
                                    )
                                    return true
                                }
                                "changeTeam" -> {
                                    // Same rules as pelnovel, but with its own counter and the
                                    // duo_squad destination.
                                    if (!message.isSound || message.imageUrl.isNullOrBlank()) return true
                                    notifier.showMessageNotification(
                                        2131623972,
                                        PushPayloadBuilder.getPushTitle(message.extras) ?: "她说",
                                        message.imageUrl!!,
                                        action,
                                        ++teamNotifyCount,
                                        ShallDispatchIntents.createDispatchIntent(
                                            context,
                                            JSONObject().apply { put("shall_activity", "duo_squad") }.toJSONString()
                                        )
                                    )
                                    return true
                                }
                                "invite" -> {
                                    // Requires a data object that has a type key before anything
                                    // is shown; a data object without type returns true silently.
                                    val data = json.asJsonObject.getAsJsonObject("data")
                                    if (data == null || !data.has("type")) return true
                                    data["type"].asString
                                    // TextUtils.isEmpty lets whitespace-only content through,
                                    // unlike the isNullOrBlank checks in the other branches.
                                    if (!message.isSound || TextUtils.isEmpty(message.imageUrl)) return true
                                    notifier.showMessageNotification(
                                        2131623972,
                                        PushPayloadBuilder.getPushTitle(message.extras) ?: "她说",
                                        message.imageUrl ?: "",
                                        action,
                                        0,
                                        ShallDispatchIntents.createDispatchIntent(
                                            context,
                                            JSONObject().apply { put("shall_activity", "main") }.toJSONString()
                                        )
                                    )
                                    return true
                                }
                                "remind" -> {
                                    // Maps session status and the isShe flag to a qa bundle type.
                                    // Status 1 with isShe gives 2, status 2 without isShe gives 4,
                                    // status 3 with isShe gives 6, and status 4 opens message for
                                    // either role. Any other combination, such as status 2 with
                                    // isShe, leaves remindContent null and posts nothing.
                                    if (message.isSound && !message.imageUrl.isNullOrBlank()) {
                                        // Each status 1 to 4 case reads simpState twice:
                                        // session.status picks the case, and the whole object is
                                        // mapped to AgreeContent or MessageContent for the user
                                        // uid.
                                        val simpState = json.asJsonObject.getAsJsonObject("simpState")
                                        if (simpState.has("session")) {
                                            val session = simpState.getAsJsonObject("session")
                                            if (session != null && session.has("status")) {
                                                val status = session["status"].asInt
                                                val pushTitle = PushPayloadBuilder.getPushTitle(message.extras)
                                                val title = pushTitle ?: "她说"
                                                val imageUrl = message.imageUrl!!
                                                // remindContent only marks that one of the status 1
                                                // to 3 cases matched; its name value never reaches
                                                // the notification.
                                                var remindContent: String? = null
                                                var uid: String? = null
                                                var questAnswerType: Int? = null
                                                if (status in 1..3) {
                                                    if (status != 2) {
                                                        if (status != 1) {
                                                            if (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe()) {
                                                                val agreeContent = Gson().fromJson(simpState, AgreeContent::class.java)
                                                                remindContent = agreeContent.user.name
                                                                uid = agreeContent.user.uid
                                                                questAnswerType = 6
                                                            }
                                                        } else if (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe()) {
                                                            val agreeContent = Gson().fromJson(simpState, AgreeContent::class.java)
                                                            remindContent = agreeContent.user.name
                                                            uid = agreeContent.user.uid
                                                            questAnswerType = 2
                                                        }
                                                    } else if (!RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe()) {
                                                        val agreeContent = Gson().fromJson(simpState, AgreeContent::class.java)
                                                        remindContent = agreeContent.user.name
                                                        uid = agreeContent.user.uid
                                                        questAnswerType = 4
                                                    }
                                                } else if (status == 4) {
                                                    // A missing user gives an empty uid, so the tag
                                                    // becomes just notification_.
                                                    val messageContent = Gson().fromJson(simpState, MessageContent::class.java)
                                                    uid = messageContent.user?.uid ?: ""
                                                    val notificationId = "notification_$uid"
                                                    showDefaultNotification(
                                                        title,
                                                        imageUrl,
                                                        notificationId,
                                                        ShallDispatchIntents.createDispatchIntent(
                                                            context,
                                                            JSONObject().apply {
                                                                put("shall_activity", "message")
                                                                put("shall_bundle", JSONObject())
                                                            }.toJSONString()
                                                        )
                                                    )
                                                    return true
                                                }
                                                // Reached with remindContent set only by the three
                                                // qa cases, which also set uid and questAnswerType
                                                // for the tag and bundle.
                                                if (remindContent != null) {
                                                    val notificationId = "notification_$uid"
                                                    val dispatchIntent = ShallDispatchIntents.createDispatchIntent(
                                                        context,
                                                        JSONObject().apply {
                                                            put("shall_activity", "qa")
                                                            put("shall_bundle", JSONObject().apply {
                                                                put("quest_answer_type", questAnswerType)
                                                            })
                                                        }.toJSONString()
                                                    )
                                                    showDefaultNotification(title, imageUrl, notificationId, dispatchIntent)
                                                }
                                            }
                                        }
                                    }
                                    // Returns true whether or not a notification was posted,
                                    // including when sound or content is missing.
                                    return true
                                }
                                "someoneLikeYou" -> {
                                    // The bundle carries content as user_id and cardContent as
                                    // key_title, each only when the extras value is a String;
                                    // other types or missing keys leave that key out.
                                    if (!message.isSound || message.imageUrl.isNullOrBlank()) return true
                                    notifier.showMessageNotification(
                                        2131623972,
                                        PushPayloadBuilder.getPushTitle(message.extras) ?: "她说",
                                        message.imageUrl!!,
                                        action,
                                        0,
                                        ShallDispatchIntents.createDispatchIntent(
                                            context,
                                            JSONObject().apply {
                                                put("shall_activity", "liked_me")
                                                put("shall_bundle", JSONObject().apply {
                                                    if (message.extras?.get("content") is String) {
                                                        put("user_id", message.extras!!["content"])
                                                    }
                                                    if (message.extras?.get("cardContent") is String) {
                                                        put("key_title", message.extras!!["cardContent"])
                                                    }
                                                })
                                            }.toJSONString()
                                        )
                                    )
                                    return true
                                }
                                "superPush" -> {
                                    if ("AOS" == json.asJsonObject["platform"].asString) {
                                        val superInfo = json.asJsonObject.getAsJsonObject("superInfo")
                                        if (superInfo != null) {
                                            superInfo["uid"].asString
                                            superInfo["pushAt"].asLong.also { TimeFormatter.instance.isYesterdayBeforeCutoff(it) }
                                        }
                                    }
                                    return true
                                }
                                "update" -> {
                                    // Same status and role mapping as remind. A disallowed role
                                    // for status 1 or 2 returns early, and status 3 without isShe
                                    // posts nothing.
                                    if (!message.isSound || message.imageUrl.isNullOrBlank()) return true
                                    val simpState = json.asJsonObject.getAsJsonObject("simpState")
                                    if (simpState.has("session")) {
                                        val session = simpState.getAsJsonObject("session")
                                        if (session != null && session.has("status")) {
                                            val pushTitle = PushPayloadBuilder.getPushTitle(message.extras)
                                            val title = pushTitle ?: "她说"
                                            val imageUrl = message.imageUrl!!
                                            // Status values other than 1 to 4 match no case and
                                            // fall through to return true.
                                            when (session["status"].asInt) {
                                                1 -> {
                                                    if (!RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe()) return true
                                                    val agreeContent = Gson().fromJson(simpState, AgreeContent::class.java)
                                                    val notificationId = "notification_" + agreeContent.user.uid
                                                    val dispatchIntent = ShallDispatchIntents.createDispatchIntent(
                                                        context,
                                                        JSONObject().apply {
                                                            put("shall_activity", "qa")
                                                            put("shall_bundle", JSONObject().apply { put("quest_answer_type", 2) })
                                                        }.toJSONString()
                                                    )
                                                    showDefaultNotification(title, imageUrl, notificationId, dispatchIntent)
                                                }
                                                2 -> {
                                                    if (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe()) return true
                                                    val agreeContent = Gson().fromJson(simpState, AgreeContent::class.java)
                                                    val notificationId = "notification_" + agreeContent.user.uid
                                                    val dispatchIntent = ShallDispatchIntents.createDispatchIntent(
                                                        context,
                                                        JSONObject().apply {
                                                            put("shall_activity", "qa")
                                                            put("shall_bundle", JSONObject().apply { put("quest_answer_type", 4) })
                                                        }.toJSONString()
                                                    )
                                                    showDefaultNotification(title, imageUrl, notificationId, dispatchIntent)
                                                }
                                                3 -> {
                                                    if (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe()) {
                                                        val agreeContent = Gson().fromJson(simpState, AgreeContent::class.java)
                                                        val notificationId = "notification_" + agreeContent.user.uid
                                                        val dispatchIntent = ShallDispatchIntents.createDispatchIntent(
                                                            context,
                                                            JSONObject().apply {
                                                                put("shall_activity", "qa")
                                                                put("shall_bundle", JSONObject().apply { put("quest_answer_type", 6) })
                                                            }.toJSONString()
                                                        )
                                                        showDefaultNotification(title, imageUrl, notificationId, dispatchIntent)
                                                    }
                                                }
                                                4 -> {
                                                    val messageContent = Gson().fromJson(simpState, MessageContent::class.java)
                                                    val uid = messageContent.user?.uid ?: ""
                                                    val notificationId = "notification_$uid"
                                                    val dispatchIntent = ShallDispatchIntents.createDispatchIntent(
                                                        context,
                                                        JSONObject().apply {
                                                            put("shall_activity", "message")
                                                            put("shall_bundle", JSONObject())
                                                        }.toJSONString()
                                                    )
                                                    showDefaultNotification(title, imageUrl, notificationId, dispatchIntent)
                                                }
                                            }
                                        }
                                    }
                                    return true
                                }
                                else -> {
                                    // Any other action gets a generic notification that opens
                                    // main, tagged with the action name and count 0.
                                    if (message.isSound && !message.imageUrl.isNullOrBlank()) {
                                        notifier.showMessageNotification(
                                            2131623972,
                                            PushPayloadBuilder.getPushTitle(message.extras) ?: "她说",
                                            message.imageUrl!!,
                                            action,
                                            0,
                                            ShallDispatchIntents.createDispatchIntent(
                                                context,
                                                JSONObject().apply { put("shall_activity", "main") }.toJSONString()
                                            )
                                        )
                                        return true
                                    }
                                    // The only false on the newer-push path: an unrecognised
                                    // action without sound or content.
                                    return false
                                }
                            }
                        }
                        return true
                    }
                }
            }
            // Reached when the parsed object has no action key.
            AppLog.info("sim_notification", "receive notification null")
            return true
        } catch (e: Exception) {
            AppLog.info("sim_notification", "receive notification exception")
        }
        return true
    }
}
