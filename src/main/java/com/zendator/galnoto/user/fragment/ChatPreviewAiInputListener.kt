/*
 * Connects an AI input panel to the chat preview fragment. The panel asks it for the session id, a
 * fixed request type and the tid/profilePart pairs, and gets suggested text written back into the
 * fragment's comment input. Before a refresh it checks the session and finishes the activity when
 * it is canceled. A pay tap opens the activity's purchase window with a result listener bound to
 * this same fragment.
 */
package com.zendator.galnoto.user.fragment

import com.zendator.library.tools.extension.moveToLast
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.message.panel.AiInputPanel
import com.zendator.galnoto.pay.view.IPurchaseMessageAiView
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.showSoftInput

internal class ChatPreviewAiInputListener(val fragment: ChatPreviewInfoFragment) : AiInputPanel.OnAiInputListener {

    /**
     * Falls back to an empty string when the presenter or its sid is null.
     */
    override fun getSessionId(): String = fragment.presenter?.sid.orEmpty()

    override fun getRequestType(): String = "TYPE_profile"

    override fun onInputSuggest(content: String) {
        fragment.commentInputBinding?.etCommentInput?.setText(content)

        // The cursor moves past the inserted text before the keyboard is shown, so typing
        // continues after the suggestion.
        fragment.commentInputBinding?.etCommentInput?.moveToLast()
        fragment.commentInputBinding?.etCommentInput?.showSoftInput(fragment.activity)

    }

    override fun getRequestUnique(): List<Pair<String, String>>? {
        // Both pairs are sent together or not at all: a null uid or null current profile part
        // yields null.
        val uid = fragment.presenter?.uid ?: return null
        val profilePart = fragment.currentProfilePart ?: return null

        return listOf(Pair("tid", uid), Pair("profilePart", profilePart))
    }

    override fun refreshBefore(): Boolean {
        if (MessageUtils.checkSessionCanceled(fragment.presenter?.sid, true)) {
            fragment.activity?.finish()
            return false
        }
        return true
    }

    /**
     * Nothing happens unless the activity implements IPurchaseMessageAiView.
     */
    override fun onPay() {
        (fragment.activity as? IPurchaseMessageAiView)?.preparePurchaseMessageAiWindow(
            fragment.requireContext(),
            1,
            fragment.activity as? IBaseView,
            fragment.activity as? IView,
            PointConstants.commentai_buy_click,
            ChatPreviewPayResultListener(fragment)
        )
    }
}
