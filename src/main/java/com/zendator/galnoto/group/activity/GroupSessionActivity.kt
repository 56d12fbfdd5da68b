/*
 * Shows a group session list in Compose and keeps it in step with live instant-messaging traffic.
 * Until the view model's loading state reaches Content, only a loading view is drawn; after that
 * the list, paging and the two tap actions are wired to the view model. Three dispatch listeners
 * are registered with the IM module's receivers; each holds only a weak reference to the activity.
 * The scene and status listeners pass accepted messages to SessionHandler as Message objects, and
 * the handler forwards them to the view model. Progress coming back from an opened session arrives
 * through a result callback and also updates the view model.
 */
package com.zendator.galnoto.group.activity

import com.zendator.core.ext.getColor
import android.content.Intent
import android.os.Bundle
import android.os.Message
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.alibaba.fastjson.JSONException
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.statusbar.setStatusBarStyle
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.group.viewmodel.GroupSessionViewModel
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageVideo
import com.zendator.galnoto.screen.base.PageLoadingView
import com.zendator.galnoto.screen.base.PageStates
import dispatch.DispatchListener
import groupscreen.GroupSessionScreen
import imcore.CommandId
import java.lang.ref.WeakReference
import app.log.AppLog as AppLogger
import notification.NotificationMessage
import ixlavo.preview.UserProfileNavigator
import sessionnav.SessionNavigator
import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker
import weakhandler.WeakMainHandler as WeakHandler

class GroupSessionActivity :
    BaseComposeActivity<GroupSessionViewModel>(GroupSessionViewModel::class.java) {
    companion object

    /**
     * Each listener is created once with this activity, so the very instance registered in
     * registerListeners is the one later unregistered.
     */
    private val sceneListener = SceneMessageListener(this)
    private val statusListener = StatusMessageListener(this)
    private val notificationListener = NotificationListener(this)
    private val handler = SessionHandler(this)

    /**
     * Every receiver is reached through a safe call, so a receiver the IM module does not provide
     * is skipped without error.
     */
    override fun registerListeners() {
        GalnoToApplication.imModule().messageReceiver()?.register(sceneListener)
        GalnoToApplication.imModule().statusReceiver()?.register(statusListener)
        GalnoToApplication.imModule().notificationReceiver()?.register(notificationListener)
    }

    /**
     * The base class is unregistered first, then the same three listener instances are removed
     * from their receivers.
     */
    override fun unregisterListeners() {
        super.unregisterListeners()
        GalnoToApplication.imModule().messageReceiver()?.unregister(sceneListener)
        GalnoToApplication.imModule().statusReceiver()?.unregister(statusListener)
        GalnoToApplication.imModule().notificationReceiver()?.unregister(notificationListener)
    }

    override
    /**
     * After the base resume logic, message sync is resumed each time the page comes back.
     */
    fun onPageResume() {
        super.onPageResume()
        GalnoToApplication.imModule().messageSync()?.resume()
    }

    @Composable
    override
    fun InitView() {
        setStatusBarStyle(this, true)
        // Any loading state other than Content, whatever it is, shows the full-screen loading view
        // in place of the list.
        if (viewModel.pageLoadingState.state.value != PageStates.Content) {
            PageLoadingView(viewModel.pageLoadingState, getColor(R.color.play_bg), Modifier.fillMaxSize())
        } else {
            // The toolbar height is 32% of the screen height in pixels; on a 2000 px tall screen
            // it is 640f.
            val toolbarHeight = GalnoToApplication.instance().screenInfo().screenBounds().height() * 0.32f

            val gender = GalnoToApplication.getMyProfile().user.gender
            val messages = viewModel.messageContentList
            val isEnd = viewModel.isEnd
            // Both tap callbacks ignore the position and use only the tapped content. A session
            // tap marks that user's messages as read before opening the session. The session is
            // launched with the launcher stored under "result_message_friend_progress", which is
            // the key registered in registerResultCallback.
            GroupSessionScreen(
                gender = gender,
                messageList = messages,
                isEnd = isEnd,
                toolbarHeight = toolbarHeight,
                navigateUp = { finish() },
                userHead = { position, content ->
                    UserProfileNavigator.openUserProfile(this, content.user.uid, null, 1, null)
                },
                onSessionClick = { position, content ->
                    viewModel.registerReadMessage(content.user.uid)
                    SessionNavigator.openSession(
                        this, content.session.sid, content.session.progress,
                        content.session.down, content.user,
                        getActivityResultCallbacks()["result_message_friend_progress"] as ActivityResultLauncher<Intent>
                    )
                },
                loadMore = { viewModel.loadMore() }
            )
        }
    }

    /**
     * Session loading starts here, and the page-view statistics event is sent once per data init.
     */
    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.loadSession()
        EventTracker.instance().track(EventNames.groupSessionPage())
    }

    override fun registerResultCallback() {
        // The result is used only for RESULT_OK with a positive "message_progress" and a non-empty
        // "session_id". A missing extra reads as 0 or null, so such a result is ignored.
        registerActivityResultCallback(key = "result_message_friend_progress") { result ->
            if (result.resultCode == RESULT_OK) {
                val progress = result.data?.getIntExtra("message_progress", 0)
                val sessionId = result.data?.getStringExtra("session_id")
                if ((progress ?: 0) > 0 &&
                    !sessionId.isNullOrEmpty()
                ) {
                    // The check above guarantees progress is non-null and greater than zero at
                    // this point.
                    viewModel.friendProgress(sessionId, progress!!)
                }
            }
        }
    }

    /**
     * Receives batches of incoming messages and hands recent batches for scene 3 to the handler as
     * what 0.
     */
    class SceneMessageListener(groupSessionActivity: GroupSessionActivity) :
        DispatchListener<List<ShsMessage>>() {

        /**
         * A weak reference lets the registered listener hold on without keeping a finished
         * activity alive.
         */
        private val activityRef = WeakReference(groupSessionActivity)

        private fun getActivity(): GroupSessionActivity? {
            return activityRef.get()
        }

        override fun onFilter(messages: List<ShsMessage>): Boolean {
            // Only the first message is checked. An empty list, a first message whose scene is not
            // 3, or an absent or hidden page all yield false.
            return messages.getOrNull(0)?.scene == 3 && (getActivity()?.isPageVisible() ?: false)
        }

        override fun onRequest(messages: List<ShsMessage>): Boolean {
            AppLogger.info(
                "sim_receive",
                "msg %d size receive scene session dispatch request ",
                messages.size
            )
            // A null activity makes the comparison true as well, so a collected activity is
            // treated the same as a destroyed one.
            if (getActivity()?.isPageDestroyed() != false) {
                return false
            }
            if (!messages.isNullOrEmpty() && messages[0].sessionId.isNotEmpty()) {
                val requestTime = getActivity()?.viewModel?.requestTime ?: 0L
                // A message counts as recent when it was created no earlier than 30 seconds before
                // the view model's requestTime. For a requestTime of 100000 the cutoff is 70000,
                // so a message at 69999 skips this block and the method returns true. A
                // requestTime of 0 also skips the block.
                if (requestTime != 0L && messages[0].createTime >= getActivity()!!.viewModel.requestTime!! - 30 * 1000) {
                    if (messages[0].fromId.length > 0 && messages[0].scene == 3) {
                        // The handler receives the first message as obj and the batch size as
                        // arg1; SessionHandler passes arg1 on as the requestType.
                        getActivity()?.handler?.obtainMessage(0)?.let {
                            message ->
                            message.obj = messages[0]
                            message.arg1 = messages.size
                            message.sendToTarget()
                        }
                    }
                    // Every recent batch returns false here, even when no handler message was
                    // posted.
                    return false
                }
            }
            return true
        }
    }

    /**
     * Receives status changes for single messages; onFilter always returns false, so all of the
     * work happens in onRequest.
     */
    class StatusMessageListener(groupSessionActivity: GroupSessionActivity) :
        DispatchListener<ShsMessage>() {
        private val activityRef = WeakReference(groupSessionActivity)

        private fun getActivity(): GroupSessionActivity? {
            return activityRef.get()
        }

        override fun onFilter(shsMessage: ShsMessage): Boolean {
            return false
        }

        override fun onRequest(shsMessage: ShsMessage): Boolean {
            AppLogger.info(
                "sim_status",
                "msg %s status %d session dispatch request",
                shsMessage.id,
                shsMessage.status
            )
            val requestTime = getActivity()?.viewModel?.requestTime ?: 0L
            // The 30-second window is the same one the scene listener uses; a message outside it,
            // or a requestTime of 0, returns true.
            if (requestTime != 0L && (getActivity()!!.viewModel.requestTime!! - 30 * 1000 <= shsMessage.createTime)) {
                if (shsMessage.sessionId.isEmpty()) {
                    return false
                }
                // The remaining steps run only for a live page and a message with scene 3, direct
                // 0 and a non-empty toId.
                if (getActivity()?.isPageDestroyed() == false && shsMessage.scene == 3 && shsMessage.direct == 0 &&
                    shsMessage.toId.isNotEmpty()
                ) {
                    // Video messages with contentType 13 report status 10 as finished and status
                    // 11 or 12 as updated to the video send tracker. This happens before the
                    // exclusion check, so it still runs for excluded users.
                    if (shsMessage.contentType == 13 &&
                        shsMessage is ShsMessageVideo
                    ) {
                        if (shsMessage.status == 10) {
                            GalnoToApplication.chatModule().videoManager()?.sendTracker()?.notifyFinished(shsMessage)
                        } else if (shsMessage.status == 12 || shsMessage.status == 11) {
                            GalnoToApplication.chatModule().videoManager()?.sendTracker()?.notifyUpdated(shsMessage)
                        }
                    }
                    // Messages addressed to a user in the session module's excluded set are not
                    // forwarded to the list.
                    if (!GalnoToApplication.sessionModule().excludedUserIds().contains(shsMessage.toId)) {
                        // Status 10 goes through the same what 0 path as a new message with
                        // requestType 1; any other status goes to what 1 for statusMessage.
                        if (shsMessage.status == 10) {
                            getActivity()?.handler?.obtainMessage(0)?.apply {
                                obj = shsMessage
                                arg1 = 1
                                sendToTarget()
                            }
                        }else{
                            getActivity()?.handler?.obtainMessage(1)?.let {
                                it.obj = shsMessage
                                it.sendToTarget()
                            }
                        }
                    }
                }
                return false
            }
            return true
        }
    }

    /**
     * All notification handling is in onFilter, and onRequest always returns false.
     */
    private class NotificationListener(groupSessionActivity: GroupSessionActivity) :
        DispatchListener<NotificationMessage>() {

        private val activityRef = WeakReference(groupSessionActivity)

        override fun onFilter(notification: NotificationMessage): Boolean {
            AppLogger.info(
                "sim_notification",
                "notification receive group session handle request. sessionId:%s-content:%s",
                notification.sessionId, notification.content
            )
            // A notification without a session id returns true right away, before the activity or
            // its content is checked.
            if (notification.sessionId.isNullOrEmpty()) {
                return true
            }
            // A destroyed or collected activity, or empty content, returns false without any
            // parsing.
            if (activityRef.get()?.isPageDestroyed() != false || notification.content.isNullOrEmpty()) {
                return false
            }

            try {
                val jsonElement = JsonParser.parseString(notification.content)
                if (jsonElement != null) {
                    // The "action" field selects the branch. Any other action falls through to the
                    // final false.
                    when (jsonElement.asJsonObject.get("action").asString) {
                        "update" -> {
                            val simpState =
                                jsonElement.asJsonObject.getAsJsonObject("simpState")
                            val findKey = simpState.has("session")
                            val session =
                                simpState.getAsJsonObject("session")
                            val sessionStatus = session?.get("status")?.asInt ?: 0
                            // Commands numbered below CommandId.getSession return true before any
                            // progress update takes place.
                            if (notification.command < CommandId.getSession) {
                                return true
                            }
                            // Only a session status of 4 leads to deserializing simpState. When
                            // that session has type "start" and text "7", its sid is given
                            // friendProgress 3.
                            if (findKey && session != null &&
                                session.has("status") && sessionStatus == 4
                            ) {
                                val model = Gson().fromJson(simpState, MessageContent::class.java)
                                if (model != null && "start" == model.session.type &&
                                    model.session.text == "7"
                                ) {
                                    activityRef.get()?.viewModel?.friendProgress(
                                        model.session.sid,
                                        3
                                    )
                                }
                            }
                            // Once an update has been handled, a visible page returns true and a
                            // hidden page falls through to false.
                            if (activityRef.get()!!.isPageVisible()) {
                                return true
                            }
                        }
                        "groupingLike" -> {
                            // A non-empty sid under "data" sets that session's friendProgress to
                            // 2.
                            jsonElement.asJsonObject.getAsJsonObject("data").get("sid").asString
                                .takeIf { it.isNullOrEmpty().not() }?.let {
                                    activityRef.get()?.viewModel
                                        ?.friendProgress(
                                            it,
                                            2
                                        )
                                }
                            if (activityRef.get()!!.isPageVisible()) {
                                return true
                            }
                        }
                    }
                } else {
                    AppLogger.warn("sim_notification", "receive notification null")
                }
            } catch (e: JSONException) {
                AppLogger.warn("sim_notification", "receive notification exception")
            }
            return false
        }

        override fun onRequest(notification: NotificationMessage): Boolean {
            return false
        }
    }

    /**=================================================自定义Handler==================================================**/
    class SessionHandler(activity: GroupSessionActivity) :
        WeakHandler<GroupSessionActivity>(activity) {
        /**
         * Forwards posted messages to the owner activity's view model; a collected owner or an obj
         * that is not a ShsMessage does nothing. For what 0, arg1 must be above 0 and becomes the
         * requestType for messageChange. What 1 calls statusMessage, and any other what value is
         * ignored.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    if (msg.arg1 > 0) {
                        if (msg.obj is ShsMessage) {
                            (getOwner() as GroupSessionActivity?)?.viewModel?.messageChange(
                                requestType = msg.arg1,
                                message = (msg.obj as ShsMessage)
                            )
                        }
                    }
                }
                1->{
                    if (msg.obj is ShsMessage) {
                        (getOwner() as GroupSessionActivity?)?.viewModel?.statusMessage(
                            message = (
                                    msg.obj as ShsMessage)
                        )
                    }
                }
            }
        }
    }

}
