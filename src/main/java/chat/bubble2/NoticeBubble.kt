/*
 * A text bubble pairing the fixed chat_notice_description text with the static_dot_chat_hint icon.
 * Only the creation time comes from the message, and status updates are ignored.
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

class NoticeBubble(context: Context, provider: MessageBubble.MessageBubbleProvider) :
    BaseTextBubble(context, provider) {

    override fun buildText(message: ShsMessage): SpannableString {
        return AnnotationSpanBuilder.instance.getText(context, R.string.chat_notice_description)
    }

    override fun buildIcon(): Drawable? {
        val drawable = ContextCompat.getDrawable(context, R.drawable.static_dot_chat_hint)
        // Sizing the drawable to its minimum width and height gives it non-zero bounds, which
        // setCompoundDrawables needs in order to show it.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}
}
