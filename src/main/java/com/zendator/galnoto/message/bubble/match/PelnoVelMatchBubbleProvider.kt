/*
 * Bubble shown for a pelnovel match, with annotated text from a string resource and the pelnovel
 * tag icon placed before it.
 */
package com.zendator.galnoto.message.bubble.match

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString

import androidx.core.content.ContextCompat

import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.tools.SpannableStringUtils

/**
 * 盲盒
 */
class PelnoVelMatchBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : AbsMatchBubbleProvider(context, messageBubbleProvider) {
    override fun getContent(message: ShsMessage): SpannableString {
        return SpannableStringUtils.parseAnnotationStr(context, R.string.pelnovel_matched)
    }

    override fun getIcon(): Drawable? {
        // Bounds come from the intrinsic minimum size, because setCompoundDrawables in the base
        // class needs them already set. A missing drawable gives null and no icon.
        return ContextCompat.getDrawable(context, R.drawable.ic_chat_type_tag_pelnovel)?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }

    /**
     * Left empty: content is bound by the two-argument refreshHolder in the base class.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }
}
