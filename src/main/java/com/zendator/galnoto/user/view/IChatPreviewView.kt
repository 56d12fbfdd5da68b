/*
 * The contact detail page implements this contract so its presenter can drive it. The presenter
 * can close the page after reports, flash matches or likes, refresh sections such as
 * certification, regard and bottom actions, and open VIP, report and more-menu windows. It also
 * reports the outcomes of super actions. Because the interface extends the matched-report and
 * super-like activity-result listeners, any implementer must also answer those flows.
 */
package com.zendator.galnoto.user.view

import android.os.Bundle
import com.zendator.galnoto.base.feature.report.image.IMatchedReportView
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.superlike.ISuperLikeActivityResultListener
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.user.preview.chat.ChatPreviewFriendMoreItems
import com.zendator.galnoto.user.preview.chat.ChatPreviewMoreMenu

/**
 * 联系人详情页
 */
interface IChatPreviewView : IMatchedReportView, ISuperLikeActivityResultListener {

    fun finishReportSuccess(setResult: Boolean, toastResId: Int)
    fun finishFlashMatch()

    /**
     * 如果是闪电速配 点赞后退出
     */
    fun finishFlashLiked()

    fun refreshCertify()

    /**
     * 下架 非好友显示
     */
    fun cancellation()

    fun hideRemind()

    fun hideRenewActive()

    fun loadPreviewSuccess()

    /**
     * The regard type from before the change is passed in, so the page can compare it with the
     * current one when it refreshes.
     */
    fun refreshRegard(oldRegardType: Int)

    fun showCancelMatchOrReportSheet()

    /**
     * Takes uid and sid as strings so a report flow can cancel that match directly, without going
     * back through the report sheet.
     */
    fun cancelMatchFromReport(uid: String, sid: String)

    /**
     * 更新头图比率
     */
    fun updateScrollAllYRatio()

    /**
     * 修改回应状态
     * 是否可发送
     */
    fun openRegard(canSend: Boolean)

    fun deleteSession()

    fun showRemindVipWindow(gender: Int)

    fun showUnlockVipWindow(avatar: String, gender: Int)

    fun showRemindConfirm()

    fun showNeedSelfCertify(selfFaceState: Int)

    fun showFlashReport(fromRecord: Boolean)

    fun showReport()

    fun startGeneralReport()

    fun finishFlashReported(extras: Bundle?)

    fun openReportFeedbackAndFinish()

    /**
     * 更多功能(举报 取消匹配)
     */
    fun showMoreMenu(menu: ChatPreviewMoreMenu, friendItems: ChatPreviewFriendMoreItems? = null)

    fun dismissMoreMenu()

    /**
     * 筛选没通过 重新开启寻缘
     */
    fun showRenewActive()

    fun userActionTime()

    fun showRevokePassVip(from: String)

    fun showRenewActiveVipWindow()

    /**
     * 更新快捷操作
     */
    fun refreshBottomAction()

    /**
     * This callback returns a Boolean, unlike the others here, so the caller can make a super
     * action wait on the page's answer.
     */
    fun ensureCanPostSuper(): Boolean

    /**
     * judge is an Int code; the bean and comment are null when a 401 counts as success.
     */
    fun ctrlSuperSuccess(
        recommendMatchBean: RecommendMatchBean?,
        judge: Int,
        quiet: Boolean,
        comment: String?
    )

    fun sendSuperMessageSuccess(comment: String)

    fun ctrlSuperFailure()

    /**
     * Passes the privilege flag together with the target user's info, so the page can choose its
     * response from both.
     */
    fun cantSuperEveryDay(inSuperPrivilege: Boolean, simpleUserInfo: SimpleUserInfo)

    /**
     * The like flag tells which animation variant to play.
     */
    fun showCtrlSuperAnim(like: Boolean)
}
