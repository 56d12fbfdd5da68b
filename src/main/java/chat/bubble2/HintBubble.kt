/*
 * A text bubble showing the fixed chat_friendly_reminder text with the static_dot_chat_notice icon
 * on its left. Only the message's creation time reaches the view, through BaseTextBubble, and
 * status changes do nothing.
 */
package chat.bubble2

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import androidx.core.content.ContextCompat
import chat.bubble.MessageBubble
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.tools.AnnotationSpanBuilder

class HintBubble(context: Context, provider: MessageBubble.MessageBubbleProvider) :
    BaseTextBubble(context, provider) {

    override fun buildText(message: ShsMessage): SpannableString {
        return AnnotationSpanBuilder.instance.getText(context, R.string.chat_friendly_reminder)
    }

    override fun buildIcon(): Drawable? {
        val drawable = ContextCompat.getDrawable(context, R.drawable.static_dot_chat_notice)
        // The bounds are set to the drawable's minimum size because setCompoundDrawables draws
        // with existing bounds.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}
}
