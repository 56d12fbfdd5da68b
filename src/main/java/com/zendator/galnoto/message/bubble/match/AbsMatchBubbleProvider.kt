/*
 * Renders a match-notice chat bubble from MatchBubbleBinding, with the root registered for the
 * alpha animation. On each refresh it sets the time, asks the subclass for the text, and adds a
 * leading icon if the subclass gives one. Subclasses supply only getContent and getIcon.
 */
package com.zendator.galnoto.message.bubble.match

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.bubble.MessageBindingBubble
import com.zendator.galnoto.message.bubble.MessageBubble

import java.text.ParseException

import ra.MatchBubbleBinding

abstract class AbsMatchBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBindingBubble<MatchBubbleBinding>(context, messageBubbleProvider) {
    override fun createHolder(root: View) {
        addAlphaAnimatorView(root)
    }

    override fun generateViewBinding(parent: ViewGroup): MatchBubbleBinding {
        return MatchBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    abstract fun getContent(message: ShsMessage): SpannableString
    abstract fun getIcon(): Drawable?
    override fun refreshHolder(position: Int, message: ShsMessage) {
        try {
            // If createTime can't be parsed, the time view is hidden instead of showing a partial
            // value.
            binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
        } catch (e: ParseException) {
            binding?.tvTime?.visibility = View.GONE
        }
        binding?.tvContent?.text = getContent(message)

        // A null icon leaves the text's compound drawables as they are. A non-null icon must
        // already have bounds, because setCompoundDrawables draws with the bounds it is given.
        if (getIcon() != null) {
            binding?.tvContent?.setCompoundDrawables(getIcon(), null, null, null)
        }
    }

}
