/*
 * Hosts the Compose version of the my-page screen and acts as its navigation host. initData sends
 * Load to the view model, and Content renders PelnoVelMyPageRoute with this activity as host. The
 * route's navigation requests come back through the host methods, which launch detail, preference
 * or review screens for a result and reduce each outcome to a Boolean. markNeedRefreshList stores
 * a result that a caller later reads through handleResult.
 */
package com.zendator.galnoto.lorroro.mypage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.lorroro.mypage.PelnoVelMyPageHost
import com.zendator.galnoto.lorroro.PelnoVelNeedRefreshListResultResponse
import com.zendator.galnoto.lorroro.detail.strategy.PelnoVelDetailLaunchOutcome
import com.zendator.galnoto.lorroro.detail.strategy.PelnoVelDetailLaunchRequest
import com.zendator.galnoto.lorroro.mypage.route.PelnoVelMyPageRoute
import com.zendator.galnoto.lorroro.mypage.viewmodel.PelnoVelMyPageViewModel
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceDraft
import com.zendator.galnoto.lorroro.preference.strategy.PelnoVelPreferenceLaunchOutcome
import com.zendator.galnoto.lorroro.preference.strategy.PelnoVelPreferenceLaunchRequest
import com.zendator.galnoto.lorroro.review.strategy.PelnoVelReviewLaunchOutcome
import com.zendator.galnoto.lorroro.review.strategy.PelnoVelReviewLaunchRequest
import com.zendator.galnoto.lorroro.tablemates.activity.PelnoVelTablematesActivity
import pelnovel.Load

/**
 * PelnoVel 我的页 Activity。
 *
 * 负责装载 Compose 版 MyPage，并把页面内声明式导航收口为结果化 Activity 调用。
 */
class PelnoVelMyPageActivity :
    BaseMviActivity<PelnoVelMyPageViewModel>(PelnoVelMyPageViewModel::class.java),
    PelnoVelMyPageHost {

    /** PelnoVel 我的页 Activity 启动入口。 */
    companion object {

        /**
         * Caller-side check on the result this activity returns. It pairs with
         * markNeedRefreshList, whose result intent is what isRefreshNeeded inspects.
         */
        fun handleResult(resultCode: Int, data: Intent?): Boolean {
            return PelnoVelNeedRefreshListResultResponse.isRefreshNeeded(resultCode, data)
        }

        /**
         * Carries no extras, because the screen loads its own data through Load in initData.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PelnoVelMyPageActivity::class.java)
        }
    }

    override fun initWithBundle(bundle: Bundle?) = Unit

    override fun initView() = Unit

    override fun initData() {
        // Starts the view model's loading once initialization reaches this step.
        viewModel.onIntent(Load)
    }

    @Composable
    override fun Content() {
        // Passing this activity as host sends the route's navigation calls to the open and mark
        // methods below.
        PelnoVelMyPageRoute(
            viewModel = viewModel,
            host = this,
        )
    }

    // 详情页关闭时总会返回 Closed 结果
    override suspend fun openDetailForResult(pelnoVelId: String): Boolean {
        val outcome = launchActivityResult(
            PelnoVelDetailLaunchRequest(pelnoVelId = pelnoVelId),
        )
        // needRefreshList from the detail screen's result is returned as is, so the caller decides
        // whether to reload from it.
        return (outcome as PelnoVelDetailLaunchOutcome.Closed).needRefreshList
    }

    override suspend fun openPreferenceForResult(
        isFirstCompletion: Boolean,
        initialDraft: PelnoVelPreferenceDraft?,
    ): Boolean {
        val outcome = launchActivityResult(
            PelnoVelPreferenceLaunchRequest(
                isFirstCompletion = isFirstCompletion,
                initialDraft = initialDraft,
            ),
        )
        // Only an Updated outcome counts as a change, and any other outcome yields false.
        return outcome is PelnoVelPreferenceLaunchOutcome.Updated
    }

    override suspend fun openReviewForResult(pelnoVelId: String): Boolean {
        val outcome = launchActivityResult(
            PelnoVelReviewLaunchRequest(pelnoVelId = pelnoVelId),
        )
        // Same rule as for preferences: only Updated returns true.
        return outcome is PelnoVelReviewLaunchOutcome.Updated
    }

    override fun openTablemates(pelnoVelId: String) {
        // No result is awaited here, so returning from the tablemates screen never reports a
        // change.
        PelnoVelTablematesActivity.start(
            context = this,
            pelnoVelId = pelnoVelId,
        )
    }

    // 只登记需要刷新列表的结果，不主动关闭页面
    override fun markNeedRefreshList() {
        // Android keeps only the latest setResult call, so repeated marks are harmless. The result
        // reaches the caller only when this page finishes.
        setResult(RESULT_OK, PelnoVelNeedRefreshListResultResponse.createResultIntent())
    }
}
