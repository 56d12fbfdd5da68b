package statistics

import com.zendator.core.runtime.StatisticsEvent
import com.zendator.core.runtime.StatisticsHub

object AiMatchStatistics {

    private val landingPage = StatisticsEvent(
        id = "pageview_DraraLix_landingPage",
        description = "AI牵线落地页访问"
    )

    private val chatEntryClick = StatisticsEvent(
        id = "click_DraraLix_chatEntry",
        description = "AI牵线会话入口点击"
    )

    private val chatPageView = StatisticsEvent(
        id = "pageview_DraraLix_chat",
        description = "AI牵线会话页访问"
    )

    private val purchasePopup = StatisticsEvent(
        id = "purches_popup_DraraLix",
        description = "AI牵线购买弹窗弹出"
    )

    private val purchaseSuccess = StatisticsEvent(
        id = "paysuccess_purches_popup_DraraLix",
        description = "AI牵线购买成功"
    )

    private fun report(event: StatisticsEvent) {
        StatisticsHub.report(event)
    }

    /**
     * The copy carries only the source param. The shared base events are never changed, so each
     * call starts clean.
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
     * Purchase events are reported without a source param.
     */
    fun trackPurchasePopup() {
        report(purchasePopup)
    }

    fun trackPurchaseSuccess() {
        report(purchaseSuccess)
    }
}
