/*
 * Declares the invite page's user intents as members of one MviIntent interface, where the data
 * classes carry the user's input or the page's starting context and the data objects carry
 * nothing. The interface is not sealed, so a when over these intents needs an else branch.
 * Initialize has defaults for every field, so it can be sent with no arguments.
 */
package com.zendator.galnoto.ixlavo.invite.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.ixlavo.common.model.response.Team

/**
 * 邀请页的用户意图集合。
 */
interface IxlaVoInviteIntent : MviIntent {

    /**
     * 用户确认自定义活动输入时触发。
     *
     * @property input 用户输入的自定义文本
     */
    data class ConfirmCustom(
        val input: String
    ) : IxlaVoInviteIntent, NotProguard

    /**
     * 用户点击 Link 渠道按钮时触发。
     */
    data object CopyLink : IxlaVoInviteIntent, NotProguard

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
    ) : IxlaVoInviteIntent, NotProguard

    /**
     * 用户点选推荐素材之一。
     *
     * @property content 被点选的推荐文案原文
     */
    data class SelectRecommended(val content: String) : IxlaVoInviteIntent, NotProguard

    /**
     * 用户点击 WeChat 渠道按钮时触发。
     */
    data object ShareWechat : IxlaVoInviteIntent, NotProguard

    /**
     * The intents from here down carry no payload, so each is a single shared instance; any
     * context a handler needs for them must come from the state it already holds.
     */
    data object DismissOverlay : IxlaVoInviteIntent, NotProguard

    data object InviteClick : IxlaVoInviteIntent, NotProguard

    data object OpenCustomEditor : IxlaVoInviteIntent, NotProguard

    data object OpenShall : IxlaVoInviteIntent, NotProguard

    data object SaveClick : IxlaVoInviteIntent, NotProguard

    data object SelectCustom : IxlaVoInviteIntent, NotProguard

    data object ShuffleRecommendations : IxlaVoInviteIntent, NotProguard
}
