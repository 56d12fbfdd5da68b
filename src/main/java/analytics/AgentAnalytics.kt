/*
 * Each public function posts one fixed key with its description as a PointEvent through the shared
 * StatisticsManager instance; none takes arguments, so no per-call data, such as a toggle's new
 * state, is sent.
 */
package analytics

import com.zendator.galnoto.statistics.PointEvent
import com.zendator.galnoto.statistics.StatisticsManager

/**
 * 埋点：AI 助手（闺蜜、资料优化）与 LansaZa 引导、设置页的事件，经 StatisticsManager 上报。
 */
object AgentAnalytics {

    /**
     * The single path for every event here; each call builds a new PointEvent.
     */
    private fun post(key: String, desc: String) {
        StatisticsManager.instance.postEvent(PointEvent(key, desc))
    }

    fun reportAgentEntry() = post("agent_entry", "AI助手入口进入")

    fun reportBestieEntry() = post("bestie_entry", "AI闺蜜入口进入")

    fun reportProfileOptimizeEntry() = post("agent_profile_optimize_entry", "资料优化入口进入")

    fun reportProfileOpen() = post("agent_profile_open", "AI助手打开资料")

    fun reportFirstSend() = post("agent_first_send", "AI助手首次发送消息")

    fun reportProductShown() = post("agent_product_show", "AI助手商品展示")

    fun trackFriendEnter() = post("agent_friend_enter", "AI助手进入好友模式")

    fun trackFriendExit() = post("agent_friend_exit", "AI助手退出好友模式")

    fun trackProfileUpdate() = post("agent_profile_update", "AI助手更新资料")

    fun trackProfileOptimize() = post("agent_profile_optimize", "AI助手资料优化")

    fun reportGuideOpen() = post("lansaza_guide_open", "引导页打开")

    fun reportGuide375Open() = post("lansaza_guide_375_open", "AI助手引导页打开")

    fun trackGuideShown() = post("agent_guide_show", "会话页AI助手引导展示")

    /**
     * Settings events come in pairs whose keys differ by prefix: lansaza_ for the settings page
     * and agent_ for the AI helper's settings page, so the caller picks the function by page.
     */
    fun trackSettingsShown() = post("lansaza_settings_show", "设置页展示")

    fun trackAgentSettingsShown() = post("agent_settings_show", "AI助手设置页展示")

    fun trackDataAuthToggled() = post("lansaza_data_auth_toggle", "设置页数据授权开关")

    fun trackAgentDataAuthToggled() = post("agent_data_auth_toggle", "AI助手数据授权开关")

    fun trackWakeToggled() = post("lansaza_wake_toggle", "设置页唤醒开关")

    fun trackAgentWakeToggled() = post("agent_wake_toggle", "AI助手唤醒开关")
}
