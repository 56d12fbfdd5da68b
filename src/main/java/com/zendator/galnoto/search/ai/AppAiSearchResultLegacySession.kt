/*
 * Runs the result page's purchase, match and search-card logic on the host activity. After attach
 * it listens for pay_success events and reports the new card count through onSearchCardNumChanged,
 * and destroy undoes this. Lifecycle calls are forwarded to a ViewImp that, along with
 * LegacyPurchaseBaseView, is handed to the purchase proxy when the purchase window opens.
 */
package com.zendator.galnoto.search.ai

import androidx.appcompat.app.AppCompatActivity
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.ViewImp
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.match.RecommendMatchSuccessLauncher
import com.zendator.galnoto.recommend.views.PurchaseSearchUserProxy
import com.zendator.galnoto.search.ai.bridge.AiSearchResultLegacySession
import com.zendator.galnoto.search.ai.model.AiSearchPurchaseSource
import com.zendator.galnoto.search.ai.model.AiSearchRecommendMatch
import com.zendator.galnoto.search.ai.model.AiSearchResultItem
import com.zendator.galnoto.search.statistics.DirectionalSearchPurchaseStatistics
import com.zendator.galnoto.user.utils.UserUtils

/**
 * 对遗留的结果页逻辑进行 Android 运行时托管。
 */
internal class AppAiSearchResultLegacySession(
    private val activity: AppCompatActivity,
    private val httpTag: String,
    private val isConditionSearch: Boolean,
    private val onSearchCardNumChanged: (Int) -> Unit,
) : AiSearchResultLegacySession, GalnoToEventReceiveListener {

    /**
     * Guards against registering the listener twice and against unregistering when it was never
     * registered.
     */
    private var attached = false
    /**
     * Built once per session so that lifecycle forwarding and the purchase window share the same
     * view object.
     */
    private val legacyView = ViewImp(activity)
    private val purchaseProxy = PurchaseSearchUserProxy()
    private val legacyBaseView = LegacyPurchaseBaseView(activity)

    override fun attach() {
        if (attached) {
            return
        }
        attached = true
        OneToMoreEventServices.register(arrayOf("pay_success"), this)
    }

    /**
     * The purchase proxy is detached even when attach was never called.
     */
    override fun destroy() {
        if (attached) {
            OneToMoreEventServices.unregister(this)
            attached = false
        }
        purchaseProxy.detachPurchaseSearchUserView()
    }

    /**
     * Each lifecycle call goes straight to the ViewImp, so the host must call these in step with
     * its own lifecycle.
     */
    override fun onStart() = legacyView.viewStart()
    override fun onResume() = legacyView.viewResume()
    override fun onPause() = legacyView.viewPause()
    override fun onStop() = legacyView.viewStop()

    override fun eventReceive(action: String, data: GalnoToEventData) {
        // Other pay_success events are ignored; only those with entity 7 pass data.arg as the new
        // card count.
        if (action == "pay_success" && data.entity == 7) {
            onSearchCardNumChanged(data.arg)
        }
    }

    override fun openPurchase(source: AiSearchPurchaseSource) {
        // The label depends on the tapped control: the bottom bar gets one text, while the primary
        // button and the avatar share the other.
        val name = when (source) {
            AiSearchPurchaseSource.BOTTOM_BAR -> "搜索结果页点击「立即获取」"
            AiSearchPurchaseSource.PRIMARY_BUTTON, AiSearchPurchaseSource.AVATAR -> "搜索结果页点击「解锁他/她」"
        }
        purchaseProxy.preparePurchaseSearchUserWindow(
            activity,
            name,
            DirectionalSearchPurchaseStatistics.source(isConditionSearch, source),
            legacyBaseView,
            legacyView,
            vipClick = null,
        )
    }

    override fun showMatch(item: AiSearchResultItem, judge: Int, match: AiSearchRecommendMatch) {
        UserUtils.trackMatchByType(
            httpTag,
            item.card.uid,
            match.sid.orEmpty(),
            match.match,
            match.qaBranch,
        )
        RecommendMatchSuccessLauncher.show(
            activity,
            false,
            false,
            if (judge == 1) 2 else 4,
            match.toLegacyBean(),
            item.card.uid,
            item.card.avatar,
            item.card.gender,
            true,
        )
    }

    /**
     * Stores the count in both the run cache and its searchUser, if present, and then broadcasts
     * it in the entity field of refresh_search_card_num.
     */
    override fun syncSearchCardNum(count: Int) {
        GalnoToApplication.getAppRunCache().apply {
            searchCardNum = count
            searchUser?.searchCardNum = count
        }
        val data = GalnoToEventData("")
        data.entity = count
        OneToMoreEventServices.postEvent("refresh_search_card_num", data)
    }

    /**
     * Arguments are positional, so their order has to match the RecommendMatchBean constructor.
     */
    private fun AiSearchRecommendMatch.toLegacyBean(): RecommendMatchBean {
        return RecommendMatchBean(
            sid,
            match,
            isSuper,
            number,
            today,
            regretHint,
            isFreeOne,
            qaBranch,
            question,
        )
    }
}
