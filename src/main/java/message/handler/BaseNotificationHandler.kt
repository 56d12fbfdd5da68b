/*
 * Parses the JSON string carried in a PushMessage's channelId and acts on its "action" field
 * through the chat presenter. The presenter is held only by a weak reference. accepts delegates to
 * dispatchNotification, which only logs and returns false, and matches delegates to
 * handleNotification, which does the work. A true result means the notification was consumed. Each
 * action branch re-reads the weak reference before calling the presenter.
 */
package message.handler

import android.text.TextUtils
import app.chat.view.ChatView
import app.log.AppLog
import app.push.PushMessage
import app.text.LabeledText
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zendator.core.runtime.AppSessionState
import com.zendator.framework.data.flash.FlashGameResultBean
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.message.presenter.FlashMessagePresenter
import com.zendator.galnoto.message.presenter.FriendMessagePresenter
import com.zendator.galnoto.message.presenter.GroupMessagePresenter
import com.zendator.galnoto.message.presenter.abs.AbstractMessagePresenter
import java.lang.ref.WeakReference

/**
 * Handles session notifications for an open chat; subclasses handle chat-specific actions
 * and fall back to this class for the common ones.
 */
open class BaseNotificationHandler(messagePresenter: AbstractMessagePresenter) : LabeledText<Any?>() {

    /**
     * Once the presenter is collected, handleNotification returns false for every notification.
     */
    private val presenterRef = WeakReference<AbstractMessagePresenter>(messagePresenter)
    override fun accepts(o: Any?): Boolean {
        return dispatchNotification(o as PushMessage);
    }

    override fun matches(o: Any?): Boolean {
        return handleNotification(o as PushMessage)
    }

    /**
     * First-pass dispatch of a notification; returns true when it has been consumed here.
     */
    open fun dispatchNotification(t: PushMessage): Boolean {
        AppLog.debugFormat("sim_notification", "notification %s receive message dispatch", t.channelId)
        return false
    }

    /**
     * Handles the notification's action; returns true when it has been consumed here.
     */
    open fun handleNotification(t: PushMessage): Boolean {
        AppLog.debugFormat("sim_notification", "notification %s receive message handle", t.channelId)
        var presenter = presenterRef.get()
        // Nothing is handled when the presenter is gone, has no view, or the view's onResume2
        // returns true. The false result leaves the notification for others.
        if (presenter == null || presenter.mvpView == null || presenter.mvpView?.onResume2() == true) {
            return false
        }
        val shsNotification = t.channelId
        if (shsNotification == null || shsNotification.isEmpty()) {
            return false
        }
        try {
            // Malformed JSON makes parseString throw, and a non-object root makes asJsonObject
            // throw. Both reach the catch and return false.
            val json = JsonParser.parseString(shsNotification)
            if (json == null || json.asJsonObject == null) {
                AppLog.info("sim_notification", "receive notification null")
                return false
            }
            // A missing action reads as null, so the TextUtils.isEmpty check consumes the
            // notification without any effect.
            val action = json.asJsonObject["action"]?.asString
            if (TextUtils.isEmpty(action)) {
                return true
            }
            // "input" requests typing status only when recall is disabled, and it is consumed in
            // both cases.
            if (action == "input") {
                if (presenterRef.get()!!.isRecallEnabled()) {
                    return true
                }
                presenterRef.get()?.requestTypingStatus()
                return true
            }
            // Status 3 is read as AgreeContent and reports progress -1; status 4 is read as
            // MessageContent with its own progress; other statuses do nothing. Only the current
            // session (sid equal to sid) is updated, and the action is always consumed.
            if (action == "remind") {
                val simpState = json.asJsonObject.getAsJsonObject("simpState")
                if (simpState != null && simpState.has("session")) {
                    val session = simpState.getAsJsonObject("session")
                    if (session != null && session.has("status")) {
                        when (session["status"].asInt) {
                            3 -> {
                                val msg = Gson().fromJson(simpState, AgreeContent::class.java)
                                // The sid is compared with the presenter's current sid. If the
                                // presenter has been collected since the first check, the !!
                                // throws and the catch returns false.
                                if (msg.session.sid == presenterRef.get()!!.sid) {
                                    presenter = presenterRef.get()
                                    presenter?.onProgressUpdate(-1, msg.session.updateAt)
                                }
                            }
                            4 -> {
                                val msg = Gson().fromJson(simpState, MessageContent::class.java)
                                if (msg.session.sid == presenterRef.get()!!.sid) {
                                    presenter = presenterRef.get()
                                    presenter?.onProgressUpdate(msg.session.progress, msg.session.updateAt)
                                }
                            }
                        }
                    }
                }
                return true
            }

            // "update" applies only to status 4 with a sid, and only for a FriendMessagePresenter
            // whose sid matches. For example, {sid:"s",status:4,progress:50} gives
            // updateSessionProgress(50, 0, -1), because a missing updateAt defaults to 0 and a
            // missing or JSON-null messageNum defaults to -1.
            if (action == "update") {
                val simpState = json.asJsonObject.getAsJsonObject("simpState")
                if (simpState != null && simpState.has("session")) {
                    val session = simpState.getAsJsonObject("session")
                    if (session != null && session.has("sid") && session.has("status") && session.get("status").asInt == 4) {
                        val friendMessagePresenter = presenterRef.get() as? FriendMessagePresenter
                        if (friendMessagePresenter != null && session.get("sid")
                                .asString.equals(friendMessagePresenter.sid)
                        ) {
                            friendMessagePresenter.updateSessionProgress(
                                if (session.has("progress")) session.get(
                                    "progress"
                                ).asInt else -1,
                                if (session.has("updateAt")) session.get("updateAt").asLong else 0,
                                if (session.has("messageNum") && !session.get("messageNum").isJsonNull) {
                                    session.get("messageNum").asInt
                                } else {
                                    -1
                                }
                            )
                        }
                    }
                }
                // "update" returns false even after applying the progress, so it stays unconsumed.
                return false
            }

            // "delete" treats a missing status as 4 and accepts only status 4 or 6. It calls
            // onSessionDeleted only with feature 372 enabled and a FriendMessagePresenter whose
            // sid matches, and it is always consumed.
            if (action == "delete") {
                val simpState = json.asJsonObject.getAsJsonObject("simpState")
                if (simpState != null) {
                    val session = simpState.getAsJsonObject("session")
                    if (session != null && session.has("sid")) {
                        val sid = session.get("sid").asString
                        val status = if (session.has("status")) session.get("status").asInt else 4
                        if (sid != null && !sid.isEmpty() && (status == 4 || status == 6)) {
                            val presenter = presenterRef.get()

                            if (presenter != null && sid == presenter.sid) {
                                val flags = GalnoToApplication.getAppComponents().featureFlags
                                if (flags != null && flags.isFeature372Enabled()) {
                                    var friendMessagePresenter = presenter as? FriendMessagePresenter
                                    if (friendMessagePresenter != null) {
                                        friendMessagePresenter.onSessionDeleted()
                                    }

                                }
                            }

                        }
                    }
                }
                return true
            }

            // "pull" casts the presenter's owner to ChatView and calls messageNotify. An owner of
            // another type throws into the catch.
            if (action == "pull") {
                val presenter = presenterRef.get()
                val friendMessagePresenter = presenter!!.owner as ChatView?
                if (friendMessagePresenter != null) {
                    friendMessagePresenter.messageNotify()
                }
                return true
            }

            // "faceCertified" notifies the presenter but returns false, so it stays unconsumed.
            if (action == "faceCertified") {
                presenterRef.get()?.onPeerFaceVerified()
                return false
            }

            // "recover" needs simpState.session.status and a matching sid. It first clears the
            // secondary-cache marks for that sid and then reports a timestamp.
            if ("recover" == action) {
                val simpState = json.asJsonObject.getAsJsonObject("simpState")
                if (simpState != null && simpState.has("session")) {
                    val session = simpState.getAsJsonObject("session")
                    if (session != null && session.has("status")) {
                        val msg = Gson().fromJson(simpState, MessageContent::class.java)
                        if (msg.session.sid == presenterRef.get()!!.sid) {
                            AppSessionState.secondaryCache
                                .removeMarks(msg.session.sid)

                            // Prefer the session time, fall back to its update time
                            val timestamp =
                                if (msg.session.time > 0) msg.session.time else msg.session.updateAt
                            // With time 0 and updateAt 1500, the timestamp is 1500. Text "b" posts
                            // it through FriendMessagePresenter.postTimestampMessage, which does
                            // nothing for other presenter types. Any other text calls
                            // onTimeUpdate.
                            if ("b" == msg.session.text) {
                                val friendMessagePresenter =
                                    presenterRef.get() as? FriendMessagePresenter
                                friendMessagePresenter?.postTimestampMessage(timestamp)
                            } else {
                                val presenter = presenterRef.get()
                                presenter?.onTimeUpdate(timestamp)
                            }
                        }
                    }
                }
                return true
            }

            // "groupingLike" schedules a status check only for a GroupMessagePresenter, and it is
            // consumed for every presenter type.
            if ("groupingLike" == action) {
                val groupMessagePresenter = presenterRef.get() as? GroupMessagePresenter
                groupMessagePresenter?.scheduleStatusCheck()
                return true
            }

            if ("flashGame" == action) {
                // Returns false unless this is a flash chat and data.sid equals the current sid.
                val flashMessagePresenter = presenterRef.get() as? FlashMessagePresenter ?: return false
                if (!json.asJsonObject.has("data")) {
                    return false
                }
                val data = json.asJsonObject.getAsJsonObject("data")
                if (!data.has("sid")) {
                    return false
                }
                val sid = data["sid"].asString
                val friendMessagePresenter = presenterRef.get()
                if (sid != friendMessagePresenter?.sid) {
                    return false
                }
                if (data.has("result")) {
                    // Gson parses "result" as a list of FlashGameResultBean. A JSON null result
                    // yields null, so postGameResult receives true with a null array.
                    val results: List<FlashGameResultBean>? = Gson().fromJson(
                        data["result"],
                        TypeToken.getParameterized(
                            MutableList::class.java,
                            FlashGameResultBean::class.java
                        ).type
                    )
                    flashMessagePresenter.postGameResult(true, results?.toTypedArray())
                } else {
                    // When "result" is absent, the game is reported as false with no results.
                    flashMessagePresenter.postGameResult(false, null)
                }
                return true
            }

            if ("dalviVel" == action) {

                // Every exit of "dalviVel" returns true, so it is consumed even when nothing is
                // applied.
                val simpState = json.getAsJsonObject().getAsJsonObject("simpState")
                val session = simpState?.getAsJsonObject("session")

                val presenter = presenterRef.get() as? FriendMessagePresenter ?: return true
                val sessionObj = session ?: return true
                if (!sessionObj.has("sid")) {
                    return true
                }

                val sid = sessionObj["sid"].asString
                if (sid != presenter.sid) return true

                var dalviVel: JsonObject? = null
                if (sessionObj.has("dalviVel")) {
                    dalviVel = sessionObj.getAsJsonObject("dalviVel")
                }
                val guide = dalviVel
                // The state is applied only when a dalviVel object is present and its state is
                // non-null, for example updateDalviVelState(2) for state 2.
                if (guide != null && guide.has("state") && !guide["state"].isJsonNull) {
                    presenter.updateDalviVelState(guide["state"].asInt)
                }
                return true
            }
        } catch (e: Exception) {
            // Only a message is logged, not the exception itself.
            AppLog.info("sim_notification", "receive notification exception")
        }
        // Unknown actions and caught exception end here unconsumed.
        return false
    }
}
