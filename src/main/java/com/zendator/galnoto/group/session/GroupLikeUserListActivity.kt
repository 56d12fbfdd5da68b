/*
 * Shows the users who liked a group as a Compose list and opens a group chat with a tapped user.
 * The view model gets its group id from the "group_id" extra, loads the first page on setup and
 * loads more when the list asks. A "session_remove" bus event marks the matching user with banType
 * 1.
 */
package com.zendator.galnoto.group.session

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.format.GenderFormatter
import app.launcher.ChatLauncher
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.screen.group.GroupLikeDetailScreen

/**
 * 小组赞过的用户-User who liked the group
 */
class GroupLikeUserListActivity :
    BaseComposeActivity<GroupLikeUserListViewModel>(GroupLikeUserListViewModel::class.java),
    EventListener {

    @Composable
    override fun InitView() {
        setImmersive(true)
        // Top padding is 32% of the bounds height; a height of 2000 gives 640.
        val height = GalnoToApplication.getSessionManager().imManager.getBounds().height()
        val coverHeight = height * 0.32f

        val data by viewModel.data.collectAsState()
        val end = viewModel.isEnd

        GroupLikeDetailScreen(
            dataList = data,
            noMore = end,
            paddingTop = coverHeight,
            goBack = {
                finish()
            }, onItemClick = {index,  bean->
                when(bean.banType){
                    // banType 1 and 2 each show their own hint, built with GenderFormatter's label
                    // for 1, and open no chat.
                    1->{
                        showToast(getString(R.string.hint_title_leave_only_follow,GenderFormatter.instance.getLabel(1)))
                    }

                    2->{
                        showToast(getString(R.string.hint_title_like_only_follow,GenderFormatter.instance.getLabel(1)))
                    }
                    else ->{
                        // Any other banType opens the group chat for this user and the current
                        // gid.
                        ChatLauncher.instance.openGroupMessage(this, bean.uid, viewModel.gid, 1, null)
                    }
                }
            },
            onLoadMore ={
                viewModel.initList()
            }
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The request uses gid, so initViewModel must have set it before this runs.
        viewModel.initList()
        StatisticsReporter.instance.report(AnalyticsEvents.instance.playmatesLikepplShow)
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[GroupLikeUserListViewModel::class.java]
        // A missing extra leaves gid empty.
        viewModel.gid = intent.getStringExtra("group_id") ?: ""
    }

    override fun initData() {
        EventBus.shared.register(arrayOf("session_remove"),this)
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        EventBus.shared.unregister(this)
    }

    override fun eventReceive(action: String, data: EventData) {
        when (action) {
            "session_remove" -> {
                val payload = data.payload
                if (payload is Array<*>) {
                    // Only the first payload element is used, cast to String; a missing or
                    // non-string element gives null. For arrayOf("u1", 5) the target is "u1".
                    val (targetUserId) = Array(2) { payload.getOrNull(it) as? String }
                    // The bean is changed in place and no new list is set, so later taps on that
                    // user take the banType 1 branch.
                    viewModel.data.value?.let { item ->
                        item.firstOrNull { it.uid == targetUserId }?.apply {
                            banType = 1
                        }
                    }
                }
            }
        }
    }
}
