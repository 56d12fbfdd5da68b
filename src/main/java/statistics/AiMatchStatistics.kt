/*
 * Reports fixed statistics events for the AI matching flow through StatisticsHub. The three
 * page-view and click trackers attach the caller's source as the only parameter, while the two
 * purchase trackers send their events unchanged.
 */
package statistics

import com.zendator.core.runtime.StatisticsEvent
import com.zendator.core.runtime.StatisticsHub

object AiMatchStatistics {

    private val landingPage = StatisticsEvent(
        key = "pageview_DraraLix_landingPage",
        desc = "AI牵线落地页访问"
    )

    private val chatEntryClick = StatisticsEvent(
        key = "click_DraraLix_chatEntry",
        desc = "AI牵线会话入口点击"
    )

    private val chatPageView = StatisticsEvent(
        key = "pageview_DraraLix_chat",
        desc = "AI牵线会话页访问"
    )

    private val purchasePopup = StatisticsEvent(
        key = "purches_popup_DraraLix",
        desc = "AI牵线购买弹窗弹出"
    )

    private val purchaseSuccess = StatisticsEvent(
        key = "paysuccess_purches_popup_DraraLix",
        desc = "AI牵线购买成功"
    )

    private fun report(event: StatisticsEvent) {
        StatisticsHub.report(event)
    }

    /**
     * Builds the event with params set to only the source entry; for example, source "home" gives
     * params {source=home}.
     */
    private fun withSource(event: StatisticsEvent, source: String): StatisticsEvent {
        return event.copy(params = mapOf("source" to source))
    }

    fun trackLandingPageView(source: String) {
        report(withSource(landingPage, source))
    }

    fun trackChatEntryClick(source: String) {
        report(withSource(chatEntryClick, source))
    }

    fun trackChatPageView(source: String) {
        report(withSource(chatPageView, source))
    }

    /**
     * Neither purchase event gets a source parameter.
     */
    fun trackPurchasePopup() {
        report(purchasePopup)
    }

    fun trackPurchaseSuccess() {
        report(purchaseSuccess)
    }
}
