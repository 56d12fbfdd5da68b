/*
 * A text bubble whose title is always the chat_op_person_has_hide string resource built by
 * AnnotationSpanBuilder. It has no icon and ignores status changes, and nothing but the message's
 * creation time is read.
 */
package chat.bubble2

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import chat.bubble.MessageBubble
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.tools.AnnotationSpanBuilder

class EmptyIconBubble(context: Context, provider: MessageBubble.MessageBubbleProvider) :
    BaseTextBubble(context, provider) {

    override fun buildText(message: ShsMessage): SpannableString {
        return AnnotationSpanBuilder.instance.getText(context, R.string.chat_op_person_has_hide)
    }

    /**
     * Returning null makes BaseTextBubble skip setting a compound drawable.
     */
    override fun buildIcon(): Drawable? {
        return null
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}
}
