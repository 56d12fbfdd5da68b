/*
 * Callbacks a page-loading screen implements: empty and success states, quest navigation that
 * carries an AgreeContent, remind clicks, and a VIP purchase window given the remind times.
 */
package com.zendator.galnoto.agree.view

import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.galnoto.agree.bean.AgreeContent

interface IAgreeFinishView : IPageLoadingView {
    fun showEmpty()
    fun initSuccess(remindTimes: Int)
    fun goFemaleRemindQuestPage(agreeContent: AgreeContent)
    fun jumpQuestAnswerActivity(questStatus: Int, agreeContent: AgreeContent)
    fun clickRemind(agreeContent: AgreeContent)
    fun showRemindVipPurchaseWindow(remindTimes: Int)
}
