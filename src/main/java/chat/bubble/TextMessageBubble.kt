/*
 * Renders a text tip card. subtitleText shows an optional time, valueText shows the message
 * content chosen and styled by message type, and titleText shows an optional tappable caption.
 * bindMessage first settles the subtitle, then the content string, then takes one of three styling
 * paths: a ShsMessageTip with a leading drawable, a ShsMessageTip with an optional colored or
 * clickable substring, or any other message styled through buildHighlightedText. Taps on the
 * caption and on an ActionClickableSpan both reach eventListener.onItemAction carrying an action
 * string.
 */
package chat.bubble

import com.zendator.galnoto.R

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import anim.PaddedImageSpan
import app.binding.TwoLineLinearBinding
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.tools.ext.dp
import app.view3.gone
import app.view3.visible
import chat.bubble.MessageBubble.MessageBubbleProvider
import chat.scope.CustomMessage
import com.zendator.galnoto.im.beans.message.IShsMessageHighlight
import com.zendator.galnoto.im.beans.message.IShsMessageTimeHead
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.im.beans.message.pelnovel.ShsMessagePelnoVelMatch
import com.zendator.galnoto.im.beans.message.flash.ShsMessageFlashMatch
import com.zendator.galnoto.im.beans.message.match.ShsMessageDraraLixMatchStart

class TextMessageBubble(
    context: Context,
    messageBubbleProvider: MessageBubbleProvider
) : CardBubbleHolder<TwoLineLinearBinding>(context, messageBubbleProvider) {

    /**
     * Returns the plain content unless the message is IShsMessageHighlight, has a non-empty marker and
     * the marker occurs in the content. Only the first occurrence is styled.
     */
    private fun buildHighlightedText(message: ShsMessage, content: String): CharSequence {
        if (message !is IShsMessageHighlight) return content
        val marker = message.highlightText
        if (marker.isNullOrEmpty()) return content

        // indexOf finds only the first match; for example, content "ab ab" with marker "ab" gives
        // start 0 and end 2, so the second "ab" stays plain.
        val start = content.indexOf(marker)
        if (start < 0) return content

        return SpannableString(content).also { spannable ->
            val end = start + marker.length
            // ShsMessageDraraLixMatchStart gets a clickable, non-underlined span that dispatches
            // "tip_ai_matchmaking_consultant"; it only receives taps because bindMessage gives
            // this message type a LinkMovementMethod. Other highlight messages get color only.
            if (message is ShsMessageDraraLixMatchStart) {
                spannable.setSpan(
                    ActionClickableSpan(
                        customType = "tip_ai_matchmaking_consultant",
                        color = message.highlightColor,
                        underlined = false
                    ),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else {
                spannable.setSpan(
                    ForegroundColorSpan(message.highlightColor),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    override fun bindMessage(adapterPosition: Int, message: ShsMessage) {
        val isCustomMessage = message is CustomMessage
        val isFlashMessage = message is ShsMessageFlashMatch
        val binding = binding as TwoLineLinearBinding?

        if (isCustomMessage) {
            // A CustomMessage always shows its relative creation date, an IShsMessageTimeHead
            // message goes through bindTime with its uuid and time, and every other message hides
            // the subtitle.
            binding?.subtitleText?.text = TimeFormatter.formatRelativeDate((message as ShsMessage).createTime)
            binding?.subtitleText.visible()
        } else if (message is IShsMessageTimeHead) {
            bindTime(binding?.subtitleText, message.uuid, message.createTime)
        } else {
            binding?.subtitleText.gone()
        }

        // Flash, PelnoVel and custom messages show fixed resource strings and ignore
        // message.content; the first true branch wins for a message matching several checks.
        // Everything else falls back to content, or an empty string when it is null.
        val content = when {
            isFlashMessage -> context.getString(R.string.msg_tip_flash_match)
            message is ShsMessagePelnoVelMatch -> context.getString(R.string.msg_tip_blind_box)
            isCustomMessage -> context.getString(R.string.msg_tip_custom_message)
            else -> message.content ?: ""
        }

        if (message is ShsMessageTip) {
            val tip = message as ShsMessageTip
            // A zero startDrawableId means no leading icon and enables the colored-substring path;
            // a non-zero one skips substring coloring entirely.
            if (tip.startDrawableId == 0) {
                // Coloring needs a non-empty colorString, a non-zero color and a match in content,
                // and only the first match is colored; for example, content "Tap here here" with
                // colorString "here" colors indices 4 to 8.
                if (tip.colorString.isNotEmpty() && tip.colorStringColor != 0 && content.contains(tip.colorString)) {
                    val spannable = SpannableString(content)
                    spannable.setSpan(
                        ForegroundColorSpan(tip.colorStringColor),
                        content.indexOf(tip.colorString),
                        content.indexOf(tip.colorString) + tip.colorString.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    binding?.valueText?.setText(spannable)

                    // With clicking enabled, the color-only text just set is replaced by a fresh
                    // copy carrying an ActionClickableSpan that paints the same color and
                    // dispatches tip.action, or an empty string if that is null.
                    // LinkMovementMethod is what lets the span receive taps.
                    if (tip.isEnableColorStringClick) {
                        val spannableClick = SpannableString(content)
                        val actionName = tip.action ?: ""
                        spannableClick.setSpan(
                            ActionClickableSpan(
                                customType = actionName,
                                color = tip.colorStringColor,
                                underlined = tip.isColorStringUnderLine
                            ),
                            content.indexOf(tip.colorString),
                            content.indexOf(tip.colorString) + tip.colorString.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        binding?.valueText?.setText(spannableClick)
                        binding?.valueText?.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        // Resetting movementMethod on each non-clickable path keeps a
                        // LinkMovementMethod set by an earlier bind of the same TextView from
                        // carrying over.
                        binding?.valueText?.movementMethod = null
                    }

                } else {
                    binding?.valueText?.setText(content)
                    binding?.valueText?.movementMethod = null
                }
            } else {
                try {
                    // The first of the two leading spaces is the character the PaddedImageSpan
                    // replaces (range 0 to 1), and the second separates the icon from the text. If
                    // building the span throws, the plain content is shown instead.
                    val spannable = SpannableString("  $content")
                    spannable.setSpan(
                        PaddedImageSpan(
                            context = context,
                            id = tip.startDrawableId
                        ),
                        0,
                        1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    binding?.valueText?.setText(spannable)
                } catch (e: Exception) {
                    binding?.valueText?.setText(content)
                }
                binding?.valueText?.movementMethod = null
            }

            // A non-empty bottomClickString shows titleText as a caption and tightens valueText's
            // vertical padding to 9.5dp; without one, all four sides use 15dp.
            if (!tip.bottomClickString.isNullOrEmpty()) {
                binding?.titleText.visible()
                // Only the "tip_action_notification" action gives the caption a tag, and any other
                // action clears it, so the click handler sends nothing for those.
                if (tip.action == "tip_action_notification") {
                    // The titleText tag is the action string the click handler dispatches.
                    binding?.titleText?.tag = "tip_notification_open"
                } else {
                    binding?.titleText?.tag = null
                }
                binding?.titleText?.text = tip.bottomClickString
                binding?.valueText?.setPadding(
                    15.dp(),
                    9.5.dp(),
                    15.dp(),
                    9.5.dp()
                )
            } else {
                binding?.titleText.gone()
                binding?.valueText?.setPadding(
                    15.dp(),
                    15.dp(),
                    15.dp(),
                    15.dp()
                )
            }

        } else {
            // Non-tip messages never show the caption and always use 15dp padding.
            binding?.titleText.gone()
            binding?.valueText?.setPadding(
                15.dp(),
                15.dp(),
                15.dp(),
                15.dp()
            )

            // DraraLixMatchStart messages need LinkMovementMethod for their clickable highlight to
            // receive taps; every other type clears it.
            binding?.valueText?.movementMethod =
                if (message is ShsMessageDraraLixMatchStart) LinkMovementMethod.getInstance() else null

            binding?.valueText?.text = buildHighlightedText(message, content)
        }

    }

    /**
     * Status changes do not affect this card, so nothing is rebound.
     */
    override fun onStatusChanged(adapterPosition: Int, message: ShsMessage, status: String) { }

    override fun createBinding(parent: ViewGroup): TwoLineLinearBinding {
        return TwoLineLinearBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }

    override fun inflateViews(root: View) {

        (binding as TwoLineLinearBinding?)
            ?.titleText?.setOnClickListener(
                DebouncedClickListener {
                    // The binding is read at click time rather than captured when the listener is
                    // created, and the click is dropped if it is null.
                    val bindingInstance = binding as TwoLineLinearBinding? ?: return@DebouncedClickListener
                    // Only a String tag dispatches. The adapter position comes from the held view
                    // holder, and the !! calls throw if that holder or what get() returns is null.
                    bindingInstance.titleText.getTag()
                        .takeIf { action -> action is String }
                        ?.let { action ->
                            eventListener?.onItemAction(action as String,
                                bindingInstance.titleText, viewHolder!!.get()!!.adapterPosition, null)
                        }
                })

        trackClickViews(root)
    }

    /**
     * Paints its range with the given color and optional underline. On tap it sends customType to
     * eventListener with the view holder's bindingAdapterPosition, or 0 when there is no view
     * holder.
     */
    inner class ActionClickableSpan(
        private val customType: String,
        private val color: Int,
        private val underlined: Boolean
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            eventListener?.onItemAction(
                customType,
                widget,
                viewHolder?.get()?.bindingAdapterPosition ?: 0,
                null
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            // super applies the default link color and underline first; the two assignments after
            // it then override both.
            super.updateDrawState(ds)
            ds.isUnderlineText = underlined
            ds.color = color
        }
    }

    companion object {

    }
}
