/*
 * Connects the AI input panel to the post list fragment: a suggestion fills the comment field, a
 * pay request opens a purchase window and refreshes the panel's helper count on success, and
 * request metadata comes from the fragment's comment post. Every call reads the fragment's current
 * state, and several use requireActivity, so the fragment must be attached.
 */
package com.zendator.galnoto.post.fragment

import com.zendator.core.runtime.RunCacheServices
import com.zendator.galnoto.message.panel.AiInputPanel
import com.zendator.galnoto.pay.view.OnPayResultListener
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.showSoftInput

class CommentAiInputListener(private val fragment:PostListFragment): AiInputPanel.OnAiInputListener {

    override fun onInputSuggest(content: String) {
        fragment.commentInputBinding?.commentEditText?.setText(content)
        // Puts the cursor after the inserted text before showing the keyboard, e.g. a 12-character
        // suggestion leaves the cursor at index 12.
        fragment.commentInputBinding?.commentEditText?.setSelection(content.length)
        fragment.commentInputBinding?.commentEditText?.showSoftInput(fragment.requireActivity())
    }

    override fun onPay() {
        // Only the success branch does work; cancelling the purchase leaves the panel as it was.
        fragment.preparePurchaseMessageAiWindow(fragment.requireActivity(),1,fragment,fragment,PointConstants.commentai_buy_click,object :OnPayResultListener{
            override fun onPaySuccess() {
                StatisticsManager.getInstance().postSourceEvent(PointConstants.assistant_buysuccess_show, "评论小助手")
                // A null cached count resets the panel to 0; the bottom view is then dismissed.
                fragment.aiInputPanel?.setBaseData(RunCacheServices.aiSuggestCache.aiHelperNum?:0)
                fragment.dismissBottomView()
            }

            override fun onPayCancel() {
            }

        })
    }

    override fun getSessionId(): String {
        // Prefers the presenter's sid, falls back to the comment post's session sid, and returns
        // an empty string when both are null.
        var sessionId = fragment.presenter?.sid
        if (sessionId == null) {
            sessionId = fragment.commentPost?.session?.sid
        }
        if (sessionId == null) {
            return ""
        }
        return sessionId
    }

    override fun refreshBefore(): Boolean {
        // When the session check reports it canceled, the panel is failed, the comment input
        // hidden and false returned so the refresh does not go ahead; otherwise true.
        val checkSessionCanceled = MessageUtils.checkSessionCanceled(getSessionId(), true)
        if(checkSessionCanceled){
            fragment.aiInputPanel?.fail()
            fragment.hideCommendInput()
            return false
        }
        return true
    }

    override val requestUnique: List<Pair<String, String>>?
        get() {
            // Yields a single pid pair when the comment post has a pid, otherwise null.
            val pid = fragment.commentPost?.post?.pid
            if(pid!=null){
                return listOf(Pair("pid",pid))
            }
            return null
        }

    override val requestType: String
        get() {
            return "type_post"
        }

}
