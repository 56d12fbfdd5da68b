/*
 * Shows the signed-in user's post interactions and routes taps on them. The list comes from the
 * view model's data flow, and the isEnd flag comes from the view model too. initViews asks for the
 * first page, and the screen's onLoadMore asks for each later page through the same
 * initInteraction call. An avatar tap is handled by the item's match status: it shows a toast,
 * opens a chat preview after fetching a message session, or opens a post chat. A post tap first
 * checks the app's cached list of deleted post ids, then picks a detail activity by post type and
 * passes it a PostInfoBean built from the item.
 */
package com.zendator.galnoto.post.activity

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelProvider
import com.zendator.shared.data.message.MessageContent
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.data.post.PostUserBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.data.bean.post.PostInteraction
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.post.viewmodel.PostInteractionViewModel
import app.format.GenderFormatter
import app.launcher.ChatLauncher
import app.matchmaking2.MessageByTidApi
import app.post.nav.PostNavigator
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.screen.post.PostInteractionScreen
import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker

class PostInteractionActivity :
    BaseComposeActivity<PostInteractionViewModel>(PostInteractionViewModel::class.java) {

    @Composable
    override fun InitView() {
        setImmersive(true)
        // The empty-state offset is 32% of the bounds height reported by imManager. For example, a
        // height of 2000 gives 640.
        val topImageHeight = GalnoToApplication.getSessionManager().imManager.getBounds().height() * 0.32f
        PostInteractionScreen(
            list = viewModel.data.collectAsState().value,
            isEnd = viewModel.isEnd,
            emptyTopOffset = topImageHeight,
            goBack = { finish() },
            onAvatarClick = { index, item ->
                openUserProfile(index, item)
            },
            onPostClick = { index, item ->
                requestPostOpen(index, item)
            },
            onLoadMore = {
                viewModel.initInteraction()
            }
        )
    }

    private fun openUserProfile(position: Int, item: PostInteraction) {
        // Only the values -1, -2 and 1 act; any other match value does nothing. When gender is
        // null, the pronoun is chosen as if it were 1.
        when (item.match) {
            // The match has been cancelled
            -1 -> showToast("你们已经取消匹配，无法查看" + GenderFormatter.pronoun(item.gender ?: 1) + "的资料")

            // Hidden by the user's settings or by the platform
            -2 -> showToast("由于用户设置或平台限制，无法查看" + GenderFormatter.pronoun(item.gender ?: 1) + "的资料")

            // A chat that already exists needs its session id from the server before the preview
            // can open. If the result is null, nothing opens and no message is shown.
            1 -> if (item.isChat == true) {
                requestMessageSession(item.uid) { content ->
                    if (content != null) {
                        ChatLauncher.openChatPreview(
                            this, item.uid, content.session.sid, MatchTimeoutInfo(), false, false,
                            content.session.tLike, content.session.uLike, false, null,
                            item.needCertify ?: false, true
                        )
                    }
                }
            } else {
                // Without an existing chat, the post chat opens at once with no network call.
                ChatLauncher.openPostChat(this, item.uid, item.gender ?: 1, null, 0, false)
            }

            else -> Unit
        }
    }

    private fun openPostDetail(position: Int, item: PostInteraction) {
        // Types 1 and 5 both open as word posts. Type 4 only shows the deleted toast, and any
        // other type is ignored.
        when (item.type) {
            1, 5 -> {
                val intent = Intent(this, PostDetailActivity::class.java).apply {
                    putExtra("post_detail_drag_colorful", false)
                    putExtra("post_detail_from_cycle", false)
                    putExtra(
                        "post_info",
                        PostInfoBean().apply {
                            // A null pid is sent as an empty string, so the extra is never null.
                            post.pid = item.pid ?: ""
                            post.type = "words"
                            post.words = item.text
                            user = buildPostUser(item)
                            loadStatus = 1
                        }
                    )
                    putExtra("post_detail_from_post_interaction", true)
                }
                // All three detail branches register the same "result_post_detail" callback, so
                // every result comes back through one handler.
                PostNavigator.launchIntent(this, intent, getActivityResultCallbacks()["result_post_detail"])
            }

            2 -> {
                val intent = Intent(this, PostImageDetailActivity::class.java).apply {
                    putExtra("post_detail_drag_colorful", false)
                    putExtra("post_detail_from_cycle", false)
                    putExtra(
                        "post_info",
                        PostInfoBean().apply {
                            post.pid = item.pid ?: ""
                            post.type = "image"
                            // Image posts carry the item's image as the cover. Word posts carry
                            // the text instead, and video posts carry only pid, type and user.
                            hobby.cover = item.image
                            user = buildPostUser(item)
                            loadStatus = 1
                        }
                    )
                    putExtra("post_detail_from_post_interaction", true)
                }
                PostNavigator.launchIntent(this, intent, getActivityResultCallbacks()["result_post_detail"])
            }

            3 -> {
                val intent = Intent(this, PostVideoDetailActivity::class.java).apply {
                    putExtra("post_detail_drag_colorful", false)
                    putExtra("post_detail_from_cycle", false)
                    putExtra(
                        "post_info",
                        PostInfoBean().apply {
                            post.pid = item.pid ?: ""
                            post.type = "video"
                            user = buildPostUser(item)
                            loadStatus = 1
                        }
                    )
                    putExtra("post_detail_from_post_interaction", true)
                }
                PostNavigator.launchIntent(this, intent, getActivityResultCallbacks()["result_post_detail"])
            }

            4 -> {
                showToast("该动态状态已删除，无法查看")
            }

            else -> Unit
        }
    }

    private fun requestPostOpen(position: Int, item: PostInteraction) {
        // This cached list catches posts deleted during the session, and type 4 covers posts the
        // item already marks as deleted. Both cases show the same toast.
        if (GalnoToApplication.getAppRunCache().postDeletedIdList.contains(item.pid)) {
            showToast("该动态状态已删除，无法查看")
            return
        }
        openPostDetail(position, item)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        EventTracker.get().track(EventNames.postInteractionPage())
        // The page view is tracked once here, while onLoadMore loads on through the same
        // initInteraction call.
        viewModel.initInteraction()
    }

    private fun requestMessageSession(userId: String, callback: (MessageContent?) -> Unit) {
        // The request is tagged with the view model's httpTag. On error, only the server message
        // is shown and the callback is never called, so the caller opens nothing.
        MessageByTidApi(viewModel.httpTag, userId, null).execute(object : HttpCallback<MessageContent?> {
            override fun onError(code: Int, msg: String) {
                showToast(msg)
            }

            override fun onSuccess(result: MessageContent?) {
                callback(result)
            }
        })
    }

    private fun buildPostUser(item: PostInteraction): PostUserBean =
        when (item.notiType) {
            1 -> PostUserBean().apply {
                name = item.name.orEmpty()
                uid = item.uid
                avatar = item.avatar
                gender = item.gender ?: 1
            }
            else -> PostUserBean().apply {
                name = GalnoToApplication.getMyProfile().user.name
                uid = GalnoToApplication.getGalnoToData().userId
                avatar = GalnoToApplication.getMyProfile().user.previewAvatar
                gender = GalnoToApplication.getMyProfile().user.gender
            }
        }

    override fun initViewModel() {
        // ViewModelProvider(this) returns the instance scoped to this activity, so the same view
        // model and its loaded list survive configuration changes.
        viewModel = ViewModelProvider(this).get(PostInteractionViewModel::class.java)
    }
}
