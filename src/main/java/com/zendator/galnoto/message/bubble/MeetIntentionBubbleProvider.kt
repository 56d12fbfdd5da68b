/*
 * Renders a meeting-intention bubble and reports accept or refuse taps to the custom click
 * listener. The text comes from the msg_meet_intention string, filled with the gender text for
 * getGender(). createHolder wires both buttons once. Each button passes ACCEPT or REFUSE with the
 * holder's current adapter position. The full refreshHolder re-fills the text on every bind, while
 * the payload overload does nothing. Both depend on binding being set first by getLayoutRoot in
 * the base class; if it is still null, the text is not filled and the buttons are not wired.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendator.framework.utils.StringUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.tools.ext.getString
import databinding.MeetIntentionBinding
import listener.SlowClickListener

class MeetIntentionBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageBindingBubble<MeetIntentionBinding>(context, messageBubbleProvider) {
    companion object {
        /**
         * Action keys sent as the first argument of customClick, so one listener can tell which of
         * the two buttons was tapped.
         */
        const val ACCEPT = "meet_intention_accept"
        const val REFUSE = "meet_intention_refuse"
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        val binding: MeetIntentionBinding? = binding
        // A null binding skips the refresh entirely, leaving whatever text the view already had.
        if (binding != null) {
            binding.contentText.let {
                it.setText(getString(R.string.msg_meet_intention, StringUtils.getGenderText(getGender())))
            }
        }
    }


    /**
     * Payload-only updates leave this bubble's text and buttons as they are.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    override fun generateViewBinding(parent: ViewGroup): MeetIntentionBinding {
        // attachToParent is false, so parent only supplies layout params; the caller adds the
        // returned root to the view tree.
        return MeetIntentionBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun createHolder(root: View) {
        binding?.let { vb ->
            vb.refuseButton.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    v?.takeIf { it != null }?.let {
                        // The adapter position is read at tap time from the weak holder reference,
                        // so it reflects the item's current place after list changes rather than
                        // its place when the listener was set.
                        onMessageCustomClickListener?.customClick(
                            REFUSE,
                            it, bubbleViewHolderWeakReference!!.get()!!.adapterPosition, null
                        )
                    }
                }
            })
        }
        binding?.let { vb ->
            vb.acceptButton.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    v?.takeIf { it != null }?.let {
                        onMessageCustomClickListener?.customClick(
                            ACCEPT,
                            it, bubbleViewHolderWeakReference!!.get()!!.adapterPosition, null
                        )
                    }
                }
            })
        }
        addAlphaAnimatorView(root)
    }

}
