/*
 * Shows a message's content as the title and its time in the footer. A tap on the image frame is
 * reported to the event listener as the "ai_matchmaking_consultant" action. Status changes and
 * photo binding do nothing here, and getPhotoView still exposes photoImage.
 */
package chat.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.ImageTextBinding4
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * AI 月老顾问消息气泡。
 *
 * 展示时间与文本，点击图片区域触发顾问事件。
 */
class DraraLixBubble(context: Context, messageBubbleProvider: MessageBubbleProvider)
    : CardBubbleHolder<ImageTextBinding4>(context, messageBubbleProvider) {

    companion object {}

    override fun bindMessage(position: Int, message: ShsMessage) {
        // 时间
        bindTime(binding?.footerText, message.uuid, message.createTime)

        // 主文案
        binding?.titleText?.text = message.content
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
    }

    override fun createBinding(parent: ViewGroup): ImageTextBinding4 {
        return ImageTextBinding4.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindPhoto(message: ShsMessage) {
    }

    override fun inflateViews(root: View) {
        // The position sent falls back to 0 if the view holder reference is null or cleared. The
        // payload is always null.
        binding?.imageFrame?.setOnClickListener(
            DebouncedClickListener { view ->
                eventListener?.onItemAction(
                    "ai_matchmaking_consultant",
                    view,
                    viewHolder?.get()?.bindingAdapterPosition ?: 0,
                    null
                )
            }
        )
        // The footer and image frame are registered with the base holder's click tracking, and the
        // title with its long-click tracking.
        trackClickViews(binding?.footerText, binding?.imageFrame)
        trackLongClickViews(binding?.titleText)
    }

    override fun getPhotoView(): ImageView? {
        return binding?.photoImage
    }
}
