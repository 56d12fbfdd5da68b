/*
 * Hosts the story-sharing screen. It turns launch extras into an Initialize intent for the view
 * model and renders the Compose route with itself as host. It answers host callbacks by launching
 * friend search, photo picking and photo preview for results, reporting known analytics events,
 * and opening the vendor app market. Exiting finishes the screen and, for the unregister flow,
 * also navigates to a follow-up route.
 */
package com.zendator.galnoto.zalnoren.share.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import appmarket.AppMarketLauncher
import com.zendator.core.route.table.originalapp.ZalnoRenShareRoute.ExitAfterUnregister
import com.zendator.core.runtime.StatisticsEvent
import com.zendator.core.runtime.StatisticsHub
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenTarget
import com.zendator.galnoto.zalnoren.share.route.ZalnoRenShareRoute
import com.zendator.galnoto.zalnoren.share.strategy.ZalnoRenPhotoLaunchRequest
import com.zendator.galnoto.zalnoren.share.strategy.ZalnoRenPhotoOutcome
import com.zendator.galnoto.zalnoren.share.strategy.ZalnoRenPhotoPreviewRequest
import com.zendator.galnoto.zalnoren.share.viewmodel.ZalnoRenShareViewModel
import com.zendator.galnoto.message.friendsearch.strategy.FriendSearchLaunchRequest
import com.zendator.galnoto.message.friendsearch.strategy.FriendSearchOutcome
import com.zendator.galnoto.zalnoren.share.ZalnoRenShareHost
import routing.RouteNavigation

class ZalnoRenShareActivity : BaseMviActivity<ZalnoRenShareViewModel>(
    ZalnoRenShareViewModel::class.java
), ZalnoRenShareHost {

    companion object {
        /**
         * The tracking source default is picked from unregisterMode, so a caller passing only
         * unregisterMode = true gets the unregister label without naming it.
         */
        fun createIntent(
            context: Context,
            unregisterMode: Boolean = false,
            trackingSource: String = if (unregisterMode) "注销流程" else "我的tab页面"
        ): Intent {
            return Intent(context, ZalnoRenShareActivity::class.java)
                .putExtra("unregister_mode", unregisterMode)
                .putExtra("love_story_tracking_source", trackingSource)
        }
    }

    override fun initWithBundle(savedInstanceState: Bundle?) = Unit

    override fun initData() {
        viewModel.onIntent(
            ZalnoRenShareIntent.Initialize(
                // Source 1 marks the unregister flow, whose exit goes on to ExitAfterUnregister.
                source = if (intent.getBooleanExtra("unregister_mode", false)) 1 else 0,
                trackingSource = intent.getStringExtra("love_story_tracking_source") ?: "我的tab页面"
            )
        )
    }

    override fun initView() = Unit

    /**
     * The screen is finished first; source 1 is the only value that adds a navigation afterwards.
     */
    override fun exitShare(source: Int) {
        onFinish()
        if (source == 1) {
            RouteNavigation.navigate(ExitAfterUnregister, this)
        }
    }

    @Composable
    override fun InitView() {
        ZalnoRenShareRoute(viewModel = viewModel, host = this)
    }

    /**
     * Any outcome other than Selected, such as a cancel, yields null; a missing name or avatar
     * becomes an empty string.
     */
    override suspend fun openTargetSearch(): ZalnoRenTarget? {
        val outcome = launchActivityResult(
            FriendSearchLaunchRequest()
        )
        val selection = (outcome as? FriendSearchOutcome.Selected)?.selection ?: return null
        return ZalnoRenTarget(
            uid = selection.uid,
            name = selection.name.orEmpty(),
            avatar = selection.avatar.orEmpty(),
            gender = selection.gender
        )
    }

    /**
     * The picker is told how many photos may still be chosen; any non-Selected outcome gives an
     * empty list.
     */
    override suspend fun selectPhotos(remaining: Int): List<String> {
        val outcome = launchActivityResult(
            ZalnoRenPhotoLaunchRequest(remaining = remaining)
        )
        return (outcome as? ZalnoRenPhotoOutcome.Selected)?.paths.orEmpty()
    }

    /**
     * The outcome is discarded; the call only suspends until launchActivityResult returns.
     */
    override suspend fun previewPhotos(paths: List<String>, index: Int) {
        launchActivityResult(
            ZalnoRenPhotoPreviewRequest(paths = paths, index = index)
        )
    }

    override fun trackShareEvent(name: String, params: Map<String, String>) {
        // Only these four event names are reported; any other name returns from the function
        // before reporting, so unmapped events are dropped silently.
        val pageName = when (name) {
            "story_submit_click" -> "分享脱单故事页面提交按钮点击"
            "share_story_show" -> "分享脱单故事页面展示"
            "story_success_show" -> "分享脱单故事成功页面展示"
            "see_storycase_click" -> "看看别人的脱单故事按钮点击"
            else -> return
        }
        StatisticsHub.instance.report(StatisticsEvent(key = name, desc = pageName, params = params))
    }

    override fun onRate() {
        // A false result means no store could be opened, and the user gets a toast instead.
        val opened = AppMarketLauncher.getLazyInstance().openVendorMarket(this)
        if (!opened) {
            showToastRes(R.string.setting_about_score_nostore)
        }
    }

}
