/*
 * Shows the users who liked one post, as a Compose list driven by MyPostLikeListViewModel's data
 * flow, count and end flag. The post id comes from the intent in initViewModel, and initViews logs
 * a statistics event and loads the first page. Taps on a liker either show a toast or open a chat,
 * depending on the liker's match value. While the screen is alive it listens on the event bus for
 * "session_remove" and marks the liker whose session was removed as unmatched.
 */
package com.zendator.galnoto.post.activity

import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import app.event.bus.EventBus
import app.format.GenderFormatter
import app.launcher.ChatLauncher
import app.matchmaking2.MessageByTidApi
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.data.bean.post.MyPostLikeProfile
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.post.viewmodel.MyPostLikeListViewModel
import app.event.EventData
import app.event.EventListener
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import ui.ProfileList

class MyPostLikeListActivity : BaseComposeActivity<MyPostLikeListViewModel>(MyPostLikeListViewModel::class.java),
    EventListener {
    @Composable
    override fun InitView() {
        setImmersive(true)
        // The list height is 32% of the bounds height, e.g. a bounds height of 2000 gives 640.
        val height = 0.32f * GalnoToApplication.getSessionManager().imManager.getBounds().height()
        val vm = viewModel
        // collectAsState makes the list recompose each time the view model emits a new list.
        val profileList by vm.data.collectAsState()
        val count = vm.count
        val end = vm.isEnd
        ProfileList(
            likeProfiles = profileList,
            count = count,
            end = end,
            listHeight = height,
            onClose = { closeScreen(this) },
            onProfileClick = { index: Int, item: MyPostLikeProfile ->
                onProfileClick(
                    this,
                    index,
                    item
                )
            },
            onThank = { index: Int, item: MyPostLikeProfile ->
                thankProfile(
                    this,
                    index,
                    item
                )
            },
            onRefresh = { refreshList(this) }
        )
    }

    companion object {
        private fun closeScreen(activity: MyPostLikeListActivity) {
            activity.finish()
        }

        /**
         * Only match values -1, -2 and 1 lead anywhere: -1 and -2 show a refusal toast, 1 opens a
         * chat, and null or any other value does nothing. A missing gender is treated as 1 for the
         * toast label and the post chat.
         */
        private fun onProfileClick(activity: MyPostLikeListActivity, index: Int, profile: MyPostLikeProfile) {
            val mach = profile.match
            if (mach != null && mach == -1) {
                activity.showToast("你们已经取消匹配，无法查看" + GenderFormatter.label(profile.gender ?: 1) + "的资料")
            } else if (mach != null && mach == -2) {
                activity.showToast("由于用户设置或平台限制，无法查看" + GenderFormatter.label(profile.gender ?: 1) + "的资料")
            } else if (mach != null && mach == 1) {
                // An existing chat (isChat true) first fetches the session so the preview can be
                // opened with its id; otherwise a new post chat is opened directly.
                if (profile.isChat == true) {
                    activity.requestChatSession(profile.uid, profile.needCertify ?: false)
                } else {
                    ChatLauncher.openPostChat(activity, profile.uid, profile.gender ?: 1, "", 0, true)
                }
            }
        }

        private fun thankProfile(
            activity: MyPostLikeListActivity,
            index: Int,
            myPostLikeProfile: MyPostLikeProfile
        ) {
            activity.viewModel.thank(index, myPostLikeProfile)
        }

        private fun refreshList(activity: MyPostLikeListActivity) {
            // Reloads from the start through the same initList call used when the screen opens.
            activity.viewModel.initList()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        EventTracker.instance().track(EventNames.myPostLikeListEvent())
        viewModel.initList()
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(MyPostLikeListViewModel::class.java)
        // A missing "post_id" extra leaves pid as an empty string rather than null.
        viewModel.pid = intent.getStringExtra("post_id") ?: ""
    }

    override fun initData() {
        // Registering here and unregistering in onBeforeDestroy keeps the bus from delivering to a
        // destroyed activity.
        EventBus.shared.register(arrayOf("session_remove"), this)
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        EventBus.shared.unregister(this)
    }

    // A removed session marks the matching liker as unmatched.
    override fun eventReceive(action: String, data: EventData) {
        if (action == "session_remove") {
            if (data.payload is Array<*>) {
                // Copies at most the first two payload entries, and only String ones; anything
                // else leaves that slot null.
                val sessionData = arrayOfNulls<String>(2)
                val sessionIds = data.payload as Array<*>
                var i = 0
                val n = sessionIds.size
                while (i < n) {
                    val item = sessionIds[i]
                    if (i < sessionData.size && item is String) {
                        sessionData[i] = item
                    }
                    i++
                }
                // The first entry is taken as the removed user's uid; an empty payload or a
                // non-String first entry leaves it null, so no profile matches.
                val unfollowUid = sessionData[0]
                val list = viewModel.data.value as List<MyPostLikeProfile>?
                if (list != null) {
                    val profile = list.firstOrNull { it.uid == unfollowUid }
                    if (profile != null) {
                        // Only the first profile with that uid is changed, in place; after this
                        // its clicks get the "cancelled match" toast.
                        profile.match = -1
                    }
                }
            }
        }
    }

    private fun requestChatSession(uid: String, needCertify: Boolean) {
        // The request runs under the view model's httpTag and looks up the message session for the
        // given uid.
        MessageByTidApi(viewModel.httpTag, uid, null).execute(object : HttpCallback<MessageContent?> {
            override fun onSuccess(data: MessageContent?) {
                // A null result opens nothing and shows no message.
                if (data != null) {
                    ChatLauncher.openChatPreview(
                        this@MyPostLikeListActivity,
                        uid, data.session.sid, MatchTimeoutInfo(), false, false,
                        data.session.tLike, data.session.uLike,
                        false, null, needCertify, true
                    )
                }
            }

            // Failures only show the server's error message as a toast.
            override fun onError(errorCode: Int, errorMessage: String) {
                showToast(errorMessage)
            }
        })
    }
}
