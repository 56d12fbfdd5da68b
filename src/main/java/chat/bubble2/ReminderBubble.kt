/*
 * A text bubble pairing the fixed chat_notice_security text with the static_dot_chat_warning icon.
 * Nothing in the message except its creation time reaches the view, and status updates are
 * ignored.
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

class ReminderBubble(context: Context, provider: MessageBubble.MessageBubbleProvider) :
    BaseTextBubble(context, provider) {

    override fun buildText(message: ShsMessage): SpannableString {
        return AnnotationSpanBuilder.instance.getText(context, R.string.chat_notice_security)
    }

    override fun buildIcon(): Drawable? {
        val drawable = ContextCompat.getDrawable(context, R.drawable.static_dot_chat_warning)
        // A drawable's default bounds are empty, so without this it would have zero size when
        // BaseTextBubble passes it to setCompoundDrawables.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}
}
