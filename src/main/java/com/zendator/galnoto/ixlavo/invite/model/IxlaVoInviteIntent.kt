package com.zendator.galnoto.ixlavo.invite.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.ixlavo.common.model.response.Team

/**
 * 邀请页的用户意图集合。
 */
object IxlaVoInviteIntent {

    /**
     * 用户确认自定义活动输入时触发。
     *
     * @property input 用户输入的自定义文本
     */
    data class ConfirmCustom(
        val input: String
    ) : MviIntent, NotProguard

    /**
     * 用户点击 Link 渠道按钮时触发。
     */
    data object CopyLink : MviIntent, NotProguard

    /**
     * 初始化请求，携带邀请上下文。
     *
     * @param team 目标组队实体
     * @param allRecommendTexts 已解析好的推荐语列表
     * @param initialRound 初始轮次
     * @param source 发起来源
     */
    data class Initialize(
        val team: Team? = null,
        val allRecommendTexts: List<String> = emptyList(),
        val initialRound: Int = 0,
        val source: String? = null
    ) : MviIntent, NotProguard

    /**
     * 用户点选推荐素材之一。
     *
     * @property content 被点选的推荐文案原文
     */
    data class SelectRecommended(val content: String) : MviIntent, NotProguard

    /**
     * 用户点击 WeChat 渠道按钮时触发。
     */
    data object ShareWechat : MviIntent, NotProguard

    data object DismissOverlay : MviIntent, NotProguard

    data object InviteClick : MviIntent, NotProguard

    data object OpenCustomEditor : MviIntent, NotProguard

    data object OpenShall : MviIntent, NotProguard

    data object SaveClick : MviIntent, NotProguard

    data object SelectCustom : MviIntent, NotProguard

    data object ShuffleRecommendations : MviIntent, NotProguard
}
