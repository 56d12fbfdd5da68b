/*
 * Group-match bubble that shows annotated text from a fixed string resource and no icon.
 */
package com.zendator.galnoto.message.bubble.match

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString

import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.tools.SpannableStringUtils

/**
 * 群聊
 */
class GroupMatchBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    AbsMatchBubbleProvider(context, messageBubbleProvider) {
    override fun getContent(message: ShsMessage): SpannableString {
        return SpannableStringUtils.parseAnnotationStr(context, R.string.group_matched)
    }

    /**
     * Null makes the base class skip setCompoundDrawables, so the text keeps whatever drawables it
     * already has.
     */
    override fun getIcon(): Drawable? {
        return null
    }

    /**
     * Left empty: all binding happens in the base class's two-argument refreshHolder.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }
}
