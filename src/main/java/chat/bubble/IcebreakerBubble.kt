/*
 * Shows a single intro line for a chat row. An ShsMessageBreaker with a non-empty icebreaker gets
 * the intro_default template, filled with that icebreaker, placed before its content; any other
 * message shows its content alone. inflateViews must run before bindMessage, because bindMessage
 * reads tvHello.
 */
package chat.bubble

import com.zendator.galnoto.R

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.match.ShsMessageBreaker

class IcebreakerBubble(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBubble(context, messageBubbleProvider) {
    private lateinit var tvHello: TextView

    override fun getLayoutRes(): Int {
        return R.layout.row_hello
    }

    override fun bindMessage(position: Int, message: ShsMessage) {
        val shsMessage: ShsMessage = message
        if (shsMessage is ShsMessageBreaker) {
            val icebreaker = shsMessage.icebreaker
            if (!icebreaker.isNullOrEmpty()) {
                // For icebreaker "cats" and content "hi", the text is the template with "cats"
                // substituted, followed directly by "hi".
                val content = String.format(
                    context.getString(R.string.intro_default),
                    icebreaker
                ) + message.content
                // Text is set only when it differs, so rebinding the same message leaves the view
                // untouched.
                if (content != tvHello.text.toString()) {
                    tvHello.text = content
                }
            } else if (tvHello.text.toString() != message.content) {
                tvHello.text = message.content
            }
        } else if (tvHello.text.toString() != message.content) {
            tvHello.text = message.content
        }
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
    }

    override fun inflateViews(root: View) {
        tvHello = root.findViewById(R.id.helloIntro_text)
        trackClickViews(root)
    }
}
