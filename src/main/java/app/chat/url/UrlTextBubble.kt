/*
 * Base bubble for text messages that embed URLs. After the base binding, the content is wrapped in
 * a SpannableString. For a ShsMessageUrl with URL info, each listed URL found in the content gets
 * a UrlClickSpan carrying its list index. The text goes to rightTextView when direct is 1 and to
 * leftTextView otherwise, and subclasses supply both views.
 */
package app.chat.url

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import anim.ClickableLinkMovementMethod
import app.util.RateLimiter
import app.chat2.MessageAdapter
import chat.bubble.CardBubbleHolder
import chat.bubble.MessageBubble
import chat.bubble.ReceiptBubble
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageUrl
import com.zendator.galnoto.message.beans.MessageUrlInfoBean

abstract class UrlTextBubble<T : ViewBinding>(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : ReceiptBubble<T>(context, messageBubbleProvider) {

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        super.onStatusChanged(position, message, status)
    }

    override fun bindMessage(position: Int, message: ShsMessage) {
        super.bindMessage(position, message)
        // Null content becomes an empty string, so the target view's text is still replaced on
        // every bind.
        val spanableInfo: SpannableString = SpannableString(message.content ?: "")
        if (message is ShsMessageUrl) {
            val imsMessage = message
            val urlInfoList = imsMessage.urlInfoList
            if (urlInfoList != null && urlInfoList.isNotEmpty()) {
                (if (message.direct == 1) rightTextView else leftTextView)?.let {
                    it.movementMethod = ClickableLinkMovementMethod.getInstance()
                }
                val urlList: List<MessageUrlInfoBean> = imsMessage.urlInfoList!!
                for (i in urlList.indices) {
                    val mut = urlList[i]
                    // indexOf marks only the first occurrence, so a URL repeated in the content is
                    // clickable once. For example, content "see a.com" with url "a.com" spans
                    // characters 4 to 9.
                    if (mut.url.isNotEmpty() && message.content != null && message.content?.contains(mut.url) == true) {
                        // The span stores i, the index into urlInfoList, which is later reported
                        // as the event's extra value.
                        val clickableSpan = UrlClickSpan(this, i)
                        spanableInfo.setSpan(
                            clickableSpan,
                            message.content!!.indexOf(mut.url),
                            message.content!!.indexOf(mut.url) + mut.url.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                setLongClickListeners(rightTextView, leftTextView)
            }
        }
        (if (message.direct == 1) rightTextView else leftTextView)?.let {
            it.text = spanableInfo
        }
    }

    class UrlClickSpan(
        private val messageBindingBubble: CardBubbleHolder<*>,
        private val position: Int
    ) : ClickableSpan() {

        /**
         * Reports "message_url_jump" with the holder's adapter position, or 0 when no holder is
         * available, together with the URL list index.
         */
        override fun onClick(view: View) {
            if (!RateLimiter.instance.tryAcquire(500)) return
            messageBindingBubble.eventListener?.let {
                val holder = messageBindingBubble.viewHolder?.get()
                it.onItemAction("message_url_jump", view, holder?.adapterPosition ?: 0, position)
            }
        }

        /**
         * Links draw in a fixed color and without an underline, on top of the default link style.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = Color.parseColor("#2F70FB")
        }
    }

    /**
     * The view used for direct 1 messages; leftTextView is used for all others.
     */
    abstract val rightTextView: TextView?

    abstract val leftTextView: TextView?
}
