/*
 * Binds a centered tip message into a view-binding bubble and styles the tip text according to the
 * message type. For a ShsMessageTip it either colors the first occurrence of colorString,
 * optionally making it clickable, or puts an image in front of the text when startDrawableId is
 * set. It also shows or hides a bottom line whose tag carries an action key. Other messages get an
 * optional highlight of highlightText, which is clickable only for ShsMessageDraraLixMatchStart.
 * Taps on spans and on the bottom line reach onMessageCustomClickListener with an action string
 * and the holder's adapter position.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.library.views.VerticalCenterImageSpan
import com.zendator.galnoto.im.beans.message.IShsMessageHighlight
import com.zendator.galnoto.im.beans.message.IShsMessageTimeHead
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.im.beans.message.match.ShsMessageDraraLixMatchStart
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.tools.ext.dp
import listener.SlowClickListener
import databinding.Tip3BubbleBinding

class Tip3BubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBindingBubble<Tip3BubbleBinding>(context, messageBubbleProvider) {
    override fun generateViewBinding(parent: ViewGroup): Tip3BubbleBinding {
        return Tip3BubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Only messages implementing IShsMessageTimeHead show a time, and others hide it, so a
        // reused view never keeps a time from an earlier message.
        if (message is IShsMessageTimeHead) {
            showMessageTime(
                binding?.tvTime,
                message.uuid,
                message.createTime,
            )
        } else {
            binding?.tvTime.gone()
        }
        // A null content becomes an empty string, so the contains and indexOf calls below and the
        // span builders always work on a non-null string.
        val content = message.content ?: ""

        if (message is ShsMessageTip) {
            // A startDrawableId of 0 means there is no leading image, so the colored-substring
            // path runs.
            if (message.startDrawableId == 0) {
                // The contains check guarantees that indexOf is not negative, which keeps the span
                // range valid. For example, content "Tap here now" with colorString "here" gives
                // the span 4..8. An empty colorString or a color of 0 falls back to plain text.
                if (message.colorString.isNotEmpty() && message.colorStringColor != 0 && content.contains(
                        message.colorString
                    )
                ) {
                    val sName = SpannableString(content)
                    sName.setSpan(
                        ForegroundColorSpan(message.colorStringColor),
                        content.indexOf(message.colorString),
                        content.indexOf(message.colorString) + message.colorString.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    binding?.tvTip?.text = sName

                    // When clicks are enabled, a second SpannableString replaces the colored one,
                    // and the ClickableSpan paints the color itself. LinkMovementMethod is what
                    // routes taps to a ClickableSpan. It is cleared otherwise, so a reused view
                    // does not keep taps from an earlier message.
                    if (message.isEnableColorStringClick) {
                        val sNameClick = SpannableString(content)
                        sNameClick.setSpan(
                            CustomClickableSpan(
                                message.action ?: "",
                                message.colorStringColor,
                                message.isColorStringUnderLine
                            ),
                            content.indexOf(message.colorString),
                            content.indexOf(message.colorString) + message.colorString.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        binding?.tvTip?.text = sNameClick
                        binding?.tvTip?.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        binding?.tvTip?.movementMethod = null
                    }
                } else {
                    binding?.tvTip?.text = content
                    binding?.tvTip?.movementMethod = null
                }
            } else {
                // The image span covers only index 0, the first of the two added spaces. If
                // building it throws, the plain content is shown instead.
                try {
                    // The leading spaces leave room for the start drawable span
                    val s: Spannable = SpannableString("  $content")
                    s.setSpan(
                        VerticalCenterImageSpan(
                            context,
                            message.startDrawableId
                        ), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    binding?.tvTip?.text = s
                } catch (e: Exception) {
                    binding?.tvTip?.text = content
                }
                binding?.tvTip?.movementMethod = null
            }

            // The tag is TIP_NOTIFICATION_OPEN only for the action "tip_action_notification". Any
            // other action leaves the tag null, so the listener set in createHolder ignores the
            // tap. With the bottom line shown, the vertical padding shrinks from 15dp to 9.5dp.
            if (!message.bottomClickString.isNullOrEmpty()) {
                binding?.tvBottom.visible()
                binding?.tvBottom?.tag =
                    if (message.action == "tip_action_notification") TIP_NOTIFICATION_OPEN else null
                binding?.tvBottom?.text = message.bottomClickString
                binding?.tvTip?.setPadding(
                    15.dp(),
                    9.5.dp(),
                    15.dp(),
                    9.5.dp()
                )
            } else {
                binding?.tvBottom.gone()
                binding?.tvTip?.setPadding(
                    15.dp(),
                    15.dp(),
                    15.dp(),
                    15.dp()
                )
            }
        } else {
            // Only ShsMessageDraraLixMatchStart gets a ClickableSpan from highlightContent, so
            // only it needs LinkMovementMethod.
            binding?.tvBottom.gone()
            binding?.tvTip?.setPadding(
                15.dp(),
                15.dp(),
                15.dp(),
                15.dp()
            )
            binding?.tvTip?.movementMethod =
                if (message is ShsMessageDraraLixMatchStart) {
                    LinkMovementMethod.getInstance()
                } else {
                    null
                }
            binding?.tvTip?.text = highlightContent(message, content)
        }
    }

    /**
     * Reports customType to the listener on tap. The position falls back to 0 when the holder
     * reference is empty or is not a BubbleViewHolder.
     */
    inner class CustomClickableSpan(
        private val customType: String,
        private val stringColor: Int,
        private val underLine: Boolean
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            onMessageCustomClickListener?.customClick(
                customType,
                widget,
                (bubbleViewHolderWeakReference?.get() as? MessageAdapter.BubbleViewHolder)?.bindingAdapterPosition
                    ?: 0,
                null
            )
        }

        /**
         * Replaces the default link styling with the given color and underline flag.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underLine
            ds.color = stringColor
        }
    }

    /**
     * Marks only the first occurrence of highlightText. Plain content is returned when the message
     * is not an IShsMessageHighlight, the text is empty, or it is not found. For example, "Meet
     * your consultant" with highlight "consultant" spans 10..20.
     */
    private fun highlightContent(message: ShsMessage, content: String): CharSequence {
        if (message is IShsMessageHighlight && message.highlightText.isNotEmpty()) {
            val i = content.indexOf(message.highlightText)
            if (i < 0) {
                return content
            }
            val spannableString = SpannableString(content)
            if (message is ShsMessageDraraLixMatchStart) {
                spannableString.setSpan(
                    CustomClickableSpan(
                        TIP_AI_MATCHMAKING_CONSULTANT,
                        message.highlightColor,
                        false
                    ),
                    i,
                    i + message.highlightText.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                )
            } else {
                spannableString.setSpan(
                    ForegroundColorSpan(message.highlightColor),
                    i,
                    i + message.highlightText.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            return spannableString
        }
        return content
    }

    /**
     * The tag is read at click time, so it reflects the most recent refreshHolder. A null tag does
     * nothing.
     */
    override fun createHolder(root: View) {
        binding?.tvBottom?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                if (binding?.tvBottom?.tag is String) {
                    onMessageCustomClickListener?.customClick(
                        binding!!.tvBottom.tag as String,
                        binding!!.tvBottom,
                        (bubbleViewHolderWeakReference!!.get()!! as MessageAdapter.BubbleViewHolder).adapterPosition,
                        null
                    )
                }
            }
        })
        addAlphaAnimatorView(root)
    }

    /**
     * A status refresh changes nothing in this bubble.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    /**
     * These are action keys passed as customType to onMessageCustomClickListener.
     */
    companion object {
        const val TIP_ACTION_CHAT_LEVEL_BEFORE = "tip_action_chat_level_before"
        const val TIP_NOTIFICATION_OPEN = "tip_notification_open"
        const val TIP_AI_MATCHMAKING_CONSULTANT = "tip_ai_matchmaking_consultant"
    }
}
