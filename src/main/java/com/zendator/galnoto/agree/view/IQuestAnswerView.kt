/*
 * Callbacks a page-loading question-and-answer screen implements so its controller can drive it:
 * cache and expiry results, question and answer editing, reminders, previews, chat handoff with a
 * SessionUserBean, and the guide, exit and VIP dialogs.
 */
package com.zendator.galnoto.agree.view

import android.text.SpannableString
import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.agree.bean.AgreeSessionBean

interface IQuestAnswerView : IPageLoadingView {
    fun jumpAddQuestion()
    fun loadCacheSuccess(showOnBoard: Boolean)
    fun alreadyExpireRemoved()
    fun showAddLayout()
    fun refreshTimeoutNotificationTip(showTip: Boolean)
    fun matchQa(animate: Boolean)
    fun editQuestion()
    fun editAnswer(content: String, quest: String, position: Int)
    fun remindSuccess()
    fun refreshCanceled()
    fun addQuestion()
    /**
     * Overloads the no-argument editQuestion, and this form carries the text and its position.
     */
    fun editQuestion(content: String, position: Int)
    fun setAnswer(position: Int)
    fun previewUser()
    /**
     * Has an empty default body, so implementers need not override it, and a call does nothing
     * unless they do.
     */
    fun refreshAnswerMessagePreview(previewMsg: SpannableString, hintMsgCount: Int) {}
    fun goRemindQuestPage()
    fun toTalk(type: Int, toUserData: SessionUserBean, agreeSessionData: AgreeSessionBean?)
    fun showGuideDialog()
    fun showQuestExitConfirmDialog(toUserData: SessionUserBean)
    fun showAnswerExitConfirmDialog(toUserData: SessionUserBean)
    fun showRemindVipPurchaseWindow(remindType: Int)
    fun showExitConfirmWindow(from: String)
    fun showSayHiDirectlyGuide()
}
