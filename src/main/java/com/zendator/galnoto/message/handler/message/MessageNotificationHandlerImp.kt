/*
 * Routes JSON-encoded IM notifications to a message presenter that is held through a weak
 * reference. handleRequest stops early when the presenter is gone, its view is missing or
 * finished, or the content is empty. It then parses the content with Gson and branches on the
 * string field "action". Most branches read a nested "simpState.session" object, compare its sid
 * with the presenter's sid and call one presenter update. Several branches act only when the
 * presenter is a FriendMessagePresenter, GroupMessagePresenter or FlashMessagePresenter, and do
 * nothing for any other presenter.
 */
package com.zendator.galnoto.message.handler.message

import android.text.TextUtils
import com.alibaba.fastjson.JSONException
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zendator.core.im.notification.ShsNotification
import com.zendator.framework.data.flash.FlashGameResultBean
import com.zendator.library.design.DesignHandler
import com.zendator.library.shslog.Logger
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.message.presenter.FlashMessagePresenter
import com.zendator.galnoto.message.presenter.FriendMessagePresenter
import com.zendator.galnoto.message.presenter.GroupMessagePresenter
import com.zendator.galnoto.message.presenter.abs.AbstractMessagePresenter
import com.zendator.galnoto.message.view.IMessageView
import java.lang.ref.WeakReference

open class MessageNotificationHandlerImp(messagePresenter : AbstractMessagePresenter) : DesignHandler<ShsNotification>() {

    /**
     * Holds the presenter weakly, so the handler does not keep the presenter and its view alive.
     * Each use reads the reference again, and the method returns false once the reference has been
     * cleared.
     */
    private val weakReference : WeakReference<AbstractMessagePresenter> = WeakReference(messagePresenter)

    /**
     * Logs the content and returns false for every notification.
     */
    override fun dispatchRequest(t : ShsNotification): Boolean {
        Logger.d("sim_notification", "notification %s receive message dispatch", t.content)
        return false
    }

    /**
     * Returns true for an empty action and for the input, remind, delete, pull, recover,
     * groupingLike and dalviVel actions. flashGame returns true only for a FlashMessagePresenter
     * whose sid matches. The update and faceCertified actions, unknown actions, a null parse
     * result, a caught exception or a failed precondition all reach the final return false.
     */
    override fun handleRequest(t : ShsNotification): Boolean {
        Logger.d("sim_notification", "notification %s receive message handle", t.content)
        if (weakReference.get() == null) {
            return false
        }
        // A null or finished view stops processing before any parsing, so no presenter callback
        // runs for a closed screen.
        val baseView = weakReference.get()!!.baseView
        if (baseView == null || baseView.isFinish()) {
            return false
        }

        if (t.content.isNullOrEmpty()) {
            return false
        }

        try {
            // A malformed string makes Gson throw a JsonParseException, which the catch at the end
            // logs before the method returns false.
            val jsonElement : JsonElement = JsonParser.parseString(t.content)
            if (jsonElement == null || jsonElement.asJsonObject == null) {
                Logger.i("sim_notification", "receive notification null")
            } else {
                // The action value selects exactly one branch, and every comparison is an exact,
                // case-sensitive string match.
                val action = jsonElement.asJsonObject.get("action").asString
                if (TextUtils.isEmpty(action)) return true else if (action == "input") {
                    // A presenter with recall on still consumes "input" with true, but requestTypingStatus
                    // is skipped.
                    if (weakReference.get()!!.isRecallEnabled()) {
                        return true
                    }
                    weakReference.get()?.requestTypingStatus()
                    return true
                } else if (action == "remind") {
                    val simpState : JsonObject =
                        jsonElement.asJsonObject.getAsJsonObject("simpState")
                    if (simpState.has("session")) {
                        val session : JsonObject = simpState.getAsJsonObject("session")
                        if (session != null && session.has("status")) {
                            // Only session statuses 3 and 4 lead to a callback. Any other status,
                            // or a simpState without a session, still returns true.
                            when (session.get("status").asInt) {
                                3 -> {
                                    // For status 3, the whole simpState is mapped to AgreeContent
                                    // and progress is reported as -1 together with the session's
                                    // updateAt. The call is made only when that sid equals the
                                    // presenter's sid.
                                    val contentAgree : AgreeContent =
                                        Gson().fromJson(simpState, AgreeContent::class.java)
                                    if (contentAgree.session.sid == weakReference.get()!!.sid) {
                                        weakReference.get()?.onProgressUpdate(
                                            -1, contentAgree.session.updateAt
                                        )
                                    }
                                }
                                4 -> {
                                    // For status 4, simpState is mapped to MessageContent, and the
                                    // session's own progress and updateAt are forwarded.
                                    val contentMessage : MessageContent = Gson().fromJson(
                                        simpState,
                                        MessageContent::class.java
                                    )
                                    if (contentMessage.session.sid == weakReference.get()!!.sid) {
                                        weakReference.get()?.onProgressUpdate(
                                            contentMessage.session.progress,
                                            contentMessage.session.updateAt
                                        )
                                    }
                                }
                            }
                        }
                    }
                    return true
                } else if (action == "update") {
                    // The update action reads session fields directly instead of through a bean.
                    // Only a FriendMessagePresenter whose sid matches receives them, and only for
                    // status 4. This branch does not return early, so it ends at return false.
                    val simpState : JsonObject =
                        jsonElement.asJsonObject.getAsJsonObject("simpState")
                    if (simpState != null && simpState.has("session")) {
                        val session : JsonObject = simpState.getAsJsonObject("session")
                        if (session != null && session.has("sid") && session.has("status")) {
                            when (session.get("status").asInt) {
                                4 -> {
                                    val friendMessagePresenter =
                                        weakReference.get() as? FriendMessagePresenter
                                    if (friendMessagePresenter != null) {
                                        if (session.get("sid").asString == friendMessagePresenter.sid) {
                                            // Missing fields fall back to defaults. For example, a
                                            // session holding only sid and status 4 becomes
                                            // updateSessionProgress(-1, 0, -1). messageNum also
                                            // falls back to -1 when it is present but JSON null.
                                            friendMessagePresenter.updateSessionProgress(
                                                if (session.has("progress")) session.get("progress").asInt else -1,
                                                if (session.has("updateAt")) session.get("updateAt").asLong else 0,
                                                if (session.has("messageNum") && !session.get("messageNum").isJsonNull) session.get(
                                                    "messageNum"
                                                ).asInt else -1
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (action == "delete") {
                    val simpState : JsonObject =
                        jsonElement.asJsonObject.getAsJsonObject("simpState")
                    if (simpState != null) {
                        val session : JsonObject = simpState.getAsJsonObject("session")
                        if (session != null && session.has("sid")) {
                            val sid : String = session.get("sid").asString
                            // A missing status counts as 4, so a session that carries only a sid
                            // passes the status check below.
                            val status =
                                if (session.has("status")) session.get("status").asInt else 4
                            if (sid != null && sid.length != 0 && status == 4) {
                                if (sid == weakReference.get()!!.sid) {
                                    // nothing is done for a deleted session
                                }
                            }
                        }
                    }
                    return true
                } else if (action == "pull") {
                    // The pull action reads nothing else from the payload. It asks the presenter's
                    // iView to refreshSession if a view is attached, and returns true even when
                    // none is.
                    val iView : IMessageView? = weakReference.get()!!.iView
                    if (iView != null) {
                        iView.refreshSession()
                    }
                    return true
                } else if (action == "faceCertified") {
                    // The presenter is notified without reading the payload. The branch then falls
                    // through to return false.
                    weakReference.get()?.onPeerFaceVerified()
                } else if ("recover" == action) {
                    val simpState =
                        jsonElement.asJsonObject.getAsJsonObject("simpState")
                    if (simpState.has("session")) {
                        val session = simpState.getAsJsonObject("session")
                        if (session != null && session.has("status")) {
                            val contentMessage: MessageContent = Gson().fromJson(
                                simpState,
                                MessageContent::class.java
                            )
                            if (contentMessage.session.sid == weakReference.get()!!.sid) {
                                // session.time is used when it is positive, otherwise updateAt.
                                // For example, time 0 with updateAt 5000 passes 5000 to
                                // onTimeUpdate, while time 6000 passes 6000.
                                val sessionUpdateAt =
                                    if (contentMessage.session.time > 0) contentMessage.session.time else contentMessage.session.updateAt
                                weakReference.get()
                                    ?.onTimeUpdate(sessionUpdateAt)
                            }
                        }
                    }
                    return true
                } else if ("groupingLike" == action) {
                    (weakReference.get() as? GroupMessagePresenter)?.scheduleStatusCheck()
                    // For a presenter that is not a GroupMessagePresenter, the safe cast makes the
                    // call above do nothing, yet true is still returned.
                    return true
                } else if ("flashGame" == action) {
                    // The flashGame payload sits under the top-level "data" object, not under
                    // simpState. A present "result" is posted as a success, and a matching sid
                    // without a result posts false with null.
                    if (weakReference.get() is FlashMessagePresenter && jsonElement.asJsonObject.has(
                            "data"
                        )
                    ) {
                        val data = jsonElement.asJsonObject.getAsJsonObject("data")
                        if (data.has("sid") && data.get("sid").asString == weakReference.get()
                                ?.sid
                        ) {
                            val flashMessagePresenter =
                                weakReference.get() as FlashMessagePresenter
                            if (data.has("result")) {
                                // TypeToken.getParameterized builds the List<FlashGameResultBean>
                                // type at runtime, so Gson creates elements of that class. A JSON
                                // null result yields a null list, which the safe call passes on to
                                // postGameResult as null.
                                val list: List<FlashGameResultBean>? = Gson().fromJson(
                                    data.get("result"),
                                    TypeToken.getParameterized(
                                        List::class.java,
                                        FlashGameResultBean::class.java
                                    ).type
                                )
                                flashMessagePresenter.postGameResult(
                                    true,
                                    list?.toTypedArray()
                                )
                            } else {
                                flashMessagePresenter.postGameResult(false, null)
                            }
                            return true
                        }
                    }
                } else if ("dalviVel" == action) {
                    // The state is forwarded only to a FriendMessagePresenter with a matching sid,
                    // and only when dalviVel.state is present and not JSON null. A missing
                    // simpState or session is absorbed by the safe calls, and every case returns
                    // true.
                    val parentSimpState =
                        jsonElement.asJsonObject.getAsJsonObject("simpState")
                    val session =
                        parentSimpState?.getAsJsonObject("session")
                    (weakReference.get() as? FriendMessagePresenter)?.also {
                        if (session != null && session.has("sid")) {
                            if (session.get("sid").asString == it.sid) {
                                val dalviVel =
                                    if (session.has("dalviVel")) session.getAsJsonObject("dalviVel") else null
                                if (dalviVel != null && dalviVel.has("state") && !dalviVel.get(
                                        "state"
                                    ).isJsonNull
                                ) {
                                    it.updateDalviVelState(dalviVel.get("state").asInt)
                                }
                            }
                        }
                    }
                    return true
                }
            }
        } catch (ignore : JSONException) {
            // Only JSONException and JsonParseException are caught and turned into false. Any
            // other exception propagates out of handleRequest.
            Logger.i("sim_notification", "receive notification exception")
        } catch (ignore : JsonParseException) {
            Logger.i("sim_notification", "receive notification exception")
        }
        return false
    }
}
