/*
 * Builds the recommend-match bubble text from the viewer's own profile and the message's flags. It
 * shows the pelnovel tag icon the same way the other match bubbles do.
 */
package com.zendator.galnoto.message.bubble.match

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString

import androidx.core.content.ContextCompat

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.match.ShsMessageMatch
import com.zendator.galnoto.message.bubble.MessageBubble

class RecommendMatchBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    AbsMatchBubbleProvider(context, messageBubbleProvider) {
    override fun getContent(message: ShsMessage): SpannableString {
        var content = ""
        // Any message that is not a ShsMessageMatch falls through with content still "", so the
        // bubble text is empty.
        if (message is ShsMessageMatch) {
            // The branches are checked in order. If getGender() equals the own profile's gender,
            // the matched-successfully text is used. Otherwise, if the own profile isShe(), the
            // "you skipped the Q&A" text is used. Otherwise qaSimplificationSession chooses
            // between the matched text and the "she skipped the Q&A" text.
            content = if (getGender() == AccountRuntimeServices.myProfileStore.get().user.gender) {
                "你们匹配成功了，可以开始聊天啦"
            } else if (AccountRuntimeServices.myProfileStore.get().isShe()) {
                "你跳过了问答考验，可以开始聊天啦"
            } else {
                if (message.qaSimplificationSession) {
                    "你们匹配成功了，可以开始聊天啦"
                } else {
                    "她跳过了问答考验，快和她聊聊吧"
                }
            }
        }
        // The result is plain text with no spans, unlike the resource-based subclasses.
        return SpannableString(content)
    }

    /**
     * Sized to its minimum bounds so the base class's setCompoundDrawables can draw it.
     */
    override fun getIcon(): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.ic_chat_type_tag_pelnovel)?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }

    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }
}
