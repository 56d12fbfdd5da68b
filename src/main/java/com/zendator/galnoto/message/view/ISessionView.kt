/*
 * Declares the view-side contract for the session list screen, through which callers push list
 * changes, VIP and banner refreshes, waiting guides, Q&A entry points, session filtering and
 * navigation. It combines the matched-report callbacks with page-loading state from
 * IPageLoadingView. Session filtering spans filterSession, filterSessionComplete and
 * resetSessionFilterUi, the last two annotated @MainThread. Only the three cancel-match members
 * have bodies, each forwarding to IMatchedReportView's default.
 */
package com.zendator.galnoto.message.view

import android.view.View
import androidx.annotation.MainThread
import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.base.feature.report.image.IMatchedReportView
import com.zendator.galnoto.regard.bean.RegardUserItemBean

/**
 * 1、通知消息列表变化
 * 2、有新的用户消息
 */
interface ISessionView : IMatchedReportView, IPageLoadingView {

    /**
     * 会话列表
     */
    fun sessionList()

    fun loadDataSuccess()

    /**
     * 刷新VIP图标展示
     */
    fun refreshPayVip()

    /**
     * 显示男生等待引导
     */
    fun showMaleWaitingGuide()

    fun hideMaleWaitingGuide()

    fun showFemaleWaitingGuide()

    fun hideFemaleWaitingGuide()

    /**
     * 显示禁止访问页面
     */
    fun showForbiddenPage(errorCode: Int)

    /**
     * 通知消息列表变化
     */
    fun sessionListChange()

    /**
     * 收到新的聊天缘
     */
    fun receivedRegard()

    /**
     * 刷新banner，显示或隐藏
     */
    fun refreshBanner(show: Boolean)

    /**
     * 刷新通知消息点
     */
    fun refreshNotificationTip()

    /**
     * 更新基础信息
     */
    fun updateBasicInfo(hasBasicInfo: Boolean)

    fun updateQATitles()

    fun showMaleQA(openAnswer: Boolean)

    fun hideMaleQA()

    fun showFemaleQA(openQuestion: Boolean, openReview: Boolean)

    fun hideFemaleQA()

    /**
     * Returns a Boolean, so each implementer must report a result to the caller.
     */
    fun showFullTop(): Boolean

    fun shallComplete(handled: Boolean)

    fun showRenewActive(messageContent: MessageContent)

    fun gotoFinish(isMale: Boolean, review: Boolean)

    fun showPostsDot(count: Int, unreadNotification: Boolean)

    /**
     * 已冻结
     */
    fun onFrozen()

    fun filterHelp()

    fun filterSession(filter: String)

    /**
     * 会话过滤完成
     */
    @MainThread
    fun filterSessionComplete(success: Boolean, filter: String)

    /**
     * 重置会话过滤UI
     */
    @MainThread
    fun resetSessionFilterUi()

    /**
     * 跳转到已取消的匹配关系详情
     */
    fun jumpCanceledMatchProfile(uid: String)

    /**
     * 跳转到已取消的匹配关系聊天缘
     */
    fun jumpCanceledMatchRegard(target: RegardUserItemBean)

    /**
     * 跳转到已收到的聊天缘
     */
    fun jumpRegardReceivedActivity()

    /**
     * 跳转到聊天页面
     */
    fun jumpMessageActivity(messageContent: MessageContent, canceled: Boolean)

    /**
     * agreeContent is nullable, so implementations must also handle being called with only a type.
     */
    fun jumpQaDetailActivity(type: Int, agreeContent: AgreeContent?)

    /**
     * 添加到匹配列表
     */
    fun onAgreeAdded(status: Int)

    /**
     * 复位到匹配列表第一页
     */
    fun scrollAgreeToFirst()

    fun dismissAndNextBanner(type: Int)

    fun jumpReviewActivity(agreeContent: AgreeContent?)

    fun longClickSession(v: View, position: Int)

    /**
     * 跳转到喜欢我的页面
     */
    fun jumpLikedMe(uid: String, title: String)

    fun receiveTheOneAccept(uid: String)

    fun jumpGroupSessionActivity()

    fun jumpMarryAiActivity()

    /**
     * Explicitly forwards to IMatchedReportView's default body; overriding it again in an
     * implementer drops that behaviour unless super is called.
     */
    override fun cancelMatch(showTip: Boolean, params: CancelMatchParams) {
        super<IMatchedReportView>.cancelMatch(showTip, params)
    }

    override fun onCancelFailure(errorCode: Int, message: String, params: CancelMatchParams) {
        super<IMatchedReportView>.onCancelFailure(errorCode, message, params)
    }

    override fun onCancelSuccess(params: CancelMatchParams, showTip: Boolean) {
        super<IMatchedReportView>.onCancelSuccess(params, showTip)
    }

}
