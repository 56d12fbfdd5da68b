/*
 * Defines fixed StatisticsEvent values for the AI companion, matchmaking consultation and profile
 * optimization screens, and one public track function for each event that hands it to
 * StatisticsHub.report. Most events are built once as private vals and the same instance is
 * reported on every call. The two settings-page clicks are built fresh on each call through
 * bestieSettingsClick. They share one key and differ only in their "type" param. The object keeps
 * no other state, so the track functions can be called in any order.
 */
package com.zendator.galnoto.message.ai.statistics

import com.zendator.core.runtime.StatisticsEvent
import com.zendator.core.runtime.StatisticsHub

/**
 * 消息模块 AI/咨询页事件注册与跟打。
 */
internal object MessageAiStatistics {

    /**
     * The ids are the keys reported to StatisticsHub, and renaming one reports it under a new
     * id. Keep the mixed casing of the matchMaking ids as written.
     */
    private val ConsultantCheckClick = StatisticsEvent(
        key = "consultant_check_click",
        desc = "点击查看理想恋人报告按钮",
    )

    private val MatchMakingFirstResponse = StatisticsEvent(
        key = "matchMaking_consultation_firstResponse",
        desc = "咨询时用户主动回复第一句话",
    )

    private val MatchMakingConsultationEnds = StatisticsEvent(
        key = "matchMaking_consultationEnds",
        desc = "咨询会话结束",
    )

    private val BestieGuideShow = StatisticsEvent(
        key = "bestie_guide_show",
        desc = "AI闺蜜引导页展示",
    )

    private val BestieConvShow = StatisticsEvent(
        key = "bestie_conv_show",
        desc = "AI闺蜜对话页展示",
    )

    private val BestieAnalysisClick = StatisticsEvent(
        key = "bestie_analysis_click",
        desc = "好友分析按钮点击",
    )

    private val BestieSettingsShow = StatisticsEvent(
        key = "bestie_settings_show",
        desc = "AI闺蜜设置页面展示",
    )

    private val BestieProfileClick = StatisticsEvent(
        key = "bestie_profile_click",
        desc = "AI闺蜜好友头像点击",
    )

    private val BestieHelpClick = StatisticsEvent(
        key = "bestie_help_click",
        desc = "官方帮助指南点击",
    )

    private val OptimizationGuidanceShow = StatisticsEvent(
        key = "optimization_guidance_show",
        desc = "文字资料优化引导入口展示",
    )

    private val OptimizationAssistantShow = StatisticsEvent(
        key = "optimization_assistant_show",
        desc = "资料优化助手页面展示",
    )

    private val UpdateProfileClick = StatisticsEvent(
        key = "update_profile_click",
        desc = "资料优化助手一键更新按钮点击",
    )

    private val OptimizationVoiceClick = StatisticsEvent(
        key = "optimization_voice_click",
        desc = "资料优化助手语音模式点击",
    )

    /**
     * Both settings clicks report under the same id, bestie_settings_click, so the "type" value is
     * the only way to tell them apart. For example, trackBestieWakeSwitchClick sends type "唤醒开关"
     * and trackBestieDataAuthClick sends type "授权数据".
     */
    private fun bestieSettingsClick(type: String) = StatisticsEvent(
        key = "bestie_settings_click",
        desc = "AI闺蜜设置页面点击",
        params = mapOf("type" to type),
    )

    fun trackConsultantCheckClick() {
        StatisticsHub.report(ConsultantCheckClick)
    }

    /**
     * Reports on every call, and nothing here checks whether a reply was the first, so the caller
     * must call this only once per consultation.
     */
    fun trackMatchMakingFirstResponse() {
        StatisticsHub.report(MatchMakingFirstResponse)
    }

    fun trackMatchMakingConsultationEnds() {
        StatisticsHub.report(MatchMakingConsultationEnds)
    }

    fun trackBestieGuideShow() {
        StatisticsHub.report(BestieGuideShow)
    }

    fun trackBestieConvShow() {
        StatisticsHub.report(BestieConvShow)
    }

    fun trackBestieAnalysisClick() {
        StatisticsHub.report(BestieAnalysisClick)
    }

    fun trackBestieSettingsShow() {
        StatisticsHub.report(BestieSettingsShow)
    }

    fun trackBestieProfileClick() {
        StatisticsHub.report(BestieProfileClick)
    }

    fun trackBestieHelpClick() {
        StatisticsHub.report(BestieHelpClick)
    }

    fun trackBestieWakeSwitchClick() {
        // Builds a new event on each call rather than reusing a constant, since the params map
        // differs between the two settings clicks.
        StatisticsHub.report(bestieSettingsClick("唤醒开关"))
    }

    fun trackBestieDataAuthClick() {
        StatisticsHub.report(bestieSettingsClick("授权数据"))
    }

    fun trackOptimizationGuidanceShow() {
        StatisticsHub.report(OptimizationGuidanceShow)
    }

    fun trackOptimizationAssistantShow() {
        StatisticsHub.report(OptimizationAssistantShow)
    }

    fun trackUpdateProfileClick() {
        StatisticsHub.report(UpdateProfileClick)
    }

    fun trackOptimizationVoiceClick() {
        StatisticsHub.report(OptimizationVoiceClick)
    }
}
