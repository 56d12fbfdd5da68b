/*
 * Hosts the friend search screen. On data init it reads a launch flag from its Intent and sends it
 * to the view model as an Initialize intent. The Compose content is a FriendSearchRoute that gets
 * the view model and this activity as its host. Through the FriendSearchView callbacks, a
 * selection is returned to the caller and the activity finishes, a chat target is routed to, and a
 * query name is reported only when it is one of two known statistics names.
 */
package com.zendator.galnoto.message.friendsearch.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zendator.core.route.table.originalapp.FriendSearchHostRoute
import com.zendator.core.runtime.StatisticsEvent
import com.zendator.core.runtime.StatisticsHub
import com.zendator.shared.data.message.FriendSearchChatTarget
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.message.friendsearch.model.FriendSearchIntent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchSelection
import com.zendator.galnoto.message.friendsearch.route.FriendSearchRoute
import com.zendator.galnoto.message.friendsearch.strategy.FriendSearchLaunchRequest
import com.zendator.galnoto.message.friendsearch.viewmodel.FriendSearchViewModel
import message.friendsearch.FriendSearchView
import routing.RouteNavigation

/**
 * 好友搜索页面
 */
class FriendSearchActivity : BaseMviActivity<FriendSearchViewModel>(FriendSearchViewModel::class.java),
    FriendSearchView {

    companion object {
        /**
         * Extra key shared by createIntent and initData, so the writer and the reader must use
         * this same constant.
         */
        private const val EXTRA_FROM_LOVE_STORY = "friend_search_from_love_story"

        /** 创建好友搜索页 Intent。 */
        fun createIntent(context: Context, fromZalnoRen: Boolean = false): Intent {
            return Intent(context, FriendSearchActivity::class.java)
                .putExtra(EXTRA_FROM_LOVE_STORY, fromZalnoRen)
        }
    }

    /**
     * Both are no-ops because the screen content comes from the Compose InitView.
     */
    override fun initWithBundle(bundle: Bundle?) = Unit

    override fun initView() = Unit

    override fun initData() {
        // If the extra is missing, the flag defaults to false, so a plain launch is not treated as
        // coming from the story share flow.
        viewModel.onIntent(FriendSearchIntent.Initialize(intent.getBooleanExtra(EXTRA_FROM_LOVE_STORY, false)))
    }

    @Composable
    override fun InitView() {
        FriendSearchRoute(
            viewModel = viewModel,
            host = this
        )
    }

    override fun onSearchQuery(name: String) {
        // Only these two names produce a report, and any other name is ignored.
        if (name == "story_friend_show") {
            StatisticsHub.report(StatisticsEvent(name, "分享脱单故事的搜索好友页面展示"))
        } else if (name == "recent_friend_click") {
            StatisticsHub.report(StatisticsEvent(name, "搜索好友页面最近互动好友列表点击"))
        }
    }

    override fun showSelection(selection: FriendSearchSelection) {
        // The caller receives RESULT_OK together with the selection encoded by
        // FriendSearchLaunchRequest, and finish returns control to it.
        setResult(RESULT_OK, FriendSearchLaunchRequest.toIntent(selection))
        finish()
    }

    override fun openChat(target: FriendSearchChatTarget) {
        RouteNavigation.navigate(FriendSearchHostRoute.OpenChat(target), this)
    }
}
