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
import com.zendator.galnoto.base.mvp.StatusBarUtils
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.data.bean.post.PostInteraction
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.post.viewmodel.PostInteractionViewModel
import gender.GenderText
import app.post.nav.PostNavigator
import request.MessageSessionRequest
import ixlavo.preview.UserProfileNavigator
import com.zendator.galnoto.screen.post.PostInteractionScreen
import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker

class PostInteractionActivity :
    BaseComposeActivity<PostInteractionViewModel>(PostInteractionViewModel::class.java) {

    /**
     * This body runs on every recomposition, so the status bar setup and the height calculation
     * repeat each time.
     */
    @Composable
    override fun InitView() {
        StatusBarUtils.setup(this, isSetStatusBarColor = false)
        // The top image takes 32% of the screen height, so a 2400 px tall screen gives 768 px.
        val topImageHeight = GalnoToApplication.getSessionManager().imManager.getBounds().height() * 0.32f
        PostInteractionScreen(
            data = vm.data.collectAsState().value,
            isEnd = vm.isEnd,
            topImageHeight = topImageHeight,
            onBack = { finish() },
            onUserClick = { index, item ->
                openUserProfile(index, item)
            },
            onItemClick = { index, item ->
                requestPostOpen(index, item)
            },
            onThank = { index, item ->
                vm.thank(index, item)
            },
            onRefresh = {
                vm.initInteraction()
            }
        )
    }

    private fun openUserProfile(position: Int, item: PostInteraction) {
        when (item.match) {
            // The match has been cancelled
            -1 -> toast("你们已经取消匹配，无法查看" + GenderText.pronoun(item.gender ?: 1) + "的资料")

            // Hidden by the user's settings or by the platform
            -2 -> toast("由于用户设置或平台限制，无法查看" + GenderText.pronoun(item.gender ?: 1) + "的资料")

            // With match 1, isChat chooses between opening the chat and opening the profile; match
            // values other than -1, -2 and 1 do nothing.
            1 -> if (item.isChat == true) {
                // A chat opens only when the request succeeds with non-null content; on error the
                // message is toasted and the callback is never called.
                requestMessageSession(item.uid) { content ->
                    if (content != null) {
                        UserProfileNavigator.openChat(
                            this, item.uid, content.session.sid, false, false, -1, false, false,
                            content.session.tLike, content.session.uLike, false, null,
                            item.needCertify ?: false, true
                        )
                    }
                }
            } else {
                // A missing gender falls back to 1 here, the same default the toasts above use.
                UserProfileNavigator.openProfile(this, item.uid, item.gender ?: 1)
            }

            else -> Unit
        }
    }

    private fun openPostDetail(position: Int, item: PostInteraction) {
        when (item.type) {
            // Types 1 and 5 both open the text detail screen, 2 opens the image screen and 3 the
            // video screen; 4 only shows a toast, and any other type is ignored.
            1, 5 -> {
                val intent = Intent(this, PostDetailActivity::class.java).apply {
                    putExtra("post_detail_drag_colorful", false)
                    putExtra("post_detail_from_cycle", false)
                    putExtra(
                        "post_info",
                        PostInfoBean().apply {
                            post.pid = item.pid ?: ""
                            post.type = "words"
                            post.words = item.text
                            user = buildPostUser(item)
                            loadStatus = 1
                        }
                    )
                    putExtra("post_detail_from_post_interaction", true)
                }
                // All three detail screens report back through the same "result_post_detail"
                // launcher.
                PostNavigator.open(this, intent, getActivityResultCallbacks()["result_post_detail"])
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
                            hobby.cover = item.image
                            user = buildPostUser(item)
                            loadStatus = 1
                        }
                    )
                    putExtra("post_detail_from_post_interaction", true)
                }
                PostNavigator.open(this, intent, getActivityResultCallbacks()["result_post_detail"])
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
                PostNavigator.open(this, intent, getActivityResultCallbacks()["result_post_detail"])
            }

            4 -> {
                toast("该动态状态已删除，无法查看")
            }

            else -> Unit
        }
    }

    private fun requestPostOpen(position: Int, item: PostInteraction) {
        // The deleted-post cache is checked before dispatching on type, so a post deleted locally
        // is blocked even when its interaction item still reports type 1, 2, 3 or 5.
        if (GalnoToApplication.getAppRunCache().postDeletedIdList.contains(item.pid)) {
            toast("该动态状态已删除，无法查看")
            return
        }
        openPostDetail(position, item)
    }

    override fun initWidgets() = Unit

    override fun initData(savedInstanceState: Bundle?) {
        EventTracker.get().track(EventNames.postInteractionPage())
        // The page view is tracked once here, while onRefresh reloads through the same
        // initInteraction call.
        vm.initInteraction()
    }

    private fun requestMessageSession(userId: String, callback: (MessageContent?) -> Unit) {
        MessageSessionRequest(viewContext(), userId).execute(object : HttpCallback<MessageContent?> {
            override fun onError(code: Int, msg: String) {
                toast(msg)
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
                name = GalnoToApplication.getUserSession().user.name
                uid = GalnoToApplication.getGalnoToData().userId
                avatar = GalnoToApplication.getUserSession().user.previewAvatar
                gender = GalnoToApplication.getUserSession().user.gender
            }
        }

    override fun initViewModel() {
        // ViewModelProvider scopes the view model to this activity, so it survives configuration
        // changes.
        vm = ViewModelProvider(this).get(PostInteractionViewModel::class.java)
    }
}
