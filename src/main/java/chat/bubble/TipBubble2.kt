/*
 * Shows a tip line with a leading icon above an incoming content bubble, and treats every message
 * as received. bindMessage puts the message content in the bubble, then builds the tip from one of
 * two fixed texts picked by the account's isShe flag, with a PaddedImageSpan over its first
 * character. Building the span falls back to the plain message content on any exception.
 * inflateViews decides whether the incoming frame shows, once at inflation.
 */
package chat.bubble

import com.zendator.galnoto.R

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji.widget.EmojiAppCompatTextView
import anim.PaddedImageSpan
import app.view3.gone
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.im.beans.message.ShsMessage

class TipBubble2(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageBubble(context, messageBubbleProvider) {
    private lateinit var ivPhoto: ImageView
    private lateinit var tvTip: EmojiAppCompatTextView
    private lateinit var tvInContent: TextView
    private lateinit var flIn: FrameLayout

    override fun bindMessage(position: Int, message: ShsMessage) {
        tvInContent.text = message.content
        trackLongClickViews(tvInContent)
        try {
            // The tip text comes from account state, not from the message.
            var content = if (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe) "他通过了你的问答测试！\n可以根据他的回答继续你们的对话" else "她开启了永久聊天\n继续聊聊问答中她感兴趣的话题"
            // The first character is replaced by the tip icon
            content = "  $content"
            val builder = SpannableString(content)
            val drawable = PaddedImageSpan(context, R.drawable.ic_shslink_tip)
            // The span covers range [0, 1) only, so the second prefixed space stays as a gap
            // between icon and text.
            builder.setSpan(drawable, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tvTip.setText(builder)
        } catch (e: Exception) {
            tvTip.text = message.content
        }

    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {

    }

    override fun isReceived(message: ShsMessage): Boolean {
        // Constant, so this bubble is always laid out as incoming.
        return true
    }

    override fun inflateViews(root: View) {
        ivPhoto = root.findViewById(R.id.ivPhoto)
        tvTip = root.findViewById(R.id.tvTip)
        tvInContent = root.findViewById(R.id.tvInContent)
        flIn = root.findViewById(R.id.flIn)

        setClickView(ivPhoto)
        setClickListeners(tvInContent)

        setLongClickView(ivPhoto)
        setLongClickListeners(tvInContent)

        // tvTip gets click tracking even though no click listener is set on it here.
        trackClickViews(ivPhoto, tvTip)
        // flIn visibility is fixed at inflation and is not revisited by bindMessage.
        if (isTipVisible()) {
            flIn.visible()
        } else {
            flIn.gone()
        }
    }

    override fun getPhotoView(): ImageView? {
        // Views may not be inflated yet
        return if (this::ivPhoto.isInitialized) ivPhoto else null
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_list_item_base_tip2
    }

}
