/*
 * Shows a message's content in a single text view and registers the whole root for click tracking.
 * Status changes are ignored, and there is no photo view or click listener of its own.
 */
package chat.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.EmojiLineBinding
import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * 纯文本消息气泡
 */
class TextBubble(context: Context, messageBubbleProvider: MessageBubbleProvider) : CardBubbleHolder<EmojiLineBinding>(context, messageBubbleProvider) {

    override fun bindMessage(position: Int, message: ShsMessage) {
        binding?.text?.text = message.content
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
    }

    override fun createBinding(parent: ViewGroup): EmojiLineBinding {
        // The inflater here uses the parent view's context, whereas the other bubbles in this
        // package inflate with the holder's context.
        return EmojiLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun inflateViews(root: View) {
        trackClickViews(
            binding?.root,
        )
    }
}
