package app.notice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.ImageTextBinding4
import chat.bubble.CardBubbleHolder
import chat.bubble.MessageBubble
import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * A card the server posts into the chat (content types 115 and 121): its text and its time.
 */
class NoticeCardBubble(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider)
    : CardBubbleHolder<ImageTextBinding4>(context, messageBubbleProvider) {

    override fun bindMessage(position: Int, message: ShsMessage) {
        bindTime(binding?.footerText, message.uuid, message.createTime)
        binding?.titleText?.text = message.content
    }

    // A notice card is no sent message: it has no send status to show.
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
    }

    override fun createBinding(parent: ViewGroup): ImageTextBinding4 =
        ImageTextBinding4.inflate(LayoutInflater.from(context), parent, false)

    override fun inflateViews(root: View) {
        trackLongClickViews(binding?.titleText)
    }

    override fun getPhotoView(): ImageView? = binding?.photoImage
}
