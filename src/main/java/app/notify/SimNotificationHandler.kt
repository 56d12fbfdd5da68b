/*
 * Routes session-related push messages by parsing the JSON carried in a push's channelId and
 * acting on its action field. handleSessionNotice is the entry point, reached through matches. It
 * first checks the channel name, a live presenter whose view does not report onResume2(), and a
 * non-empty payload, then branches by action. Most branches either hand parsed content to an
 * optional SessionMessageSender and return its Boolean, or, when none is set, post numbered
 * messages carrying a session or user id to the presenter's handler. Shared state lives in the
 * application's user session and the AppSessionState caches, which the branches mark, clear or
 * flag for refresh.
 */
package app.notify

import android.text.TextUtils
import com.zendator.galnoto.user.pelrevo.cache.PelreVoResultCache as AnalyticsManager
import app.chat.helper.SessionMessageFiller
import app.privatix.IxlaVoEvents
import app.event.EventData
import app.event.bus.EventBus
import app.format.TimeFormatter
import app.log.AppLog
import app.preferences.PreferenceStoreProvider
import app.push.PushMessage
import app.text.LabeledText
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageSessionBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.ixlavo.common.event.IxlaVoTeamTargetExitMode
import com.zendator.galnoto.main.presenter.MainTabPresenter
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.user.utils.UserUtils
import java.lang.ref.WeakReference

/**
 * Extends LabeledText for PushMessage and overrides accepts and matches; matches is where pushes
 * are processed. The constructor argument is kept only through a weak reference, so this handler's
 * reference does not keep the presenter reachable.
 */
class SimNotificationHandler(mainTabPresenter: MainTabPresenter) : LabeledText<PushMessage>() {
    private val presenterRef: WeakReference<MainTabPresenter> = WeakReference(mainTabPresenter)
    /**
     * Re-reads the weak reference on every access, so two reads in one call can differ once the
     * presenter is collected. The ?. chains below then skip posting, while the !! sites require
     * the presenter to be present.
     */
    private val presenter: MainTabPresenter?
        get() = presenterRef.get()
    /**
     * Optional receiver of parsed content. When set, most branches give content to it and return
     * its Boolean; when null, they fall back to posting handler messages. Assigned only through
     * setListener.
     */
    private var listener: SessionMessageSender? = null
    override fun accepts(item: PushMessage): Boolean {
        return onSessionPush(item)
    }

    /**
     * Delegates to handleSessionNotice, so that method's true or false becomes the result of
     * matches.
     */
    override fun matches(item: PushMessage): Boolean {
        return handleSessionNotice(item)
    }

    fun onSessionPush(push: PushMessage): Boolean {
        if (presenter != null) {
        }
        return false
    }

    /**
     * Returns true for an empty channel name, for pull pushes, and for some actions whose
     * timestamp predates the user session's start time. Returns the listener-driven send value for
     * update, remind, delete and recover. Returns false otherwise, including when the presenter or
     * its view is gone, the view's onResume2() is true, the payload is empty or not a JSON object,
     * or a caught parse exception occurs.
     */
    fun handleSessionNotice(push: PushMessage): Boolean {
        AppLog.debugFormat("sim_notification", "notification receive session handle request. sessionId:%s-content:%s", push.channelName, push.channelId)
        if (TextUtils.isEmpty(push.channelName)) { return true }
        // A true onResume2() from the view also stops processing, so payloads are acted on only
        // while the presenter and its view exist and that call returns false.
        if (presenterRef.get() == null || presenterRef.get()!!.mvpView == null ||
            presenterRef.get()!!.mvpView!!.onResume2()) {
            return false
        }
        // channelId carries the JSON payload parsed below; a null or empty value gives false.
        if (push.channelId.isNullOrEmpty()) {
            return false
        }
        try {
            // fastjson's JSONException and Gson's JsonParseException are caught below. Other
            // exceptions from field access propagate to the caller.
            val element = JsonParser.parseString(push.channelId)
            // Only a JSON object is dispatched on its action field; arrays, primitives and JSON
            // null fall through to the info log in the else branch.
            if (null != element && element.isJsonObject) {
                // A missing action gives null, which matches no branch, so the method falls
                // through to the final return false.
                val action = element.asJsonObject.get("action")?.asString
                if ("update" == action) {
                    // Stale-push rule shared by several actions: a push whose timestamp is earlier
                    // than the user session's startTime is skipped. Here and in remind, delete,
                    // superPush, input and recover the skip returns true; in check, flashToActive
                    // and faceState it returns false.
                    if (push.timestamp < GalnoToApplication.getUserSession().startTime) {
                        return true
                    }
                    // session may be absent, since getAsJsonObject then gives null. That leaves
                    // status at 0 and skips the status switch below.
                    val simpState = element.asJsonObject.getAsJsonObject("simpState")
                    val hasSession = simpState.has("session")
                    val session = simpState.getAsJsonObject("session")
                    val status = if (session?.get("status") != null) session["status"].asInt else 0
                    // send stays false unless a listener callback returns true, and it is the
                    // result for this action.
                    var send = false
                    // This runs for every update push before the status switch, so message 45 with
                    // the user uid goes out even when status is missing or matches no branch; a
                    // state without a user sends none.
                    val uid = Gson().fromJson(simpState, AgreeContent::class.java).user?.uid
                    if (uid != null) {
                        val msg = presenterRef.get()!!.handler!!.obtainMessage(45)
                        msg.obj = uid
                        msg.sendToTarget()
                    }
                    // Both session and its status key are required. The matching branch then runs,
                    // and a refresh is requested on lockHelper after the switch whatever the
                    // status, so a status outside 1 to 4 only triggers that refresh.
                    if (hasSession && session != null && session.has("status")) {
                        when (status) {
                            // Status 2: with a listener, the parsed AgreeContent goes to
                            // sendAgreeRequest. Without one, message 1 with the session sid is
                            // posted only when isShe() is false; for example, isShe() true posts
                            // nothing.
                            2 -> {
                                if (null != listener) {
                                    val inviteContent = Gson().fromJson(simpState, AgreeContent::class.java)
                                    send = listener!!.sendAgreeRequest(inviteContent)
                                } else {
                                    if (!RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().isShe()) {
                                        val inviteContent = Gson().fromJson(simpState, AgreeContent::class.java)
                                        val msg = presenter?.handler?.obtainMessage(1) ?: null
                                        msg?.obj = inviteContent.session.sid
                                        msg?.sendToTarget()
                                    }
                                }
                            }
                            // Status 3 mirrors status 2 through sendAgreeCancel, but the fallback
                            // message 1 is posted only when isShe() is true.
                            3 -> {
                                if (null != listener) {
                                    val acceptContent = Gson().fromJson(simpState, AgreeContent::class.java)
                                    send = listener!!.sendAgreeCancel(acceptContent)
                                } else {
                                    if (RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().isShe()) {
                                        val acceptContent = Gson().fromJson(simpState, AgreeContent::class.java)
                                        val msg = presenter?.handler?.obtainMessage(1) ?: null
                                        msg?.obj = acceptContent.session.sid
                                        msg?.sendToTarget()
                                    }
                                }
                            }
                            // Status 4 parses simpState as MessageContent and calls
                            // fillTextMessage before the listener or handler step. The answer flag
                            // is the AB test kit's qaSimplificationFemale, false when the kit is
                            // null. The answer text is passed only when the payload's top-level
                            // answer is a JSON primitive, otherwise null.
                            4 -> {
                                val upgradeContent = Gson().fromJson(simpState, MessageContent::class.java)
                                val answerEnabled = GalnoToApplication.getAbTestKit()?.qaSimplificationFemale == true
                                val answerElement: JsonElement? = element.asJsonObject.get("answer")
                                val answer = if (answerElement != null && answerElement.isJsonPrimitive) answerElement.asString else null
                                SessionMessageFiller.getInstance().fillTextMessage(upgradeContent.session, answerEnabled, answer, push.timestamp)
                                if (null != listener) {
                                    send = listener!!.sendMessageContent(upgradeContent)
                                } else {
                                    // Without a listener, message 1 with the sid is posted only
                                    // when session.unReadDot() is true.
                                    if(upgradeContent.session.unReadDot()) {
                                        val msg = presenter?.handler?.obtainMessage(1) ?: null
                                        msg?.obj = upgradeContent.session.sid
                                        msg?.sendToTarget()
                                    }
                                }
                                // With a user present, trackMatch runs. Then, for a session of
                                // type start, text 7 dispatches match_group with the whole
                                // content, and text 8 dispatches match_blind_box with an array of
                                // uid and sid, plus message 1 when the sid is non-empty. Other
                                // texts dispatch nothing, and trackUser runs for any user.
                                if (null != upgradeContent.user) {
                                    UserUtils.getInstance().trackMatch(presenter!!.instanceId, upgradeContent.user!!.uid)
                                    if ("start" == upgradeContent.session.type) {
                                        if ("7" == upgradeContent.session.text) {
                                            val eventData = EventData(presenterRef.get()!!.instanceId)
                                            eventData.payload = upgradeContent
                                            EventBus.getShared().dispatchWithData("match_group", eventData)
                                        } else if ("8" == upgradeContent.session.text) {
                                            val eventData = EventData(presenterRef.get()!!.instanceId)
                                            eventData.payload = arrayOf(upgradeContent.user!!.uid, upgradeContent.session.sid)
                                            EventBus.getShared().dispatchWithData("match_blind_box", eventData)
                                            if (upgradeContent.session.sid.isNotEmpty()) {
                                                val msg = presenter?.handler?.obtainMessage(1) ?: null
                                                msg?.obj = upgradeContent.session.sid
                                                msg?.sendToTarget()
                                            }
                                        }
                                    }
                                    AnalyticsManager.getInstance().trackUser(upgradeContent.user!!.uid)
                                }
                                // These two calls run for status 4 whether or not a user was
                                // present; status 1 makes the same pair of calls.
                                GalnoToApplication.getUserSession().sessionService.expire()
                                GalnoToApplication.getUserSession().savePassToday(null)
                            }
                            // Status 1: trackMatch runs first with the content's user uid. With a
                            // listener, the content goes to sendAgreeReject; otherwise message 1
                            // with the sid is posted only when isShe() is true.
                            1 -> {
                                val rejectContent = Gson().fromJson(simpState, AgreeContent::class.java)
                                UserUtils.getInstance().trackMatch(presenter!!.instanceId, rejectContent.user.uid)
                                if (null != listener) {
                                    send = listener!!.sendAgreeReject(rejectContent)
                                } else {
                                    if (RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().isShe()) {
                                        val msg = presenter?.handler?.obtainMessage(1) ?: null
                                        msg?.obj = rejectContent.session.sid
                                        msg?.sendToTarget()
                                    }
                                }
                                GalnoToApplication.getUserSession().sessionService.expire()
                                GalnoToApplication.getUserSession().savePassToday(null)
                            }
                        }
                        GalnoToApplication.getUserSession().lockHelper.setRefreshRequested(true)
                    }
                    return send
                }
                // regard has no stale check. The listener, if any, clears all, message 4 without
                // an object goes to the handler when the presenter exists, a refresh is requested,
                // and the method then returns false at the end.
                if ("regard" == action) {
                    if (null != listener) {
                        listener!!.sendClearAll()
                    }
                    if (null != presenter) {
                        val msg = presenter?.handler?.obtainMessage(4) ?: null
                        msg?.sendToTarget()
                    }
                    GalnoToApplication.getUserSession().lockHelper.setRefreshRequested(true)
                } else if ("remind" == action) {
                    if (push.timestamp < GalnoToApplication.getUserSession().startTime) {
                        return true
                    }
                    // remind acts only when simpState has a session with a status. Statuses 1 to 3
                    // share one branch, status 4 has its own, and other values do nothing. Unlike
                    // update, remind never requests a refresh.
                    val simpState = element.asJsonObject.getAsJsonObject("simpState")
                    var send = false
                    if (simpState.has("session")) {
                        val session = simpState.getAsJsonObject("session")
                        if (null != session && session.has("status")) {
                            val status = session["status"].asInt
                            when (status) {
                                // With a listener, the status itself goes with the content to
                                // sendAgreeWithResult. Without one, message 1 is posted for
                                // statuses 1 and 3 when isShe() is true and for status 2 when it
                                // is false; for example, isShe() false with status 3 posts
                                // nothing.
                                1, 2, 3 -> {
                                    if (null != listener) {
                                        val rejectContent = Gson().fromJson(simpState, AgreeContent::class.java)
                                        send = listener!!.sendAgreeWithResult(status, rejectContent)
                                    } else {
                                        if (RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().isShe() && (status == 1 || status == 3) ||
                                            !RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().isShe() && status == 2
                                        ) {
                                            val rejectContent = Gson().fromJson(simpState, AgreeContent::class.java)
                                            val msg = presenter?.handler?.obtainMessage(1) ?: null
                                            msg?.obj = rejectContent.session.sid
                                            msg?.sendToTarget()
                                        }
                                    }
                                }
                                4 -> {
                                    val reminderContent = Gson().fromJson(simpState, MessageContent::class.java)
                                    // A blank or missing user uid returns the current send, still
                                    // false here. A sid already marked in the primary cache
                                    // returns false. In both cases the reminder is neither
                                    // delivered nor tracked.
                                    if (null != reminderContent) {
                                        val uid = if (null != reminderContent.user) reminderContent.user!!.uid else null
                                        if (uid.isNullOrBlank()) return send
                                        if (AppSessionState.getInstance().getPrimaryCache().hasMark(reminderContent.session.sid)) {
                                            return false
                                        }
                                        // With a listener, the content goes to
                                        // sendMessageWithDraft; otherwise message 1 is posted only
                                        // when session.unReadDot() is true. trackUser then runs in
                                        // both cases.
                                        if (null != listener) {
                                            send = listener!!.sendMessageWithDraft(reminderContent)
                                        } else {
                                            if(reminderContent.session.unReadDot()) {
                                                val msg = presenter?.handler?.obtainMessage(1) ?: null
                                                msg?.obj = reminderContent.session.sid
                                                msg?.sendToTarget()
                                            }
                                        }
                                        AnalyticsManager.getInstance().trackUser(reminderContent.user!!.uid)
                                    }
                                }
                            }
                        }
                    }
                    return send
                } else if ("delete" == action) {
                    if (push.timestamp < GalnoToApplication.getUserSession().startTime) {
                        return true
                    }
                    // delete works on simpState.session only when it has a sid key; a missing
                    // simpState or session leaves send false. The log shows status 4 when status
                    // is absent.
                    val simpState = element.asJsonObject.getAsJsonObject("simpState")
                    var send = false
                    simpState?.getAsJsonObject("session")?.apply {
                        if (has("sid")) {
                            val sessionId = get("sid").asString
                            AppLog.debug("session_removed", "session receive notification delete status:" +
                                    (if (has("status")) get("status").asInt else 4) +
                                    " sid:" + sessionId)
                            // The message cache is cleared whenever a sid key is present, even for
                            // an empty sid; the content lookup below runs only for a non-empty
                            // sid.
                            GalnoToApplication.getUserSession().clearMessageCache()
                            if (!sessionId.isNullOrEmpty()) {
                                val content = GalnoToApplication.getUserSession().dataHelper.findContentBySid(sessionId)
                                // The feature 372 flag chooses between two paths. When it is
                                // enabled, the sid is marked 0x01 in the secondary cache and only
                                // the listener is told. When it is disabled or featureFlags is
                                // null, the primary cache is marked, the content's user uid joins
                                // the pending ids, and a handler fallback exists.
                                if (GalnoToApplication.getAppComponents().featureFlags?.isFeature372Enabled() == true) {

                                    AppSessionState.getInstance().getSecondaryCache().addMark(sessionId, 0x01)
                                    if (null != listener) {
                                        send = listener!!.sendSessionCheck(sessionId)
                                        val session = Gson().fromJson(this, MessageSessionBean::class.java)
                                        // The session JSON is also read as MessageSessionBean, and
                                        // only cancelled == true, not null or false, triggers
                                        // sendPushedSession. The call is written before || send so
                                        // it always runs, even when sendSessionCheck already
                                        // returned true.
                                        if (session != null && session.cancelled == true) {
                                            send = listener!!.sendPushedSession(session) || send
                                        }
                                    }

                                } else {
                                    AppSessionState.getInstance().getPrimaryCache().addMark(sessionId, 0x01)
                                    if (null != content) {
                                        if (null != content.user && !content.user!!.uid.isNullOrBlank()) {
                                            AppSessionState.getInstance().getPendingIds().add(content.user!!.uid)
                                        }
                                    }
                                    if (null != listener) {
                                        send = listener!!.sendSessionCheck(sessionId)
                                        if (null != content) {
                                            // Same ordering here: sendSessionDelete runs whenever
                                            // content was found, and send is true if either call
                                            // returned true. For example, a check result of true
                                            // and a delete result of false still give true.
                                            send = listener!!.sendSessionDelete(sessionId) || send

                                            val userSession = GalnoToApplication.getUserSession()
                                            // sessionKey is filled from the content's uid only
                                            // when sessionUid is non-empty and sessionKey is
                                            // exactly the empty string, so a key that is already
                                            // set is kept.
                                            if (!userSession.sessionUid.isNullOrEmpty() &&
                                                userSession.sessionKey == "" && null != content.user && !content.user!!.uid.isNullOrBlank()) {
                                                userSession.sessionKey = content.user!!.uid
                                            }
                                        }
                                    } else {
                                        // Without a listener, message 8 carries the sid to the
                                        // handler; nothing is posted if the presenter or its
                                        // handler is gone.
                                        presenter?.handler?.apply {
                                            val msg = obtainMessage(8).apply {
                                                obj = sessionId
                                            }
                                            msg.sendToTarget()
                                        }
                                    }
                                }

                                val userSession = GalnoToApplication.getUserSession()
                                // The same fill runs again after either path. With the flag
                                // enabled, this is the only place the key is set. With the flag
                                // disabled and a listener, the earlier fill has already set the
                                // key, so this condition then fails.
                                if (!userSession.sessionUid.isNullOrEmpty() &&
                                    userSession.sessionKey == "" && null != content && null != content.user && !content.user!!.uid.isNullOrBlank()) {
                                    userSession.sessionKey = content.user!!.uid
                                }
                            }

                            // A refresh is requested for every delete push whose session has a sid
                            // key.
                            GalnoToApplication.getUserSession().lockHelper.setRefreshRequested(true)
                        }
                    }
                    return send
                } else if ("superPush" == action) {
                    if (push.timestamp < GalnoToApplication.getUserSession().startTime) {
                        return true
                    }
                    // superPush acts only when the payload's platform is AOS and superInfo exists;
                    // uid and pushAt are then read as required fields. When
                    // isYesterdayBeforeCutoff(pushAt) is true, the method returns false without
                    // posting. Otherwise message 5 with the uid is posted and the method returns
                    // false at the end.
                    if ("AOS" == element.asJsonObject["platform"]?.asString) {
                        val superInfo = element.asJsonObject.getAsJsonObject("superInfo")
                        if (null != superInfo) {
                            val uid = superInfo["uid"].asString
                            val pushAt = superInfo["pushAt"].asLong
                            if (TimeFormatter.getInstance().isYesterdayBeforeCutoff(pushAt)) {
                                return false
                            }
                            val msg = presenterRef.get()!!.handler!!.obtainMessage(5)
                            msg.obj = uid
                            msg.sendToTarget()
                        }
                    }
                } else if ("input" == action) {
                    // input applies only the stale check; a current push does nothing further and
                    // returns false at the end.
                    if (push.timestamp < GalnoToApplication.getUserSession().startTime) {
                        return true
                    }
                } else if ("check" == action) {
                    // check posts message 6 with no object; a stale check push returns false
                    // rather than true.
                    if (push.timestamp < GalnoToApplication.getUserSession().startTime) {
                        return false
                    }
                    presenterRef.get()!!.handler!!.obtainMessage(6).sendToTarget()
                } else if ("flashToActive" == action) {
                    if (push.timestamp < GalnoToApplication.getUserSession().startTime) {
                        return false
                    }
                    // flashToActive needs data with sid and uid. The uid is removed from the
                    // stranger list first, then either the listener gets sendUidUpdate or message
                    // 1 with the sid is posted. Tracking and a refresh request follow, and the
                    // result is false even when a listener took the update.
                    val data = element.asJsonObject.getAsJsonObject("data")
                    val sid = data["sid"].asString
                    val uid = data["uid"].asString
                    val userSession = GalnoToApplication.getUserSession()
                    userSession.removeStrangerSessionUid(uid)
                    if (null != listener) {
                        listener!!.sendUidUpdate(uid)
                    } else {
                        val msg = presenterRef.get()!!.handler!!.obtainMessage(1)
                        msg.obj = sid
                        msg.sendToTarget()
                    }

                    AnalyticsManager.getInstance().trackUser(uid)

                    GalnoToApplication.getUserSession().lockHelper.setRefreshRequested(true)
                    return false
                } else if ("faceState" == action) {
                    if (push.timestamp < GalnoToApplication.getUserSession().startTime) {
                        return false
                    }
                    val data = element.asJsonObject.getAsJsonObject("data")
                    // failType is stored whenever present, even if faceState is unchanged. A
                    // missing faceState reads as -1, which is then compared and stored like any
                    // other value.
                    if (data.has("failType")) {
                        PreferenceStoreProvider.getStore().putInt(AppStateStore.faceFailTypeKey(), data["failType"].asInt)
                    }
                    val state = if (data.has("faceState")) data["faceState"].asInt else -1
                    val reader = RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader()
                    // Everything below runs only when the state differs from the cached user's
                    // faceState, so a repeated push with the same state dispatches nothing.
                    if (reader.getUser().faceState != state) {
                        reader.getUser().faceState = state
                        AppLog.debugFormat("user_face", "own face %d. send to invite user : %d",
                            reader.getUser().faceState,
                            GalnoToApplication.getUserSession().pendingList.size)
                        // Pending entries are pairs: first is checked with
                        // ChatHelper.isTypeOneBlocked, and second becomes the outgoing channel
                        // name. Iteration and clearing happen under a lock on the list itself, and
                        // the clear drops every entry, including blocked ones that were not sent.
                        if (reader.isFaceCertified && GalnoToApplication.getUserSession().pendingList.isNotEmpty()) {
                            synchronized(
                                GalnoToApplication.getUserSession().pendingList
                            ) {
                                for (user in GalnoToApplication.getUserSession().pendingList) {
                                    if (!ChatHelper.isTypeOneBlocked(user.first)) {
                                        AppLog.debugFormat("user_face", "send invite face to : %s", user.second)
                                        val pushMessage = PushMessage()
                                        pushMessage.notifyId = 0x01
                                        pushMessage.channelName = user.second
                                        // This local push is a fastjson JSONObject that shadows
                                        // the method parameter. Its serialized form, an object
                                        // whose action is faceCertified, becomes the outgoing
                                        // channelId, the same shape this method parses.
                                        val push = JSONObject()
                                        push["action"] = "faceCertified"
                                        pushMessage.channelId = push.toJSONString()
                                        pushMessage.isEnabled = false
                                        GalnoToApplication.getInstance().configBean?.sendMessage(pushMessage)
                                    }
                                }
                                GalnoToApplication.getUserSession().pendingList.clear()
                            }
                        }
                        // face_status carries the new state in the count field, and the same value
                        // is then stored under faceStateKey.
                        val eventData =
                            EventData(presenterRef.get()!!.instanceId)
                        eventData.count = state
                        EventBus.getShared().dispatchWithData("face_status", eventData)
                        PreferenceStoreProvider.getStore().putInt(AppStateStore.faceStateKey(), state)
                    }
                } else if ("faceCertified" == action) {
                    // faceCertified has no stale check; it forwards the push title to
                    // sendSidUpdate only when the title is non-empty and a listener is set.
                    if (!TextUtils.isEmpty(push.title) && null != listener) {
                        listener!!.sendSidUpdate(push.title!!)
                    }
                } else if ("muted" == action) {
                    val data = element.asJsonObject.getAsJsonObject("data")
                    // muted requires data with uid and state. State 0 removes the uid from
                    // selectedIds, 1 adds it, and any other value changes nothing.
                    if (null != data && data.has("uid") && data.has("state")) {
                        val uid = data["uid"].asString
                        val userState = data["state"].asInt
                        when (userState) {
                            0 -> GalnoToApplication.getUserSession().selectedIds.remove(uid)
                            1 -> GalnoToApplication.getUserSession().selectedIds.add(uid)
                        }
                    }
                } else if ("recover" == action) {
                    if (push.timestamp < GalnoToApplication.getUserSession().startTime) {
                        return true
                    }
                    val simpState = element.asJsonObject.getAsJsonObject("simpState")
                    var send = false
                    // recover acts only for a session that has a status key, but the status value
                    // itself is not read.
                    if (simpState.has("session")) {
                        val session = simpState.getAsJsonObject("session")
                        session?.let {
                            if (it.has("status")) {
                                // run is inline, so the return inside it leaves
                                // handleSessionNotice with send, still false, when the uid is
                                // blank; otherwise the block's last expression becomes send.
                                send = run {
                                    val removedContent = Gson().fromJson(simpState, MessageContent::class.java)
                                    if (null != removedContent) {
                                        val uid =
                                            if (null != removedContent.user) removedContent.user!!.uid else null
                                        if (uid.isNullOrBlank()) return send
                                        // Removes the sid from the history list and from the marks
                                        // that delete adds to both caches, and the uid from
                                        // pending and selected ids. Message 1 here depends only on
                                        // unReadDot, so it is posted whether or not a listener is
                                        // set. The refresh request comes before sendMessageNotice.
                                        AppSessionState.getInstance().getHistoryList().remove(removedContent.session.sid)
                                        AppSessionState.getInstance().getPrimaryCache().removeMarks(removedContent.session.sid)
                                        AppSessionState.getInstance().getSecondaryCache().removeMarks(removedContent.session.sid)
                                        AppSessionState.getInstance().getPendingIds().remove(removedContent.user!!.uid)
                                        AppSessionState.getInstance().getSelectedIds().remove(removedContent.user!!.uid)
                                        if (removedContent.session.unReadDot()) {
                                            val msg = presenter?.handler?.obtainMessage(1) ?: null
                                            msg?.obj = removedContent.session.sid
                                            msg?.sendToTarget()
                                        }
                                        AnalyticsManager.getInstance()
                                            .trackUser(removedContent.user!!.uid)
                                        GalnoToApplication.getUserSession().lockHelper.setRefreshRequested(true)
                                        if (null != listener) {
                                            send = listener!!.sendMessageNotice(removedContent)
                                        }
                                    }
                                    send
                                }
                            }
                        }
                    }
                    return send
                } else if ("extend" == action) {
                    // extend and greet have no stale check. Both need a session with a status,
                    // pass the status and AgreeContent to sendAgreeStatus or sendAgreeProgress,
                    // ignore the listener's result and return false. Without a listener, nothing
                    // happens.
                    val simpState = element.asJsonObject.getAsJsonObject("simpState")
                    val session = simpState.getAsJsonObject("session")
                    if (null != session && session.has("status")) {
                        val status = session["status"].asInt
                        val progressContent = Gson().fromJson(simpState, AgreeContent::class.java)
                        if (null != progressContent) {
                            if (null != listener) {
                                listener!!.sendAgreeStatus(status, progressContent)
                            }
                        }
                    }
                } else if ("greet" == action) {
                    val simpState = element.asJsonObject.getAsJsonObject("simpState")
                    val session = simpState.getAsJsonObject("session")
                    if (null != session && session.has("status")) {
                        val status = session["status"].asInt
                        val progressContent = Gson().fromJson(simpState, AgreeContent::class.java)
                        if (null != progressContent) {
                            if (null != listener) {
                                listener!!.sendAgreeProgress(status, progressContent)
                            }
                        }
                    }
                } else if ("exposeEnd" == action) {
                    // exposeEnd posts message 7 with no object and has no stale check.
                    presenterRef.get()!!.handler!!.obtainMessage(7).sendToTarget()
                } else if ("pull" == action) {
                    // pull returns true whatever the platform, but reloads through
                    // loadMessageAgreeList2 only for AOS.
                    if (element.asJsonObject.has("platform") &&
                        "AOS" == element.asJsonObject["platform"].asString
                    ) {
                        presenter?.loadMessageAgreeList2()
                    }
                    return true
                } else if ("changeTeam" == action && element.asJsonObject.has("data")) {
                    val data = element.asJsonObject.getAsJsonObject("data")

                    data?.takeIf {
                        data.has("type") && data.has("teamId")
                    }?.let {
                        val type = data["type"].asString
                        val teamId = data["teamId"].asString
                        if ((type == "exit" || type == "join") && !teamId.isNullOrBlank()) {
                            val presenter = presenterRef.get()!!
                            val instanceId = presenter.instanceId
                            // exit is posted in PASSIVE mode; join takes no mode argument.
                            if(type == "exit"){
                                push.title?.takeIf {
                                    !it.isBlank()
                                }?.let { teamName ->
                                    IxlaVoEvents.postTeamTargetExit(instanceId, teamId, teamName, IxlaVoTeamTargetExitMode.PASSIVE)
                                }
                            }else{
                                push.title?.takeIf {
                                    !it.isBlank()
                                }?.let { teamName ->
                                    IxlaVoEvents.postTeamTargetJoin(instanceId, teamId, teamName)
                                }
                            }
                        }

                    }
                }
            } else {
                // Reached when the payload parses to something other than a JSON object.
                AppLog.info("sim_notification", "receive notification null")
            }
        } catch (e: JSONException) {
            AppLog.info("sim_notification", "receive notification exception")
        } catch (e: JsonParseException) {
            AppLog.info("sim_notification", "receive notification exception")
        }
        // Result for actions that do not return earlier, for unknown actions, and after a caught
        // parse exception.
        return false
    }

    /**
     * Passing null sends later pushes back to the handler-message fallbacks in each branch.
     */
    fun setListener(listener: SessionMessageSender?) {
        this.listener = listener
    }

}
