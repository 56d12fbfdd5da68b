/*
 * Resonance-match bubble that shows annotated text from a fixed string resource and a resonate
 * icon before the text.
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
 * 共鸣匹配
 */
class ResonateMatchBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : AbsMatchBubbleProvider(context, messageBubbleProvider) {
    override fun getContent(message: ShsMessage): SpannableString {
        return SpannableStringUtils.parseAnnotationStr(context, R.string.cb_matched)
    }

    override fun getIcon():Drawable? {
        // setBounds is required here because the base class uses setCompoundDrawables, which does
        // not measure the drawable. A null drawable means no icon.
        return ContextCompat.getDrawable(context, R.drawable.ic_chat_type_resonate)?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }

    /**
     * Left empty: the text and icon are applied by the base class's two-argument refreshHolder.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }
}
