/*
 * Turns incoming ShsNotification messages into system notifications, stored settings and app
 * events, chosen by the "action" field of each message's JSON content. handleRequest parses the
 * content with Gson, filters by login state and by message time against the app start time, then
 * branches per action. Most branches build a routing JSON with fastjson, turn it into an Intent
 * through NotificationShallIntentFactory and pass it to the shared NotificationController. Answer
 * and message notifications go through notifyAndBadge, which raises a badge counter in
 * preferences; cancelSessions sets that counter back to zero, and logout cancels everything the
 * controller has shown.
 */
package com.zendator.galnoto.im.notification

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.im.notification.ShsNotification
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.AppLifecycleServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.framework.utils.DateUtils
import com.zendator.library.design.DesignHandler
import com.zendator.library.notification.NotificationController
import com.zendator.library.shslog.Logger
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.im.netease.NimPushPayload
import com.zendator.galnoto.main.PosterActivity
import com.zendator.galnoto.tools.control.NotificationIconNumberController
import com.zendator.galnoto.tools.upload.ShsLogController

/**
 * Receives ShsNotification requests as a DesignHandler. All the work happens in handleRequest;
 * each branch decides for itself whether to show a notification, write preferences or post an
 * event.
 */
class ShsNotificationNotificationManager(private val context: Context)
    : DesignHandler<ShsNotification>() {

    /**
     * Every show and cancel call in this class goes through this one instance, so a tag and id
     * used to show a notification must be used again to cancel it.
     */
    val notificationController: NotificationController = NotificationController(context)
    /**
     * Id source for changeTeam notifications. It is pre-incremented before use, so the first one
     * gets id 1 and the next gets id 2, never the id 0 used by most other branches. It starts
     * again at 0 only in a new instance of this class.
     */
    private var actionIxlaVoChangeId = 0
    /**
     * Same scheme for pelnovel notifications, kept apart from the changeTeam counter so each
     * sequence starts at 1 under its own action tag.
     */
    private var actionPelnoVelChangeId = 0
    /**
     * Assigned once in init and never set back to null in this class; notifyAndBadge and
     * cancelSessions touch the badge preference only while it is non-null.
     */
    private var notificationIconNumberController:NotificationIconNumberController?=null

    init {
        notificationIconNumberController = NotificationIconNumberController(context,PosterActivity::class.java.name)
    }

    /**
     * Returns false for every message; all handling is in handleRequest.
     */
    override fun dispatchRequest(t: ShsNotification): Boolean {
        return false
    }

    /**
     * Returns true for most messages, whether shown or dropped, including empty content,
     * unparsable content and messages filtered out by time. It returns false in three cases: a
     * logged-out user with no sessionId, every faceState message, and an unknown action whose
     * notification is disabled or has blank push text.
     */
    override fun handleRequest(t: ShsNotification): Boolean {
        // Logs every field before any filtering, so dropped messages still appear under
        // sim_notification; an absent payload is logged as null through the safe call.
        Logger.d(
            "sim_notification",
            "notification receive notification handle request." +
                    "fromId:%s-sessionId:%s-time:%s-content:%s-pushContent:%s-payload:%s",
            t.fromId, t.sessionId,
            t.createTime, t.content,
            t.pushContent, t.payload?.toString()
        )
        // While logged out, only messages that carry a sessionId go on. A message with sessionId
        // "" returns false here, while one with any non-empty sessionId falls through to the
        // content checks.
        if (GalnoToApplication.getGalnoToData().isLogin().not()) {
            if (t.sessionId.isNullOrEmpty()) {
                return false
            }
        }
        val actionContent = t.content
        // Null or empty content counts as handled and shows nothing.
        if (actionContent.isNullOrEmpty()) {
            return true
        }

        try {
            // Malformed text makes Gson throw a JsonParseException. A root that is not an object
            // makes asJsonObject throw an IllegalStateException. Both are caught below and
            // answered with true.
            val jsonElement = JsonParser.parseString(t.content)
            if(jsonElement==null||jsonElement.asJsonObject==null || jsonElement.asJsonObject.has("action").not()) {
                Logger.i("sim_notification", "receive notification null")
                return true
            }
            // This value selects the branch below; any string not listed falls to the else branch.
            val action = jsonElement.asJsonObject.get("action").asString ?: return true
            // Apart from check, log and faceState, messages from before the app start are ignored
            if (action != "check" && action != "log" && action != "faceState"
                && t.createTime <= GalnoToApplication.getAppRunCache().appStartTime
            ) {
                // The bound is inclusive. With appStartTime 1000, a message created at 1000 is
                // dropped here and one created at 1001 goes on.
                return true
            }
            when (action) {
                "check" -> {
                    // check stores the verification flag and the raw content first, whatever the
                    // message time, so the stored state changes even when no notification is
                    // shown.
                    PreferenceServices.getStore().put(LoginSettingKey.USER_VERIFY_HAS_BEEN, true)
                    PreferenceServices.getStore().put(
                        LoginSettingKey.USER_VERIFY_WINDOW,
                        t.content!!.toString()
                    )
                    // A message created strictly after app start counts as live and may notify.
                    // One created at or before app start is reported through an event instead.
                    if (t.createTime > GalnoToApplication.getAppRunCache().appStartTime) {
                        // Notifies only while the app is in the background; in the foreground only
                        // the stored preferences change.
                        if (AppLifecycleServices.reader.isForeground().not() && t.isEnableNotification) {
                            if (t.pushContent.isNullOrEmpty().not()) {
                                // The title comes from the push payload, with the fixed string as
                                // fallback when none is found. Every branch below uses the same
                                // fallback.
                                val nickName =
                                    NimPushPayload.getPushTitleFromPayload(t.payload) ?: "她说"
                                val pushContent = t.pushContent!!
                                // Routing data for the intent: open the main screen with
                                // show_window set to true in its bundle.
                                val shallJSONObject = JSONObject().apply {
                                    put("shall_activity", "main")
                                    put("shall_bundle", JSONObject().apply {
                                        put("show_window", true)
                                    })
                                }
                                val shallIntent = NotificationShallIntentFactory.build(
                                    context,
                                    shallJSONObject.toJSONString()
                                )
                                // Uses the user-notification variant with the fixed tag
                                // notification_check and id 0, so every check notification shares
                                // one tag and id.
                                notificationController.showUserNotification(
                                    R.mipmap.send_logo,
                                    nickName,
                                    pushContent,
                                    "notification_check",
                                    0,
                                    shallIntent
                                )
                            }
                        }
                    } else {
                        // Posts an event named receive_offline_verify with no data; the second
                        // argument is this handler's hashCode as a string.
                        OneToMoreEventServices.postEmptyEvent(
                            "receive_offline_verify",
                            hashCode().toString()
                        )
                    }
                    return true
                }
                "invite" -> {
                    // invite needs a data object that carries "type". Without it nothing is shown,
                    // but the message still counts as handled.
                    val data = jsonElement.asJsonObject.getAsJsonObject("data")
                    if(data!=null && data.has("type")){
                        val type = data.get("type").asString
                        if (t.isEnableNotification == true) {
                            if (TextUtils.isEmpty(t.pushContent).not()) {
                                val title =
                                    NimPushPayload.getPushTitleFromPayload(t.payload) ?: "她说"
                                val pushContent = t.pushContent ?: ""
                                val shallJSONObject = JSONObject().apply {
                                    put("shall_activity", "main")
                                }
                                val shallIntent = NotificationShallIntentFactory.build(
                                    context,
                                    shallJSONObject.toJSONString()
                                )
                                // The tag is the action string and the id is 0, so all invite
                                // notifications share one tag and id.
                                notificationController.showMessageNotification(
                                    R.mipmap.send_logo,
                                    title,
                                    pushContent,
                                    action,
                                    0,
                                    shallIntent
                                )
                            }
                        }
                    }
                    return true
                }
                "changeTeam" -> {
                    // isNullOrBlank is used here, unlike isNullOrEmpty in check, so push text made
                    // only of whitespace also suppresses the notification.
                    if (t.isEnableNotification == true && t.pushContent.isNullOrBlank()
                            .not()
                    ) {
                        val title =
                            NimPushPayload.getPushTitleFromPayload(t.payload) ?: "她说"
                        val pushContent = t.pushContent!!
                        val shallJSONObject = JSONObject().apply {
                            put("shall_activity", "duo_squad")
                        }
                        val shallIntent =
                            NotificationShallIntentFactory.build(
                                context,
                                shallJSONObject.toJSONString()
                            )
                        // The pre-increment gives a new id each time: the first changeTeam
                        // notification gets id 1 and the second gets id 2. After Int.MAX_VALUE the
                        // next value wraps to Int.MIN_VALUE.
                        notificationController.showMessageNotification(
                            R.mipmap.send_logo,
                            title,
                            pushContent, action, ++actionIxlaVoChangeId,
                            shallIntent
                        )
                    }
                    return true
                }
                "someoneLikeYou" -> {
                    if (t.isEnableNotification == true && t.pushContent.isNullOrBlank()
                            .not()
                    ) {
                        val title =
                            NimPushPayload.getPushTitleFromPayload(t.payload) ?: "她说"
                        val pushContent = t.pushContent!!
                        // Opens the liked_me screen. Payload entries are copied into the bundle
                        // only when they are strings, so a missing or non-string content or
                        // cardContent leaves that key out.
                        val shallJSONObject = JSONObject().apply {
                            put("shall_activity", "liked_me")
                            put("shall_bundle", JSONObject().apply {
                                if (t.payload?.get("content") is String) {
                                    put("user_id", t.payload!!["content"])
                                }
                                if (t.payload?.get("cardContent") is String) {
                                    put("key_title", t.payload!!["cardContent"])
                                }
                            })
                        }
                        val shallIntent =
                            NotificationShallIntentFactory.build(
                                context,
                                shallJSONObject.toJSONString()
                            )
                        notificationController.showMessageNotification(
                            R.mipmap.send_logo,
                            title,
                            pushContent, action, 0,
                            shallIntent
                        )
                    }
                    return true
                }
                "log" -> {
                    // log commands run whatever the message time, because the time filter above
                    // exempts them.
                    val data = jsonElement.asJsonObject.getAsJsonObject("data")
                    val type = if (data.has("type")) data.get("type").asString else ""
                    if (type.isNotEmpty()) {
                        // An empty type skips this when, and a non-empty type other than close,
                        // open or collect is ignored.
                        when (type) {
                            "close" -> {
                                Logger.closeLogCatForRelease()
                            }
                            "open" -> {
                                Logger.openLogCatForRelease()
                            }
                            "collect" -> {
                                // collect uploads logs with the application context from
                                // GalnoToApplication, not the context given to this class.
                                val shsLogController = ShsLogController()
                                shsLogController.uploadLog(GalnoToApplication.getInstance().applicationContext)
                            }
                        }
                    }
                    return true
                }
                "faceState" -> {
                    // Applies only to messages created strictly before app start. A faceState
                    // message created at app start or after it changes nothing.
                    if (t.createTime < GalnoToApplication.getAppRunCache().appStartTime) {
                        val data = jsonElement.asJsonObject.getAsJsonObject("data")
                        // A missing faceState key gives -1, which is then written to both the
                        // profile and the preferences; for example, data {} stores -1.
                        val faceState = if (data.has("faceState")) data.get("faceState").asInt else -1
                        // The profile object is updated only when its value differs, while the
                        // preference below is written every time.
                        if (AccountRuntimeServices.getMyProfileStore().get()
                                .user
                                .faceState != faceState
                        ) {
                            AccountRuntimeServices.getMyProfileStore()
                                .get().user.faceState =
                                faceState
                        }
                        PreferenceServices.getStore().put(
                            LoginSettingKey.CERTIFY_RESULT_STATE,
                            faceState
                        )
                        // failType is written only when present; otherwise any fail type stored
                        // earlier stays as it was.
                        if(data.has("failType")){
                            PreferenceServices.getStore().put(
                                LoginSettingKey.CERTIFY_RESULT_FAIL_TYPE,
                                data.get("failType").asInt
                            )
                        }

                    }
                    // Unlike the other branches, faceState returns false, whether or not anything
                    // was stored.
                    return false
                }
                "superPush" -> {
                    if ("AOS" == jsonElement.asJsonObject.get("platform").asString) {
                        val superPushPayload = jsonElement.asJsonObject.getAsJsonObject("superInfo")
                        superPushPayload?.let {
                            val userId = it.get("uid").asString
                            val pushAt = it.get("pushAt").asLong
                            val beyondNoon = DateUtils.isBeyondNoonTime(pushAt)
                        }
                    }
                    // superPush shows no notification and returns true whatever the platform.
                    return true
                }
                "pelnovel" -> {
                    if (t.isEnableNotification == true && t.pushContent.isNullOrBlank()
                            .not()
                    ) {
                        val title =
                            NimPushPayload.getPushTitleFromPayload(t.payload) ?: "她说"
                        val pushContent = t.pushContent!!
                        val shallJSONObject = JSONObject().apply {
                            // Opens the blind_box screen. It uses the pelnovel counter, so the
                            // first such notification gets id 1.
                            put("shall_activity", "blind_box")
                        }
                        val shallIntent =
                            NotificationShallIntentFactory.build(
                                context,
                                shallJSONObject.toJSONString()
                            )
                        notificationController.showMessageNotification(
                            R.mipmap.send_logo,
                            title,
                            pushContent, action, ++actionPelnoVelChangeId,
                            shallIntent
                        )
                    }
                    return true
                }
                "remind" -> {
                    if (t.isEnableNotification == true && t.pushContent.isNullOrBlank()
                            .not()
                    ) {
                        // remind reads the simpState object; its session and that session's status
                        // must be present, or the message is handled without a notification.
                        val simpState = jsonElement.asJsonObject.getAsJsonObject("simpState")
                        if (simpState.has("session").not()) {
                            return true
                        }
                        val session = simpState.getAsJsonObject("session")
                        if (session == null || session.has("status").not()) {
                            return true
                        }
                        val status = session.get("status").asInt
                        val title =
                            NimPushPayload.getPushTitleFromPayload(t.payload) ?: "她说"
                        val pushContent =
                            t.pushContent!!
                        // Statuses 1 to 3 open the qa screen with a quest_answer_type picked from
                        // the status and the profile role. Status 4 opens the message screen. Any
                        // other status shows nothing.
                        if (status in 1..3) {
                            var otherUserId: String? = null
                            var sourceType: Int? = null
                            var otherUserName: String? = null
                            // Mapping: status 1 with isShe gives 2, status 2 without isShe gives
                            // 4, and status 3 with isShe gives 6. Any other combination leaves
                            // otherUserName null, so nothing is shown; for example, status 2 on an
                            // isShe profile.
                            when (status) {
                                1 -> {
                                    if (AccountRuntimeServices.getMyProfileStore().get().isShe) {
                                        val agreeContent =
                                            Gson().fromJson(simpState, AgreeContent::class.java)
                                        otherUserName = agreeContent.user.name
                                        otherUserId = agreeContent.user.uid
                                        sourceType = 2
                                    }
                                }
                                2 -> {
                                    if (AccountRuntimeServices.getMyProfileStore().get().isShe.not()) {
                                        val agreeContent =
                                            Gson().fromJson(simpState, AgreeContent::class.java)
                                        otherUserName = agreeContent.user.name
                                        otherUserId = agreeContent.user.uid
                                        sourceType = 4
                                    }
                                }
                                3 -> {
                                    if (AccountRuntimeServices.getMyProfileStore().get().isShe) {
                                        val agreeContent =
                                            Gson().fromJson(simpState, AgreeContent::class.java)
                                        otherUserName = agreeContent.user.name
                                        otherUserId = agreeContent.user.uid
                                        sourceType = 6
                                    }
                                }
                            }
                            // Also skips the notification when the parsed user name is null, even
                            // if the role matched.
                            if (otherUserName != null) {
                                // The tag is "notification_" plus the other user's uid; for
                                // example, uid 42 gives notification_42. cancelSession builds the
                                // same string to remove it.
                                val notificationTag = "notification_" + otherUserId
                                val contentMessage = pushContent!!
                                val shallJSONObject = JSONObject().apply {
                                    put("shall_activity", "qa")
                                    put("shall_bundle", JSONObject().apply {
                                        put("quest_answer_type", sourceType)
                                    })
                                }
                                val shallIntent =
                                    NotificationShallIntentFactory.build(
                                        context,
                                        shallJSONObject.toJSONString()
                                    )
                                notifyAndBadge(title, contentMessage, notificationTag, shallIntent)
                            }
                        } else if (status == 4) {
                            // For status 4, a missing user gives uid "" and so the tag
                            // notification_ with nothing after it.
                            val user = Gson().fromJson(simpState, MessageContent::class.java).user;
                            val userId = user?.uid ?: ""
                            val notificationTag = "notification_" + userId
                            val shallJSONObject = JSONObject().apply {
                                // Opens the message screen with an empty bundle.
                                put("shall_activity", "message")
                                put("shall_bundle", JSONObject().apply {
                                })
                            }
                            val shallIntent =
                                NotificationShallIntentFactory.build(
                                    context,
                                    shallJSONObject.toJSONString()
                                )
                            notifyAndBadge(title, pushContent, notificationTag, shallIntent)
                        }
                    }
                    return true
                }
                "update" -> {
                    if (t.isEnableNotification == true && t.pushContent.isNullOrBlank()
                            .not()
                    ) {
                        // update applies the same simpState, session and status checks as remind
                        // and returns true when any of them is missing.
                        val simpState = jsonElement.asJsonObject.getAsJsonObject("simpState")
                        if (simpState.has("session").not()) {
                            return true
                        }
                        val session = simpState.getAsJsonObject("session")
                        if (session == null || session.has("status").not()) {
                            return true
                        }
                        val status = session.get("status").asInt
                        val title =
                            NimPushPayload.getPushTitleFromPayload(t.payload) ?: "她说"
                        val pushContent = t.pushContent
                        // Checks again for blank push text so the value can be used as non-null
                        // below.
                        if (pushContent.isNullOrBlank()) {
                            return true
                        }
                        val contentMessage = pushContent!!
                        // Uses the same role-gated mapping as remind (status 1 gives 2, status 2
                        // gives 4, status 3 gives 6), but notifies whenever the role matches,
                        // without checking the user name. Statuses outside 1 to 4 show nothing.
                        when (status) {
                            1 -> {
                                if (AccountRuntimeServices.getMyProfileStore().get().isShe) {
                                    val otherUserId = Gson().fromJson(
                                        simpState,
                                        AgreeContent::class.java
                                    ).user.uid
                                    val notificationTag = "notification_" + otherUserId
                                    val shallJSONObject = JSONObject().apply {
                                        put("shall_activity", "qa")
                                        put("shall_bundle", JSONObject().apply {
                                            put("quest_answer_type", 2)
                                        })
                                    }
                                    val shallIntent =
                                        NotificationShallIntentFactory.build(
                                            context,
                                            shallJSONObject.toJSONString()
                                        )
                                    notifyAndBadge(
                                        title,
                                        contentMessage,
                                        notificationTag,
                                        shallIntent
                                    )
                                }
                            }
                            2 -> {
                                if (AccountRuntimeServices.getMyProfileStore().get().isShe.not()) {
                                    val otherUserId = Gson().fromJson(
                                        simpState,
                                        AgreeContent::class.java
                                    ).user.uid
                                    val notificationTag = "notification_" + otherUserId
                                    val shallJSONObject = JSONObject().apply {
                                        put("shall_activity", "qa")
                                        put("shall_bundle", JSONObject().apply {
                                            put("quest_answer_type", 4)
                                        })
                                    }
                                    val shallIntent =
                                        NotificationShallIntentFactory.build(
                                            context,
                                            shallJSONObject.toJSONString()
                                        )
                                    notifyAndBadge(
                                        title,
                                        contentMessage,
                                        notificationTag,
                                        shallIntent
                                    )
                                }
                            }
                            3 -> {
                                if (AccountRuntimeServices.getMyProfileStore().get().isShe) {
                                    val otherUserId = Gson().fromJson(
                                        simpState,
                                        AgreeContent::class.java
                                    ).user.uid
                                    val notificationTag = "notification_" + otherUserId
                                    val shallJSONObject = JSONObject().apply {
                                        put("shall_activity", "qa")
                                        put("shall_bundle", JSONObject().apply {
                                            put("quest_answer_type", 6)
                                        })
                                    }
                                    val shallIntent =
                                        NotificationShallIntentFactory.build(
                                            context,
                                            shallJSONObject.toJSONString()
                                        )
                                    notifyAndBadge(
                                        title,
                                        contentMessage,
                                        notificationTag,
                                        shallIntent
                                    )
                                }
                            }
                            4 -> {
                                val user = Gson().fromJson(
                                    simpState,
                                    MessageContent::class.java
                                ).user;
                                val userId = user?.uid ?: ""
                                val notificationTag = "notification_" + userId
                                // Same routing as status 4 in remind: the message screen with an
                                // empty bundle and the tag built from the user's uid.
                                val shallJSONObject = JSONObject().apply {
                                    put("shall_activity", "message")
                                    put("shall_bundle", JSONObject().apply {
                                    })
                                }
                                val shallIntent =
                                    NotificationShallIntentFactory.build(
                                        context,
                                        shallJSONObject.toJSONString()
                                    )
                                notifyAndBadge(title, contentMessage, notificationTag, shallIntent)
                            }
                        }
                    }
                    return true
                }
                else -> {
                    // Any action not listed above is shown with the action as tag and id 0,
                    // opening the main screen. It returns true only when shown; otherwise control
                    // leaves the try and reaches the final false.
                    if (t.isEnableNotification == true && t.pushContent.isNullOrBlank()
                            .not()
                    ) {
                        val title =
                            NimPushPayload.getPushTitleFromPayload(t.payload) ?: "她说"
                        val pushContent = t.pushContent!!
                        val shallJSONObject = JSONObject().apply {
                            put("shall_activity", "main")
                        }
                        val shallIntent =
                            NotificationShallIntentFactory.build(
                                context,
                                shallJSONObject.toJSONString()
                            )
                        notificationController.showMessageNotification(
                            R.mipmap.send_logo,
                            title,
                            pushContent, action, 0,
                            shallIntent
                        )
                        return true
                    }
                }
            }
        } catch (e: JsonParseException) {
            // Parse or structure errors count as handled, so the message is dropped with only a
            // log line.
            Logger.i(
                "sim_notification",
                "receive notification exception"
            )
            return true
        } catch (e: IllegalStateException) {
            Logger.i(
                "sim_notification",
                "receive notification exception"
            )
            return true
        } catch (e: JSONException) {
            // fastjson's JSONException, which can come from building the routing objects, gets the
            // same answer.
            Logger.i(
                "sim_notification",
                "receive notification exception"
            )
            return true
        }
        // Reached only from the else branch when its notification was not shown.
        return false
    }

    /**
     * Only the notification with this tag and id 0 is cancelled. Counter-numbered changeTeam and
     * pelnovel notifications use the action as tag and are not affected.
     */
    fun cancelSession(uid: String) {
        val notificationTag = "notification_" + uid
        notificationController.cancelNotification(notificationTag, 0)

    }

    /**
     * Fixes the id at 0, so notifications from remind and update can be removed by cancelSession,
     * which cancels id 0.
     */
    private fun notifyAndBadge(title:String,content:String,tag:String,shall:Intent) {
        notifyAndBadge(title,content,tag,0,shall)
    }

    /**
     * Shows the notification, then raises AGREE_NOTIFICATION_BADGE by one; for example, a stored 2
     * becomes 3. A missing key reads as 0, so the first call stores 1.
     */
    private fun notifyAndBadge(title:String,content:String,tag:String,id:Int,shall:Intent) {
        notificationController.showMessageNotification(R.mipmap.send_logo, title, content, tag, id, shall)
        if (notificationIconNumberController!=null) {
            //需要展示角标
            val agreeNumber = PreferenceServices.getStore().getInt(
                LoginSettingKey.AGREE_NOTIFICATION_BADGE,0
            );
            PreferenceServices.getStore().put(
                LoginSettingKey.AGREE_NOTIFICATION_BADGE,agreeNumber+1
            )
        }
    }

    /**
     * Cancels each uid's notification, then sets the badge to 0 whatever its earlier value, even
     * when the list is empty.
     */
    fun cancelSessions(uids: List<String>) {
        uids.forEach{otherUserId->cancelSession(otherUserId)}
        if (notificationIconNumberController!=null) {
            //去除消息角标
            PreferenceServices.getStore().put(
                LoginSettingKey.AGREE_NOTIFICATION_BADGE,0
            )
        }
    }

    fun logout() {
        // Cancels all of the controller's notifications; the badge preference and both id counters
        // are left unchanged.
        notificationController.cancelAllNotification()
    }

}
