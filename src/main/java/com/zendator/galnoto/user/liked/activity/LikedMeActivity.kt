/*
 * Hosts the liked-me Compose page and forwards lifecycle moments to LikedMeViewModel as
 * LikedMeIntent values. As the LikedMeView, it carries out the view model's and route's side
 * effects: paging through a preview screen for results, broadcasting like events, routing, and
 * handing payment and match chat to the legacy host. The first intent sent is Initialize, with the
 * "key_from" extra. Started and Resumed follow on every onStart and onResume.
 */
package com.zendator.galnoto.user.liked.activity

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.event.EventData
import app.event.bus.EventBus
import com.zendator.core.route.table.originalapp.LikedMeRoute
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.library.subscribe.SubscribeManager
import com.zendator.galnoto.screen.liked.LikedMeLegacyStore
import com.zendator.galnoto.screen.liked.LikedMePageRoute
import com.zendator.galnoto.screen.liked.LikedMeView
import com.zendator.galnoto.screen.liked.LikedMeViewModel
import com.zendator.galnoto.screen.liked.model.LikedMeEffect
import com.zendator.galnoto.screen.liked.model.LikedMeIntent
import com.zendator.galnoto.screen.liked.model.LikedMePreviewResult
import com.zendator.galnoto.screen.liked.strategy.LikedMePreviewRequest
import routing.RouteNavigation

class LikedMeActivity :
    BaseMviActivity<LikedMeViewModel>(LikedMeViewModel::class.java),
    LikedMeView {
    override fun initData() {
        // A missing "key_from" extra passes null to Initialize.
        viewModel.onIntent(LikedMeIntent.Initialize(intent.getStringExtra("key_from")))
    }

    override fun initView() = Unit

    @Composable
    override fun InitView() {
        LikedMePageRoute(viewModel = viewModel, host = this)
    }

    /**
     * Suspends until the launched preview screen returns its LikedMePreviewResult. The current
     * uids and page number travel in the request.
     */
    override suspend fun loadMore(currentUids: List<String>, pageNum: Int): LikedMePreviewResult =
        launchActivityResult(
            LikedMePreviewRequest(uids = currentUids, likedNum = pageNum)
        )

    /**
     * Both events carry the same tag and uid, first on "liked_me_ctrl" and then on
     * "check_recover".
     */
    override fun onLikeCompleted(effect: LikedMeEffect.LikeCompleted) {
        EventBus.dispatchWithData(
            "liked_me_ctrl",
            EventData(effect.tag).apply { payload = effect.uid }
        )
        EventBus.dispatchWithData(
            "check_recover",
            EventData(effect.tag).apply { payload = effect.uid }
        )
    }

    /**
     * The route hands the chosen exposure offer's pay content here (LikedMeEffect.PayExposure);
     * the legacy host opens the payment for it.
     */
    override fun showToast(content: String) {
        // With no legacy host set, the pay content is dropped and nothing opens.
        LikedMeLegacyStore.legacyHost()?.openUserProfile(this, content)
    }

    override fun navigateTo(route: LikedMeRoute) {
        RouteNavigation.navigate(route, this)
    }

    override fun showMatch(effect: LikedMeEffect.OpenMatch) {
        // As with payment, a missing legacy host means no match chat is opened.
        LikedMeLegacyStore.legacyHost()?.startMatchChat(this, effect)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onIntent(LikedMeIntent.Resumed)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onIntent(LikedMeIntent.Started)
    }

    override fun initWithBundle(savedInstanceState: Bundle?) = Unit

    override fun showLikedUsers(uids: List<String>) {
        // When no subscriber is registered under this key, the element is null and the uids are
        // dropped; toMutableList hands the subscriber its own copy.
        SubscribeManager.INSTANCE.getSubscribeElement(
            "subscribe_key_liked_smooth"
        )?.publisher("subscribe_key_post_cycle_load_more_data", uids.toMutableList())
    }
}
