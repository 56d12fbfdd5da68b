/*
 * Defines every event the party list screen can send into its MVI layer as one sealed interface,
 * so a `when` over `LorroRoIntent` can be exhaustive. Events that carry data are data classes that
 * also implement `NotProguard`. Events without data are singletons.
 */
package com.zendator.galnoto.lorroro.list.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.permission.PermissionResult
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction

/** 盲盒派对列表页 MVI 的 Intent。*/
sealed interface LorroRoIntent : MviIntent {
    /** 进入页面；[showGuide] 表示是否展示新手引导。*/
    data class Enter(val showGuide: Boolean) : LorroRoIntent, NotProguard

    /** 拉取/刷新列表，可指定城市。*/
    data class LoadList(val city: String? = null) : LorroRoIntent, NotProguard

    /** 点卡片（[fromSignedSection] = 点的是已报名区的卡片）。*/
    data class CardClick(val card: PelnoVelCardUiModel, val fromSignedSection: Boolean = false) : LorroRoIntent, NotProguard

    /** 已报名卡片上的操作点击。*/
    data class SignedCardActionClick(
        val card: PelnoVelCardUiModel,
        val action: SignedLorroRoExtensionAction,
    ) : LorroRoIntent, NotProguard

    /** 按邀请 id 打开详情。*/
    data class OpenInviteDetail(val pelnovelInviteId: String) : LorroRoIntent, NotProguard

    /** 评价页关闭回传，[updated] 表示是否已更新。*/
    data class ReviewClosed(val updated: Boolean) : LorroRoIntent, NotProguard

    /**
     * Carries no city. The chosen city arrives later as `CitySelected`, and closing without a
     * choice arrives as `CitySelectorDismiss`.
     */
    object CityClick : LorroRoIntent

    /** 选中城市。*/
    data class CitySelected(val city: String) : LorroRoIntent, NotProguard
    /** 城市选择器关闭。*/
    data object CitySelectorDismiss : LorroRoIntent

    /**
     * Carries no data. The permission outcome for check-in comes back separately as
     * `CheckInPermissionResult`.
     */
    object CheckIn : LorroRoIntent

    /** 签到所需权限的结果回传。*/
    data class CheckInPermissionResult(val result: PermissionResult) : LorroRoIntent, NotProguard

    /**
     * A plain object rather than a data object, so its `toString` is the default
     * class-name-and-hash form. It still equals only itself.
     */
    object GuideShown : LorroRoIntent

    /** 新手引导关闭。*/
    data object GuideDismiss : LorroRoIntent

    /** 前往完善资料。 */
    data object GoCompleteProfile : LorroRoIntent

    /** 前往人脸认证。 */
    data object GoFaceVerify : LorroRoIntent

    /**
     * A plain object, unlike the neighbouring `GoCompleteProfile` and `GoFaceVerify` data objects.
     */
    object GoPermissionSettings : LorroRoIntent

    /**
     * Carries no invite id, unlike `OpenInviteDetail`.
     */
    object InviteShare : LorroRoIntent

    /** 点击「我的」入口。 */
    data object MyPageClick : LorroRoIntent

    /** 我的页关闭回传，[needRefreshList] 表示是否需刷新列表。 */
    data class MyPageClosed(val needRefreshList: Boolean) : LorroRoIntent, NotProguard

    /** 关闭叠层。 */
    data object DismissOverlay : LorroRoIntent

    /**
     * Kept separate from `DismissOverlay`.
     */
    object DismissDialog : LorroRoIntent

    /** 重试。 */
    object Retry : LorroRoIntent

    /** 重新加载。 */
    object Reload : LorroRoIntent

    /** The list became visible. */
    data object Scroll : LorroRoIntent

    /** The list is no longer visible. */
    data object Back : LorroRoIntent

    /** 详情页关闭回传。 */
    data class DetailClosed(val needRefreshList: Boolean, val inviteCity: String? = null) : LorroRoIntent, NotProguard
}
