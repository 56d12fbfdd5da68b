/*
 * Serves one AI search result page by routing purchase windows, match navigation, card-count
 * bookkeeping and pay events through the host activity. The window view and the player adapter
 * both wrap that activity, and the purchase controller receives both when a window is prepared.
 * Lifecycle calls forward to the window view. reload subscribes to "pay_success" once; destroy
 * unsubscribes and detaches the controller. A pay event with payload 7 reports its count through
 * the constructor callback.
 */
package com.zendator.galnoto.search.ai

import androidx.appcompat.app.AppCompatActivity
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.WindowViewImpl
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.search.ai.bridge.AiSearchSession
import com.zendator.galnoto.search.ai.model.AiSearchPurchaseSource
import com.zendator.galnoto.search.ai.model.AiSearchRecommendMatch
import com.zendator.galnoto.search.ai.model.AiSearchResultItem
import com.zendator.galnoto.user.utils.UserUtils
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.today.view.PurchaseFlashCityController
import app.renrito.RenriToNavigator
import app.search.tips.AiSearchTips

internal class SearchSession(
    private val activity: AppCompatActivity,
    private val httpTag: String,
    private val hasQaBranch: Boolean,
    private val onSearchCardNumChanged: (Int) -> Unit
) : AiSearchSession, EventListener {
    /**
     * The lifecycle forwards below and every purchase window prepared by onPurchaseSource share
     * this one window view.
     */
    private val windowViewImpl = WindowViewImpl(activity)
    private val playerView = SearchActivityView(activity)
    private val purchaseSearchView = PurchaseFlashCityController()
    /**
     * Guards registration, so repeated reload calls register only once and destroy unregisters
     * only after a registration.
     */
    private var subscribed = false

    /**
     * Arguments are copied by position, so their order must follow RecommendMatchBean's
     * constructor.
     */
    private fun toRecommendMatchBean(match: AiSearchRecommendMatch): RecommendMatchBean {
        return RecommendMatchBean(
            match.sid,
            match.match,
            match.isSuper,
            match.number,
            match.today,
            match.regretHint,
            match.isFreeOne,
            match.qaBranch,
            match.question,
            match.allowPush371
        )
    }

    override fun onPurchaseSource(source: AiSearchPurchaseSource) {
        // BOTTOM_BAR gets one panel label, and PRIMARY_BUTTON and AVATAR share the other. The when
        // is used as a value, so any new enum entry must be handled here before the code compiles.
        val panelSource = when (source) {
            AiSearchPurchaseSource.BOTTOM_BAR -> "\u641c\u7d22\u7ed3\u679c\u9875\u70b9\u51fb\u300c\u7acb\u5373\u83b7\u53d6\u300d"
            AiSearchPurchaseSource.PRIMARY_BUTTON,
            AiSearchPurchaseSource.AVATAR -> "\u641c\u7d22\u7ed3\u679c\u9875\u70b9\u51fb\u300c\u89e3\u9501\u4ed6/\u5979\u300d"
        }
        // The tip text depends on both hasQaBranch and the tapped source.
        purchaseSearchView.preparePurchaseSearchUserWindow(
            activity,
            panelSource,
            AiSearchTips.getTipText(hasQaBranch, source),
            playerView,
            windowViewImpl,
            false,
            null
        )
    }

    override fun onIndexChanged(currentNum: Int) {
        // Writes the count to the run cache first. The cached search is updated only when
        // `searchUserCache` is non-null.
        GalnoToApplication.getAppRunCache().searchCardNum = currentNum
        GalnoToApplication.getUserSession().searchUserCache?.searchCardNum = currentNum

        // Listeners receive the same count in EventData.count. Moving to card 3, for example,
        // writes 3 to both caches and dispatches a count of 3.
        EventBus.dispatchWithData(
            "refresh_search_card_num",
            EventData("").also { it.count = currentNum }
        )
    }

    override fun onRecommendMatch(item: AiSearchResultItem, type: Int, match: AiSearchRecommendMatch) {
        val user = item.card
        val sid = match.sid
        // A null sid is tracked as an empty string.
        UserUtils.trackMatchByType(httpTag, user.uid, sid ?: "", match.match, match.qaBranch)
        // Passes 2 for type 1 and 4 for any other type.
        RenriToNavigator.showRenriTo(
            activity,
            false,
            false,
            if (type == 1) 2 else 4,
            toRecommendMatchBean(match),
            user.uid,
            user.avatar,
            user.gender,
            true
        )
    }

    override fun reload() {
        if (!subscribed) {
            subscribed = true
            EventBus.register(arrayOf("pay_success"), this)
        }
    }

    override fun onStop() {
        windowViewImpl.initView2()
    }

    override fun onStart() {
        windowViewImpl.reloadPage()
    }

    override fun destroy() {
        if (subscribed) {
            EventBus.unregister(this)
            subscribed = false
        }
        // The controller is detached on every destroy, even when reload never registered the
        // listener.
        purchaseSearchView.detachPresenter()
    }

    override fun onPause() {
        windowViewImpl.hideLoadingView()
    }

    override fun onResume() {
        windowViewImpl.refreshPage()
    }

    override fun eventReceive(action: String, data: EventData) {
        // Only pay_success with payload 7 forwards its count. Other payloads are ignored even
        // though the listener receives them.
        if ("pay_success" == action && data.payload == 7) {
            onSearchCardNumChanged.invoke(data.count)
        }
    }
}
