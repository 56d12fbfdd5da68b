/*
 * Renders a chat bubble for The One invitation events as a one-line result text plus an optional
 * timestamp. inflateViews must run before bindMessage, because bindMessage reads the two lateinit
 * views that inflateViews looks up, and they would throw if unset. bindMessage chooses the text
 * from the message's direct and action fields, with separate wording for each side of the
 * conversation. The timestamp shows only for messages whose uuid the bubble provider lists as
 * visible. Messages of another type leave the result text unchanged but still update the
 * timestamp.
 */
package app.message2

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.emoji.widget.EmojiAppCompatTextView
import chat.bubble.MessageBubble
import app.format.GenderFormatter
import app.format.TimeFormatter
import app.util.CollectionUtils
import anim.PaddedImageSpan
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTheOne
import java.text.ParseException

/*
 * Bubble showing the result of a The One invitation.
 */
class TheOneMessageBubble(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageBubble(context, messageBubbleProvider) {

    private lateinit var tvTime: TextView

    private lateinit var tvResult: EmojiAppCompatTextView

    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageTheOne) {
            // Any direct value other than 1, not only 0, takes the sent-side wording in the else
            // branch.
            when {
                // 1: message received from the other side
                message.direct == 1 -> {
                    // Unknown actions set an empty string rather than skipping the assignment, so
                    // a reused bubble never keeps text from an earlier message.
                    when (message.action) {
                        "accept" -> {
                            // The gender word from GenderFormatter fills the %s and names the
                            // other party in the sentence.
                            val gender = GenderFormatter.format(getGender())
                            tvResult.text =
                                String.format("%s接受了你的The One邀请", gender)
                        }
                        "unsend" -> {
                            tvResult.text = "The One邀请已失效"
                        }
                        "quit" -> {
                            tvResult.text = "对方已退出，The One模式已结束"
                        }
                        "refuse" -> {
                            val gender = GenderFormatter.format(getGender())
                            val text = String.format("%s婉拒了你的The One邀请", gender)
                            // leading spaces hold the icon span
                            val spannableString = SpannableString("  $text")
                            val drawable = R.drawable.ic_the_one_refused
                            // The span covers index 0 only, so the image replaces the first of the
                            // two leading spaces and the second stays as a gap. The result reads
                            // as icon, space, sentence.
                            spannableString.setSpan(
                                PaddedImageSpan(context, drawable),
                                0,
                                1,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            tvResult.text = spannableString
                        }
                        else -> tvResult.text = ""
                    }
                }
                else -> {
                    when (message.action) {
                        "accept" -> {
                            val gender = GenderFormatter.format(getGender())
                            tvResult.text =
                                String.format("你接受了%s的The One邀请", gender)
                        }
                        "unsend" -> {
                            tvResult.text = "The One邀请已失效"
                        }
                        "quit" -> {
                            tvResult.text = "你已退出，The One模式已结束"
                        }
                        "refuse" -> {
                            val gender = GenderFormatter.format(getGender())
                            tvResult.text =
                                String.format("你拒绝了%S的The One邀请", gender)
                        }
                        else -> tvResult.text = ""
                    }
                }
            }
        }

        // show time
        if (!CollectionUtils.isEmpty(bubbleProvider.visibleUids)) {
            // The time shows only when the provider's list is non-empty and contains this uuid;
            // both other paths hide it.
            if (bubbleProvider.visibleUids.contains(
                    message.uuid
                )
            ) {
                tvTime.let { textView ->
                    textView.visibility = View.VISIBLE
                    try {
                        textView.text =
                            TimeFormatter.formatRelativeDate(
                                message.createTime
                            )
                    } catch (pe: ParseException) {
                        // A ParseException from formatRelativeDate undoes the VISIBLE set just
                        // above, so no half-filled timestamp is shown.
                        textView.visibility = View.GONE
                    }
                }
            } else {
                tvTime.visibility = View.GONE
            }
        } else {
            tvTime.visibility = View.GONE
        }
    }


    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        // keep empty
    }


    override fun inflateViews(root: View) {
        tvTime = root.findViewById(R.id.timestamp)
        tvResult = root.findViewById(R.id.tv_result)
        trackClickViews(root)
    }

    /**
     * The layout must contain the timestamp and tv_result ids that inflateViews looks up.
     */
    @LayoutRes
    override fun getLayoutRes(): Int = R.layout.bubble_sut_the_one
}
