/*
 * Routes incoming session notifications to session updates, run-time caches, event-bus posts and
 * presenter handler messages; the notification content is a JSON object keyed by "action".
 * handleRequest parses the content once and reads "action", and each branch then reads its own
 * payload, such as "simpState", "data" or "superInfo". When a SessionNotificationController has
 * been set, most session branches pass the parsed content to it and return its result. Otherwise
 * they post numbered messages on the MainTabPresenter's handler, usually carrying the session id.
 * Several actions ignore notifications created before the app's recorded start time, and several
 * end by calling friendChange on the group cache.
 */
package com.zendator.galnoto.message.handler.session

import android.text.TextUtils
import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import app.push.PushMessage
import com.alibaba.fastjson.JSONException
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.im.notification.ShsNotification
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.core.runtime.RunCacheServices
import com.zendator.framework.utils.DateUtils
import com.zendator.library.design.DesignHandler
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.shslog.Logger
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.ixlavo.common.event.IxlaVoTeamTargetEvent
import com.zendator.galnoto.ixlavo.common.event.IxlaVoTeamTargetExitMode
import com.zendator.galnoto.main.presenter.MainTabPresenter
import com.zendator.galnoto.message.utils.QaAnswerUpdateMessage
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.user.pelrevo.cache.PelreVoResultCache
import com.zendator.galnoto.user.utils.UserUtils
import java.lang.ref.WeakReference

/**
 * Handles ShsNotification requests for the main tab while holding its presenter only weakly.
 * handleRequest checks that the presenter and its view are present before any branch work starts.
 */
@StabilityInferred(parameters = 0)
class MainSessionNotificationHandlerImp(mainTabPresenter: MainTabPresenter) : DesignHandler<ShsNotification>() {

    /**
     * Only a weak reference to the presenter is kept, so this handler does not keep the presenter
     * reachable. A cleared reference shows up as null in every read below.
     */
    private val weakReference = WeakReference(mainTabPresenter)

    /**
     * Reads the weak reference again on each access, so two uses in one branch can see different
     * results.
     */
    private val wRf: MainTabPresenter?
        get() = weakReference.get()


    /**
     * Set from outside. When it is non-null, most session branches delegate to it and use its
     * Boolean result; when it is null, they fall back to presenter handler messages or do nothing.
     */
    var sessionNotificationController: SessionNotificationController? = null

    /**
     * Returns false for every notification, whatever its content.
     */
    @WorkerThread
    override fun dispatchRequest(shsNotification: ShsNotification): Boolean {
        wRf
        return false
    }

    /**
     * Returns true for a notification it takes as handled without work: an empty session id, most
     * stale notifications, or the "pull" action. Where a controller is consulted, it returns that
     * controller's result. It returns false for the rest, including a missing or finished
     * presenter view, empty content and unknown actions.
     */
    @WorkerThread
    override fun handleRequest(shsNotification: ShsNotification): Boolean {
        Logger.d(
            "sim_notification",
            "notification receive session handle request. sessionId:%s-content:%s",
            shsNotification.sessionId,
            shsNotification.content
        )

        // A blank session id ends handling with true before the presenter or the content is
        // examined.
        if (TextUtils.isEmpty(shsNotification.sessionId)) {
            return true
        }

        // Handling needs a presenter whose baseView exists and is not finished. Otherwise the
        // method returns false and nothing is parsed.
        if (weakReference.get() == null || weakReference.get()?.baseView == null || weakReference.get()?.baseView?.isFinish() == true) return false

        val data = shsNotification.content
        // Null or empty content returns false.
        if (data == null || data.isEmpty()) return false


        try {

            // The whole content is parsed with Gson once, and every branch below reads fields from
            // this tree. Nested objects are converted to AgreeContent or MessageContent only where
            // a branch needs them.
            val jsonElement = JsonParser.parseString(shsNotification.content)
            if (jsonElement != null) {


                // The "action" string selects the branch. Each branch decides its own return
                // value, and a branch that does not return falls through to the final false.
                val action = jsonElement.asJsonObject["action"].asString

                when (action) {

                    "update" -> {
                        // Notifications created before appStartTime are answered with true and not
                        // acted on. Several branches below repeat this guard.
                        if (shsNotification.createTime < GalnoToApplication.getAppRunCache().appStartTime) return true
                        val simpState = jsonElement.asJsonObject.getAsJsonObject("simpState")
                        val hasSession = simpState.has("session")
                        val session = simpState.getAsJsonObject("session")
                        // A missing "status" yields 0 here. Together with the session check below,
                        // a session without a status ends the branch with false.
                        val status = session?.get("status")?.asInt ?: 0

                        // Message 45, carrying the user uid from simpState, is sent before the
                        // session check below. It therefore goes out even when the branch then
                        // returns false because the session has no status.
                        val response = weakReference.get()!!.handler.obtainMessage(
                            45, Gson().fromJson(
                                simpState,
                                AgreeContent::class.java
                            ).user.uid
                        )
                        response.sendToTarget()



                        // 至少存在session才能处理
                        if (!hasSession || session == null || !session.has("status")) return false
                        // result stays false for any status outside 1 to 4, and whenever the
                        // fallback path is taken instead of the controller.
                        var result = false
                        when (status) {
                            // Status 1 first tracks the match. It then either passes the content
                            // to the controller's newQuestion or, only when the profile's isShe()
                            // is true, sends message 1 carrying the session sid.
                            1 -> {
                                val content =
                                    Gson().fromJson(simpState, AgreeContent::class.java)
                                UserUtils.trackMatch(wRf!!.instanceId, content.user.uid)
                                if (sessionNotificationController != null) {
                                    result = sessionNotificationController!!.newQuestion(content)
                                } else {
                                    if (AccountRuntimeServices.myProfileStore.get().isShe()) {
                                        val msg =
                                            wRf?.handler?.obtainMessage(1)
                                        msg?.obj = content.session.sid
                                        msg?.sendToTarget()
                                    }

                                }

                                // Statuses 1 and 4 both end by marking likeTodayCache unavailable
                                // and clearing passTodayResponseBean.
                                GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
                                GalnoToApplication.getAppRunCache().passTodayResponseBean = (null)
                            }

                            // Status 2 mirrors status 1 with the profile test inverted: the
                            // fallback message 1 is sent only when isShe() is false. No match
                            // tracking or cache reset happens here.
                            2 -> {
                                if (sessionNotificationController != null) {
                                    val content =
                                        Gson().fromJson(simpState, AgreeContent::class.java)
                                    result = sessionNotificationController!!.newAnswer(content)
                                } else {
                                    if (!AccountRuntimeServices.myProfileStore.get().isShe()) {
                                        val content =
                                            Gson().fromJson(simpState, AgreeContent::class.java)
                                        val msg =
                                            wRf?.handler?.obtainMessage(1)
                                        msg?.obj = content.session.sid
                                        msg?.sendToTarget()
                                    }

                                }
                            }

                            // Status 3 uses newReview and the same isShe() fallback as status 1,
                            // without tracking or cache reset.
                            3 -> {
                                if (sessionNotificationController != null) {
                                    val content =
                                        Gson().fromJson(simpState, AgreeContent::class.java)
                                    result = sessionNotificationController!!.newReview(content)
                                } else {
                                    if (AccountRuntimeServices.myProfileStore.get().isShe()) {
                                        val content =
                                            Gson().fromJson(simpState, AgreeContent::class.java)
                                        val msg =
                                            wRf?.handler?.obtainMessage(1)
                                        msg?.obj = content.session.sid
                                        msg?.sendToTarget()
                                    }

                                }
                            }

                            4 -> {

                                // Status 4 converts simpState to MessageContent rather than
                                // AgreeContent, reading its session and its optional user.
                                val content: MessageContent =
                                    Gson().fromJson(simpState, MessageContent::class.java)
                                val session = content.session

                                // The A/B flag counts as false when the test kit is null.
                                val isFemaleFeature =
                                    GalnoToApplication.getAbTestKit()?.qaSimplificationFemale == true

                                // The answer comes from the top level of the notification, not
                                // from simpState, and is used only when it is a JSON primitive.
                                // Otherwise null goes to QaAnswerUpdateMessage.attach, together
                                // with the notification's createTime.
                                val answerElement = jsonElement.asJsonObject["answer"]
                                val answer =
                                    if (answerElement != null && answerElement.isJsonPrimitive) answerElement.asString else null

                                QaAnswerUpdateMessage.attach(session,isFemaleFeature,answer,shsNotification.createTime)

                                // Without a controller, message 1 with the sid is sent only when
                                // the session reports an unread dot.
                                if (sessionNotificationController != null) {
                                    result = sessionNotificationController!!.newSession(content)
                                } else {
                                    if (content.session.unReadDot()) {
                                        val msg = wRf?.handler?.obtainMessage(
                                            1,
                                            content.session.sid
                                        )
                                        msg?.sendToTarget()
                                    }
                                }


                                // The user part is optional. When it is absent, match tracking,
                                // the start-session events and the PelreVoResultCache removal are
                                // all skipped.
                                if (content.user != null) {
                                    UserUtils.trackMatch(wRf!!.instanceId, content.user!!.uid)


                                    // For a session of type "start", text "7" posts "match_group"
                                    // with the whole content. Text "8" posts "match_blind_box"
                                    // with the two-element array [uid, sid], and also sends
                                    // message 1 when the sid is non-empty. Any other text posts
                                    // nothing.
                                    if ("start" == content.session.type) {

                                        if ("7" == content.session.text) {
                                            val data = GalnoToEventData(weakReference.get()!!.instanceId)
                                            data.entity = content
                                            OneToMoreEventServices.postEvent("match_group", data)

                                        } else if ("8" == content.session.text) {

                                            val data = GalnoToEventData(weakReference.get()!!.instanceId)
                                            val objects = arrayOfNulls<String>(2)
                                            objects[0] = content.user!!.uid
                                            objects[1] = content.session.sid
                                            data.entity = objects

                                            OneToMoreEventServices.postEvent("match_blind_box", data)

                                            if (content.session.sid.isNotEmpty()) {
                                                val msg =
                                                    wRf?.handler?.obtainMessage(1)
                                                msg?.obj = content.session.sid
                                                msg?.sendToTarget()

                                            }
                                        }
                                    }

                                    // The cached result for this user is dropped after any
                                    // status-4 update that carries a user.
                                    PelreVoResultCache.remove(content.user!!.uid)

                                }

                                GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
                                GalnoToApplication.getAppRunCache().passTodayResponseBean = (null)
                            }

                            else -> {

                            }
                        }

                        // Runs for every status, including unknown ones, before the method returns
                        // the controller result or false.
                        GalnoToApplication.getAppRunCache().groupCache.friendChange()
                        return result
                    }

                    // receive face detect invite
                    "faceCertified" -> if (!shsNotification.fromId.isNullOrEmpty()) {
                        // Only the controller handles this action. Without a controller or a
                        // fromId nothing happens, and the method ends with false.
                        sessionNotificationController?.receiveFaceDetectInviteCertified(shsNotification.fromId!!)
                    }

                    // muted state change.
                    "muted" -> {
                        val mutedObject = jsonElement.asJsonObject.getAsJsonObject("data")
                        // State 0 removes the uid from mutedChatSessionIdList and state 1 adds it.
                        // Any other state, or a data object missing uid or state, leaves the list
                        // unchanged.
                        if (mutedObject != null && mutedObject.has("uid") && mutedObject.has("state")) {
                            val uid = mutedObject["uid"].asString
                            val mutedState = mutedObject["state"].asInt
                            when (mutedState) {
                                0 -> GalnoToApplication.getAppRunCache().mutedChatSessionIdList
                                    .remove(uid)
                                1 -> GalnoToApplication.getAppRunCache().mutedChatSessionIdList
                                    .add(uid)
                            }
                        }
                    }

                    //friend session extend
                    "extend" -> {
                        // The session status and the AgreeContent go only to the controller's
                        // receiveExtend. With no controller set, the notification has no effect
                        // and the method returns false.
                        val simpState = jsonElement.asJsonObject.getAsJsonObject("simpState")
                        val session = simpState.getAsJsonObject("session")
                        if (session != null && session.has("status")) {
                            val status = session["status"].asInt
                            val content =
                                Gson().fromJson(simpState, AgreeContent::class.java)
                            if (content != null) {
                                if (sessionNotificationController != null) {
                                    sessionNotificationController?.receiveExtend(
                                        status,
                                        content
                                    )
                                }
                            }
                        }
                    }


                    //friend session greet
                    "greet" -> {
                        // Same shape as extend, but it calls receiveGreet instead. There is no
                        // stale check here either.
                        val simpState = jsonElement.asJsonObject.getAsJsonObject("simpState")
                        val session = simpState.getAsJsonObject("session")
                        if (session != null && session.has("status")) {
                            val status = session["status"].asInt
                            val content =
                                Gson().fromJson(simpState, AgreeContent::class.java)
                            if (content != null) {
                                if (sessionNotificationController != null) {
                                    sessionNotificationController?.receiveGreet(
                                        status,
                                        content
                                    )
                                }
                            }
                        }
                    }

                    "recover" -> {
                        // A stale recover returns true without touching any cache.
                        if (shsNotification.createTime < GalnoToApplication.getAppRunCache()
                                .appStartTime
                        ) return true
                        val simpState = jsonElement.asJsonObject.getAsJsonObject("simpState")
                        if (simpState.has("session")) {
                            val session = simpState.getAsJsonObject("session")
                            if (session != null && session.has("status")) {
                                val content: MessageContent? =
                                    Gson().fromJson(simpState, MessageContent::class.java)
                                if (content != null) {
                                    val uid = content.user?.uid
                                    // A recover without a non-blank user uid falls through to the
                                    // final false without touching any cache.
                                    if (!uid.isNullOrBlank()) {
                                        // A recovered session is taken out of four removal records
                                        // in RunCacheServices, two by sid and two by uid. Among
                                        // them are sessionRemovedCache and sessionRemovedUidList,
                                        // which the "delete" branch fills for statuses 2, 4 and 6.
                                        RunCacheServices.sessionRemoveList.remove(content.session.sid)
                                        RunCacheServices.sessionRemovedCache.remove(
                                            content.session.sid
                                        )
                                        RunCacheServices.sessionRemovedUidList.remove(
                                            content.user!!.uid
                                        )
                                        RunCacheServices.sessionRemoveUidList.remove(
                                            content.user!!.uid
                                        )
                                        if (content.session.unReadDot()) {
                                            val msg = wRf?.handler?.obtainMessage(
                                                1,
                                                content.session.sid
                                            )
                                            msg?.sendToTarget()
                                        }
                                        PelreVoResultCache.remove(content.user!!.uid)
                                        GalnoToApplication.getAppRunCache().groupCache.friendChange()
                                        // Returns the controller's receiveSessionRenewCanceled
                                        // result, or false when no controller is set. The
                                        // unread-dot message and the cache updates have already
                                        // run either way.
                                        return if (sessionNotificationController != null) {
                                            sessionNotificationController!!.receiveSessionRenewCanceled(
                                                content
                                            )
                                        } else false
                                    }
                                }
                            }
                        }

                    }


                    "input" -> {
                        // input has only the stale check; a fresh input notification does nothing
                        // and ends with false.
                        if (shsNotification.createTime < GalnoToApplication.getAppRunCache()
                                .appStartTime
                        ) return true
                    }

                    "flashToActive" -> {

                        // Unlike most stale guards here, a stale flashToActive returns false.
                        if (shsNotification.createTime < GalnoToApplication.getAppRunCache().appStartTime) return false

                        val infoJson = jsonElement.asJsonObject.getAsJsonObject("data")
                        // The data object must carry both sid and uid.
                        val sid = infoJson["sid"].asString
                        val uid = infoJson["uid"].asString

                        // The uid stops counting as a stranger session before the controller's
                        // flashMatch or the fallback message 1 with the sid runs. Afterwards the
                        // uid's PelreVoResultCache entry is removed and friendChange is called,
                        // and the branch ends with false.
                        GalnoToApplication.getAppRunCache().removeStrangerSessionUid(uid)

                        if (sessionNotificationController != null) {
                            sessionNotificationController!!.flashMatch(uid)
                        } else {
                            val msg =
                                weakReference.get()!!.handler.obtainMessage(1)
                            msg.obj = sid
                            msg.sendToTarget()
                        }

                        PelreVoResultCache.remove(uid)

                        GalnoToApplication.getAppRunCache().groupCache.friendChange()
                    }


                    "regard" -> {
                        // The controller call happens only if a controller is set, but message 4
                        // goes to the presenter handler either way. This branch has no stale check
                        // and ends with false.
                        sessionNotificationController?.receiveRegard()

                        weakReference.get()?.handler?.obtainMessage(4)?.sendToTarget()

                        GalnoToApplication.getAppRunCache().groupCache.friendChange()
                    }

                    "remind" -> {
                        // A stale remind returns true before simpState is read.
                        if (shsNotification.createTime < GalnoToApplication.getAppRunCache().appStartTime) return true
                        val simpStateJson = jsonElement.asJsonObject.getAsJsonObject("simpState")
                        if (simpStateJson.has("session")) {
                            val sessionJson = simpStateJson.getAsJsonObject("session")
                            // A session without a status returns false, while a simpState without
                            // any session falls through to the final false.
                            if (sessionJson == null || !sessionJson.has("status")) return false
                            val status = sessionJson["status"].asInt
                            when (status) {
                                // Statuses 1 to 3 return the controller's remindAgree result
                                // directly. Without a controller, the fallback matches the update
                                // branch: message 1 with the sid goes out for statuses 1 and 3
                                // when isShe() is true, and for status 2 when it is false. For
                                // example, isShe() false with status 3 sends nothing.
                                1, 2, 3 -> {
                                    if (sessionNotificationController != null) {
                                        return sessionNotificationController!!.remindAgree(
                                            status,
                                            Gson().fromJson(
                                                simpStateJson,
                                                AgreeContent::class.java
                                            )
                                        )
                                    } else {
                                        if (AccountRuntimeServices.myProfileStore.get().isShe() && (status == 1 || status == 3)) {
                                            val content = Gson().fromJson(
                                                simpStateJson,
                                                AgreeContent::class.java
                                            )
                                            val msg =
                                                wRf?.handler?.obtainMessage(
                                                    1
                                                )
                                            msg?.obj = content.session.sid
                                            msg?.sendToTarget()
                                        } else if (!AccountRuntimeServices.myProfileStore.get().isShe() && status == 2) {
                                            val content = Gson().fromJson(
                                                simpStateJson,
                                                AgreeContent::class.java
                                            )
                                            val msg =
                                                wRf?.handler?.obtainMessage(
                                                    1
                                                )
                                            msg?.obj = content.session.sid
                                            msg?.sendToTarget()
                                        }
                                    }
                                }

                                // Status 4 needs a non-blank user uid. It then returns
                                // remindSession's result, or false after the unread-dot fallback,
                                // and drops the uid from PelreVoResultCache in both cases.
                                4 -> {
                                    val content =
                                        Gson().fromJson(simpStateJson, MessageContent::class.java)
                                    if (content != null) {
                                        val uid = content.user?.uid
                                        if (!uid.isNullOrBlank()) {
                                            var reminded = false
                                            if (sessionNotificationController != null) {
                                                reminded = sessionNotificationController!!.remindSession(
                                                    content
                                                )
                                            } else {
                                                if (content.session.unReadDot()) {
                                                    val msg =
                                                        wRf?.handler?.obtainMessage(
                                                            1
                                                        )
                                                    msg?.obj = content.session.sid
                                                    msg?.sendToTarget()
                                                }
                                            }
                                            PelreVoResultCache.remove(content.user!!.uid)
                                            return reminded
                                        }
                                    }
                                }

                                else -> {

                                }

                            }
                        }

                    }


                    "delete" -> {
                        // A stale delete returns true before any removal is recorded.
                        if (shsNotification.createTime < GalnoToApplication.getAppRunCache()
                                .appStartTime
                        ) return true
                        val simpStateJson = jsonElement.asJsonObject.getAsJsonObject("simpState")
                        if (simpStateJson != null) {
                            val sessionJson = simpStateJson.getAsJsonObject("session")
                            simpStateJson.getAsJsonObject("user")
                            if (sessionJson != null && sessionJson.has("sid")) {

                                val sid = sessionJson["sid"].asString
                                // A session without a status is treated as status 4 and takes the
                                // full removal path below. For example, a session object holding
                                // only "sid":"a" counts as status 4.
                                val status =
                                    if (sessionJson.has("status")) sessionJson["status"].asInt else 4

                                Logger.d(
                                    "session_removed",
                                    "session receive notification delete status:$status sid:$sid"
                                )

                                // Called for every delete that carries a session sid, before the
                                // status or the sid's content is examined.
                                GalnoToApplication.getAppRunCache().sessionRemove()

                                var removed = false
                                // An empty sid leaves removed false but still reaches friendChange
                                // below.
                                if (!sid.isNullOrEmpty()) {
                                    removed = when (status) {
                                        // Statuses 2, 4 and 6 remove the whole session. The sid
                                        // goes into sessionRemovedCache with value 1, and the uid,
                                        // when found, goes into sessionRemovedUidList. The return
                                        // value is the controller's removeSession result, or false
                                        // after message 8 with the sid is sent.
                                        2, 4, 6 -> {
                                            RunCacheServices.sessionRemovedCache.add(sid, 1)

                                            // The uid is read from the session list before the removal
                                            // below, so it can still be recorded in
                                            // sessionRemovedUidList.
                                            val sessionContent =
                                                GalnoToApplication.getUserSession().dataHelper.findContentBySid(
                                                    sid
                                                )
                                            if (sessionContent != null && !sessionContent.user?.uid.isNullOrBlank()) RunCacheServices.sessionRemovedUidList.add(
                                                sessionContent.user!!.uid
                                            )


                                            var sessionRemoved = false
                                            if (sessionNotificationController != null) {
                                                sessionRemoved = sessionNotificationController!!.removeSession(sid)
                                            } else {
                                                val msg =
                                                    wRf?.handler?.obtainMessage(
                                                        8
                                                    )
                                                msg?.obj = sid
                                                msg?.sendToTarget()
                                            }

                                            // Mark the one-check user as ready when its session is removed
                                            val oneCheckUid =
                                                GalnoToApplication.getAppRunCache().theOneCheckUid
                                            // This block runs only while a one-check uid is set
                                            // and theOneCheckReadyUid is still empty. It takes the
                                            // uid from a second lookup of the sid, made after the
                                            // removal was requested. If that lookup no longer
                                            // finds the session, the ready uid stays unset.
                                            if (oneCheckUid?.isNotEmpty() == true && "" == GalnoToApplication.getAppRunCache()
                                                    .theOneCheckReadyUid
                                            ) {
                                                val sessionContentTheOne =
                                                    GalnoToApplication.getUserSession().dataHelper.findContentBySid(
                                                        sid
                                                    )
                                                if (sessionContentTheOne != null && !sessionContentTheOne.user?.uid.isNullOrBlank()) {
                                                    GalnoToApplication.getAppRunCache()
                                                        .theOneCheckReadyUid = sessionContentTheOne.user!!.uid
                                                }
                                            }
                                            sessionRemoved
                                        }

                                        else -> {
                                            // Any other status removes only the agree entry
                                            // through the controller, returning false when no
                                            // controller is set. These statuses add nothing to the
                                            // removal records.
                                            if (sessionNotificationController != null) {
                                                sessionNotificationController!!.removeAgree(sid)
                                            } else false
                                        }
                                    }
                                }

                                GalnoToApplication.getAppRunCache().groupCache.friendChange()
                                return removed
                            }
                        }
                        // A delete without simpState, or without a session sid, returns false and
                        // skips friendChange.
                        return false
                    }


                    "check" -> if (shsNotification.createTime >= GalnoToApplication.getAppRunCache()
                            .appStartTime
                    ) {
                        // check acts only on notifications created at or after appStartTime,
                        // sending message 6. A stale one is ignored and, unlike most stale guards,
                        // the method still ends with false.
                        weakReference.get()!!.handler.obtainMessage(6)
                            .sendToTarget()
                    }

                    "superPush" -> {
                        // A stale superPush returns true before "platform" is read.
                        if (shsNotification.createTime < GalnoToApplication.getAppRunCache()
                                .appStartTime
                        ) return true
                        // Only platform "AOS" is acted on, and the "platform" field must be
                        // present. Message 5 with the uid is sent only when
                        // DateUtils.isBeyondNoonTime reports false for pushAt.
                        val platform = jsonElement.asJsonObject["platform"].asString
                        if ("AOS" == platform) {
                            val superJson = jsonElement.asJsonObject.getAsJsonObject("superInfo")
                            if (superJson != null) {
                                val uid = superJson["uid"].asString
                                val pushAt = superJson["pushAt"].asLong
                                if (!DateUtils.isBeyondNoonTime(pushAt)) {
                                    val msg =
                                        weakReference.get()!!.handler.obtainMessage(
                                            5
                                        )
                                    msg.obj = uid
                                    msg.sendToTarget()
                                }
                            }
                        }

                    }

                    "pull" -> {
                        // pull returns true in every case, even without a platform field.
                        // loadMessageAgreeList2 runs only for platform "AOS", and only while the
                        // presenter is still referenced.
                        if (jsonElement.asJsonObject.has("platform")) {
                            val platform = jsonElement.asJsonObject["platform"].asString
                            if ("AOS" == platform) {
                                weakReference.get()?.loadMessageAgreeList2()
                            }
                        }
                        return true
                    }

                    "exposeEnd" -> {
                        // exposeEnd sends message 7 without any stale check.
                        weakReference.get()!!.handler.obtainMessage(7)
                            .sendToTarget()
                    }

                    "faceState" -> {
                        // A stale faceState returns false, so neither the profile nor the
                        // preferences change.
                        if (shsNotification.createTime < GalnoToApplication.getAppRunCache()
                                .appStartTime
                        ) return false
                        val content = jsonElement.asJsonObject.getAsJsonObject("data")
                        // failType is stored whenever it is present, even when the face state
                        // turns out to be unchanged.
                        if (content.has("failType")) {
                            PreferenceServices.store.put(LoginSettingKey.CERTIFY_RESULT_FAIL_TYPE, content["failType"].asInt)
                        }
                        // A missing faceState reads as -1, and is then compared and stored like
                        // any other value.
                        val faceState = if (content.has("faceState")) content["faceState"].asInt else -1
                        val oldFaceState =
                            AccountRuntimeServices.myProfileStore.get().user.faceState
                        // Everything below runs only on a change; a repeated notification with the
                        // same state does nothing more.
                        if (oldFaceState != faceState) {

                            AccountRuntimeServices.myProfileStore.get().user.faceState = (faceState)

                            Logger.d(
                                "user_face",
                                "own face %d. send to invite user : %d",
                                AccountRuntimeServices.myProfileStore.get().user.faceState,
                                GalnoToApplication.getAppRunCache()
                                    .faceInviterUidList.size
                            )

                            // Pending inviters are notified only when the new state makes the
                            // profile face-certified. Otherwise the list is kept for a later
                            // change.
                            if (AccountRuntimeServices.myProfileStore.get().isFaceCertified()) {
                                if (GalnoToApplication.getAppRunCache().faceInviterUidList.isNotEmpty()) {
                                    // The list is walked under its own lock. Each pair's first
                                    // value is checked with MessageUtils.isSessionRemoved, and its
                                    // second becomes the outgoing sessionId. Pairs whose session
                                    // was removed are skipped, but they are still cleared with the
                                    // rest afterwards.
                                    synchronized(GalnoToApplication.getAppRunCache().faceInviterUidList) {

                                        val forIter = GalnoToApplication.getAppRunCache()
                                            .faceInviterUidList.iterator()
                                        while (forIter.hasNext()) {
                                            val pair = forIter.next()
                                            if (MessageUtils.isSessionRemoved(pair.first)) continue
                                            Logger.d(
                                                "user_face",
                                                "send invite face to : %s",
                                                pair.second
                                            )
                                            // The outgoing notification has type 1 and a fastjson
                                            // body with action "faceCertified". That is the same
                                            // action the branch above hands to
                                            // receiveFaceDetectInviteCertified.
                                            val message = ShsNotification()
                                            message.notificationType = 1
                                            message.sessionId = pair.second
                                            val jsonCertified =
                                                com.alibaba.fastjson.JSONObject()
                                            jsonCertified["action"] = "faceCertified"
                                            message.content = jsonCertified.toJSONString()
                                            message.isSendToOnlineUserOnly = false

                                            // The fields are copied one for one onto a
                                            // PushMessage: notificationType to notifyId, sessionId
                                            // to channelName, the JSON content to channelId, and
                                            // isSendToOnlineUserOnly to isEnabled. When configBean
                                            // is null, no message is sent, yet the list is still
                                            // cleared.
                                            GalnoToApplication.getInstance().configBean?.sendMessage(PushMessage().apply {
                                                notifyId = message.notificationType
                                                channelName = message.sessionId
                                                channelId = message.content
                                                isEnabled = message.isSendToOnlineUserOnly
                                            })

                                        }
                                        GalnoToApplication.getAppRunCache()
                                            .faceInviterUidList.clear()
                                    }
                                }
                            }
                            // Any change, certified or not, is posted as "face_status" with the
                            // new state and saved under CERTIFY_RESULT_STATE.
                            val event = GalnoToEventData(weakReference.get()!!.instanceId)
                            event.arg = faceState
                            OneToMoreEventServices.postEvent("face_status", event)

                            PreferenceServices.store.put(
                                LoginSettingKey.CERTIFY_RESULT_STATE,
                                faceState
                            )
                        }

                    }

                    "changeTeam" -> {
                        // changeTeam needs a data object holding type and teamId, and returns
                        // false otherwise.
                        if (!jsonElement.asJsonObject.has("data")) return false
                        val infoJson = jsonElement.asJsonObject.getAsJsonObject("data")
                        if (infoJson == null || !infoJson.has("type") || !infoJson.has("teamId")) return false
                        val type = infoJson["type"].asString
                        val teamId = infoJson["teamId"].asString
                        // Only "exit" or "join", with a non-blank teamId and fromId, posts an
                        // event tagged with the presenter's instanceId. An exit is always posted
                        // in PASSIVE mode. Every path through this branch ends with false.
                        if (type == "exit" || type == "join") {
                            if (!teamId.isNullOrBlank()) {
                                val tag = weakReference.get()!!.instanceId
                                if (type == "exit") {
                                    // exit : passive
                                    val fromId = shsNotification.fromId
                                    if (!fromId.isNullOrBlank()) {
                                        IxlaVoTeamTargetEvent.postExit(
                                            tag,
                                            teamId,
                                            fromId,
                                            IxlaVoTeamTargetExitMode.PASSIVE
                                        )
                                    }
                                } else {
                                    val fromId = shsNotification.fromId
                                    if (!fromId.isNullOrBlank()) {
                                        IxlaVoTeamTargetEvent.postJoin(
                                            tag,
                                            teamId,
                                            fromId
                                        )
                                    }
                                }
                            }
                        }
                    }

                    else -> {

                    }
                }
            } else {
                // A null parse result is only logged.
                Logger.i("sim_notification", "receive notification null")
            }

        } catch (e: JSONException) {
            // A com.alibaba.fastjson.JSONException is logged, and handling ends with false.
            Logger.i("sim_notification", "receive notification exception")
        }

        // Reached by every branch that does not return on its own.
        return false
    }

}
