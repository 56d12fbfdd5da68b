package com.zendator.galnoto.lorroro.detail

import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.base.permission.PermissionResult
import com.zendator.galnoto.lorroro.detail.strategy.PelnoVelPayLaunchOutcome
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceMode
import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs
import com.zendator.core.route.table.originalapp.FeaturePayRoute

/**
 * 拼桌详情 Host（ViewModel → Page）：导航 / ActivityResult / 分享 / 列表刷新等副作用。
 *
 * 需要等待结果的入口以 suspend 函数返回结果：
 * - [openPreferenceForResult]：返回是否“完成”。
 * - [openPayForResult]：返回支付拉起结果 [PelnoVelPayLaunchOutcome]。
 * - [openReviewForResult]：true 表示已提交。
 * - [openLocation]：返回定位权限结果 [PermissionResult]。
 */
interface PelnoVelDetailHost : MviHost {
    /** 跳转人脸核验 */
    fun openFaceVerify()

    /** 唤起子模块新建/编辑偏好；返回是否完成（用于 VM 决定刷新） */
    suspend fun openPreferenceForResult(mode: PelnoVelPreferenceMode): Boolean

    /** 唤起支付并等待结果。 */
    suspend fun openPayForResult(route: FeaturePayRoute): PelnoVelPayLaunchOutcome

    /** 唤起评价流程；返回 true 表示已提交 */
    suspend fun openReviewForResult(pelnoVelId: String): Boolean

    /** 分享同行邀请（VM 已拼好链接；分享分发归宿主） */
    fun shareCompanionInvite(
        shareUrl: String,
        nickname: String,
        avatarUrl: String,
        gender: Int,
    )

    /** 打开活动地点 */
    suspend fun openLocation(
        name: String,
        address: String,
        info: String,
        lat: Double,
        lng: Double,
    ): PermissionResult

    /**
     * Fire-and-forget navigation keyed only by pelnoVelId; the VM waits for no result.
     */
    fun openIceBreak(pelnoVelId: String)

    /**
     * Not a suspend call like the result-returning entries, so the VM gets no outcome back from
     * the table chat; everything needed to open it travels in the args object.
     */
    fun openTableChat(args: PelnoVelTableChatOpenArgs)

    /**
     * Keyed only by pelnoVelId, like openIceBreak, and returns nothing.
     */
    fun openTablemates(pelnoVelId: String)

    /**
     * The VM passes a ready URL; no result comes back.
     */
    fun openAgreement(url: String)

    /** 让列表感知“刚报名/刚改偏好” → 返回后自刷新 */
    fun markNeedRefreshList()

    /** 唤起填写资料 */
    fun fillInfo()

    /** 跳完善资料流程 */
    fun completeProfile()

    /** 写回邀请城市 */
    fun setInviteCity(city: String)
}
