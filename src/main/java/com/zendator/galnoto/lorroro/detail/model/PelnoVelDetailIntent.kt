/*
 * Defines the closed set of user and system events that the detail screen sends into its MVI flow,
 * all implementing MviIntent. Because the interface is sealed, a handler can match it with an
 * exhaustive when, so adding a member forces every such when to handle it. Pure events such as
 * clicks, visibility changes and dismissals are payload-free data objects. Events that carry data
 * are data classes, which also implement NotProguard: the id pair for LoadDetail, pay and
 * permission results, updated flags from closed dialogs, the chosen extension action and the rule
 * id. LoadDetail has defaults for both arguments, so it can be built with none, leaving the invite
 * id null.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.permission.PermissionResult
import com.zendator.galnoto.lorroro.detail.strategy.PelnoVelPayLaunchOutcome
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction

/**
 * 盲盒详情用户意图。
 */
sealed interface PelnoVelDetailIntent : MviIntent {
    /** 拉取/刷新详情 */
    data class LoadDetail(
        val pelnoVelId: String = "",
        val pelnovelInviteId: String? = null,
    ) : PelnoVelDetailIntent, NotProguard

    /** 点击报名 */
    data object SignupClick : PelnoVelDetailIntent

    /** 点击邀请同伴 */
    data object InviteCompanionClick : PelnoVelDetailIntent

    /** 点击加入陪伴者动作 */
    data object JoinCompanionClick : PelnoVelDetailIntent

    /** 点击定位 */
    data object LocationClick : PelnoVelDetailIntent

    /** 点击报名引导确认 */
    data object SignupGuideConfirmClick : PelnoVelDetailIntent

    /** 点击陪伴者引导确认 */
    data object CompanionGuideConfirmClick : PelnoVelDetailIntent

    /** 支付收银台关闭，携带支付拉起结果 */
    data class PayClosed(val outcome: PelnoVelPayLaunchOutcome) : PelnoVelDetailIntent, NotProguard

    /** 偏好弹窗关闭，携带是否已更新 */
    data class PreferenceClosed(val updated: Boolean) : PelnoVelDetailIntent, NotProguard

    /** 评价弹窗关闭，携带是否已更新 */
    data class ReviewClosed(val updated: Boolean) : PelnoVelDetailIntent, NotProguard

    /** 点击去完善资料 */
    data object GoCompleteProfile : PelnoVelDetailIntent

    /** 点击去面容验证 */
    data object GoFaceVerify : PelnoVelDetailIntent

    /** 关闭座位信息提示 */
    data object SeatInfoDismissClick : PelnoVelDetailIntent

    /** 关闭当前弹层 */
    data object DismissOverlay : PelnoVelDetailIntent

    /** 定位权限申请结果回传 */
    data class LocationPermissionResult(val result: PermissionResult) : PelnoVelDetailIntent, NotProguard

    /** 定位权限引导确认动作 */
    data object LocationPermissionGuideConfirmClick : PelnoVelDetailIntent

    /** 拒绝权限后重新申请定位权限 */
    data object RetryLocationPermissionClick : PelnoVelDetailIntent

    /** 前往系统设置 */
    data object GoToSettingsClick : PelnoVelDetailIntent

    /** 签到确认 CTA */
    data object CheckInConfirmClick : PelnoVelDetailIntent

    /** 取消报名确认 */
    data object CancelSignupConfirmClick : PelnoVelDetailIntent

    /** 签到权限申请结果 */
    data class CheckInPermissionResult(val result: PermissionResult) : PelnoVelDetailIntent, NotProguard

    /** 点击扩展操作 */
    data class ExtensionActionClick(
        val action: SignedLorroRoExtensionAction,
    ) : PelnoVelDetailIntent, NotProguard

    /** 详情页可见/不可见 */
    data object DetailVisible : PelnoVelDetailIntent
    /**
     * Counterpart of DetailVisible, documented by the comment above both. Visibility arrives as
     * two separate payload-free events rather than one flag.
     */
    data object DetailInvisible : PelnoVelDetailIntent

    /** 规则展开/收起 */
    data class RuleToggle(val id: PelnoVelRuleId) : PelnoVelDetailIntent, NotProguard

    /** 点击协议 */
    data object AgreementClick : PelnoVelDetailIntent

    /**
     * Payload-free click event kept separate from SignupClick and JoinCompanionClick, so
     * exhaustive handlers need their own branch for it.
     */
    data object CompanionSignupClick : PelnoVelDetailIntent
}
