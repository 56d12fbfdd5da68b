/*
 * Binds a chat bubble's text from a message: ordinary messages show their content, while
 * flash-game messages show a sentence chosen by gameStatus and the once flag, using the pronoun
 * GenderFormatter gives for getGender(). Only gameStatus 2 turns the trailing 同意 into a clickable
 * span that forwards to the holder's event listener. Every other branch sets the movement method
 * back to null, so link handling from an earlier bind of the same view does not carry over.
 */
package pelvador

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import app.binding.ClickableTextBinding
import chat.bubble.MessageBubble
import chat.bubble.CardBubbleHolder

import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.flash.ShsMessageFlashGame

import app.format.GenderFormatter

/**
 * Text or flash-game text message bubble holder.
 *
 * For a flash-game invitation from the other side (status 2) the trailing "同意" is a
 * clickable span that reports the custom action "flash_game_agree" to the event listener.
 */
class TextMessageBubble(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : CardBubbleHolder<ClickableTextBinding>(context, messageBubbleProvider) {

    companion object {}

    /**
     * Statuses 1 to 4 choose invitation texts, where once selects the another-round wording; 5 has
     * its own fixed text, and any other value, including 0 or negatives, falls to the else text.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageFlashGame) {
            val text = when (message.gameStatus) {
                1 ->
                    if (message.once) "你想要再玩一轮，等待对方同意"
                    else "你邀请${GenderFormatter.pronounOf(getGender())}玩聊天小游戏，等待对方同意"

                2 ->
                    if (message.once) "${GenderFormatter.pronounOf(getGender())}想要再玩一轮 同意"
                    else "${GenderFormatter.pronounOf(getGender())}邀请你玩聊天小游戏 同意"

                3 ->
                    if (message.once) "你想要再玩一轮"
                    else "你邀请${GenderFormatter.pronounOf(getGender())}玩聊天小游戏"

                4 ->
                    if (message.once) "${GenderFormatter.pronounOf(getGender())}想要再玩一轮"
                    else "${GenderFormatter.pronounOf(getGender())}邀请你玩聊天小游戏"

                5 ->
                    "猜拳获胜，由你来提问"

                else ->
                    "小输一把，等待${GenderFormatter.pronounOf(getGender())}发起提问"
            }

            // Apply clickable span for the "flash_game_agree" case
            if (message.gameStatus == 2) {
                // Both gameStatus 2 texts end in 同意, so indexOf finds it and the span covers its
                // two characters; for a 12-character text the span runs from 10 to 12.
                val spannable = SpannableString(text)
                spannable.setSpan(
                    BubbleLinkSpan(
                        "flash_game_agree",
                        ContextCompat.getColor(context, R.color.sui_blue),
                        false
                    ),
                    text.indexOf("同意"),
                    text.indexOf("同意") + 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // LinkMovementMethod is needed for the ClickableSpan to receive taps on the
                // TextView.
                binding?.clickText?.text = spannable
                binding?.clickText?.movementMethod =
                    LinkMovementMethod.getInstance()
            } else {
                binding?.clickText?.text = text
                binding?.clickText?.movementMethod = null
            }

        } else {
            // A null content is shown as an empty string.
            binding?.clickText?.text = message.content ?: ""
            binding?.clickText?.movementMethod = null
        }
    }

    /**
     * Does nothing, so status changes leave this bubble's text as it was bound.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, newStatus: String) {
    }

    /**
     * Draws the span in the given color with the chosen underline setting and, on tap, reports
     * customType with the bound holder's adapter position to eventListener; if the holder
     * reference is gone, it reports position 0.
     */
    inner class BubbleLinkSpan(
        private val customType: String,
        private val color: Int,
        private val underlined: Boolean
    ) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underlined
            ds.color = color
        }

        override fun onClick(widget: View) {
            eventListener?.onItemAction(
                customType,
                widget,
                viewHolder?.get()?.bindingAdapterPosition ?: 0,
                null
            )
        }
    }

    override fun createBinding(parent: ViewGroup): ClickableTextBinding =
        ClickableTextBinding.inflate(LayoutInflater.from(context), parent, false)

    /**
     * Hands the inflated root to trackClickViews.
     */
    override fun inflateViews(root: View) {
        trackClickViews(root)
    }
}
