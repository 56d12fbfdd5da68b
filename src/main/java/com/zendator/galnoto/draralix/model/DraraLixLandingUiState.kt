package com.zendator.galnoto.draralix.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * AI 智能匹配页面状态。
 *
 * [contentUrl] 随选中的 Tab 变化：
 * - [DraraLixLandingTab.AI_MATCHMAKING] -> [draraLixUrl] —— AI 智能匹配页
 * - [DraraLixLandingTab.MATCH_MAKER] -> [matchMakerUrl] —— 婚恋顾问页
 */
data class DraraLixLandingUiState(
    /** 是否展示「婚恋顾问」Tab；默认只展示 AI 智能匹配。 */
    val showMatchMakerTab: Boolean = false,
    /** 当前选中的 Tab，默认 AI 智能匹配。 */
    val selectedTab: DraraLixLandingTab = DraraLixLandingTab.AI_MATCHMAKING,
    /** AI 智能匹配页面地址。 */
    val draraLixUrl: String = "",
    /** 婚恋顾问页面地址。 */
    val matchMakerUrl: String = "",
    /** 标题栏是否处于抬升状态。 */
    val titleBarElevated: Boolean = false,
    /** 本次路由内用户是否点过婚恋顾问。 */
    val consultantClickedDuringVisit: Boolean = false,
    /** 当前弹窗；null 表示不展示。 */
    val overlay: DraraLixLandingOverlay? = null,
) : NotProguard {

    /** 当前选中 Tab 对应的页面地址。 */
    val contentUrl: String
        get() = if (selectedTab == DraraLixLandingTab.MATCH_MAKER) matchMakerUrl else draraLixUrl
}
