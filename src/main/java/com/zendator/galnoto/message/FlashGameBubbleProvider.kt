/*
 * Renders chat bubbles for flash-game messages. It inflates FlashGameBinding and maps the
 * message's gameStatus and once flag to a status line, using StringUtils.getGenderText for the
 * other party. For status 2 it makes the trailing 同意 word a clickable span. Clicking the span
 * forwards FLASH_GAME_AGREE, the view and the holder's adapter position to
 * onMessageCustomClickListener. Messages of any other type fall back to their plain content.
 */
package com.zendator.galnoto.message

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
import com.zendator.framework.utils.StringUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.flash.ShsMessageFlashGame
import com.zendator.galnoto.message.bubble.MessageBindingBubble
import com.zendator.galnoto.message.bubble.MessageBubble
import ra.FlashGameBinding

class FlashGameBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBindingBubble<FlashGameBinding>(context, messageBubbleProvider) {

    override fun generateViewBinding(parent: ViewGroup): FlashGameBinding {
        return FlashGameBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    public override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessageFlashGame) {
            val messageFlashGame = message
            // The once flag picks the repeat-round wording over the first-invitation wording for
            // statuses 1 to 4. Status 5, and any value other than 1 to 5, has its own fixed text.
            val showText: String = when (messageFlashGame.gameStatus) {
                1 ->
                    if (messageFlashGame.once) "你想要再玩一轮，等待对方同意" else "你邀请" + StringUtils.getGenderText(
                        getGender()) + "玩聊天小游戏，等待对方同意"

                2 ->
                    if (messageFlashGame.once) StringUtils.getGenderText(getGender()) + "想要再玩一轮 同意" else StringUtils.getGenderText(
                        getGender()) + "邀请你玩聊天小游戏 同意"

                3 ->
                    if (messageFlashGame.once) "你想要再玩一轮" else "你邀请" + StringUtils.getGenderText(
                        getGender()) + "玩聊天小游戏"

                4 ->
                    if (messageFlashGame.once) StringUtils.getGenderText(getGender()) + "想要再玩一轮" else StringUtils.getGenderText(
                        getGender()) + "邀请你玩聊天小游戏"

                5 -> "猜拳获胜，由你来提问"
                else -> "小输一把，等待" + StringUtils.getGenderText(getGender()) + "发起提问"
            }
            // Only status 2 texts end in 同意, so only they get a link. For example, a non-once
            // status 2 text is the gender text followed by 邀请你玩聊天小游戏 同意. indexOf finds the start
            // of the last two characters, and start plus 2 is the exclusive end that covers them.
            if (messageFlashGame.gameStatus == 2) {
                val spannableString = SpannableString(showText)
                spannableString.setSpan(CustomClickableSpan(FLASH_GAME_AGREE,
                    ContextCompat.getColor(context, R.color.colorAccent),
                    false),
                    showText.indexOf("同意"),
                    showText.indexOf("同意") + 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding?.messageText?.text = spannableString
                // Without LinkMovementMethod the TextView would draw the span but would not send
                // taps to onClick.
                binding?.messageText?.movementMethod = LinkMovementMethod.getInstance()
            } else {
                binding?.messageText?.text = showText
                // The movement method is cleared because bubble views are reused. Otherwise a view
                // that last showed a status 2 link would keep its link handling.
                binding?.messageText?.movementMethod = null
            }
        } else {
            // A null content shows as an empty string, so a reused view doesn't keep the previous
            // message's text.
            binding?.messageText?.text = message.content ?: ""
            binding?.messageText?.movementMethod = null
        }
    }

    override fun createHolder(convertView: View) {
        addAlphaAnimatorView(convertView)
    }

    public override fun refreshHolder(position: Int, message: ShsMessage, prompt: String) {
    }

    /**
     * The type string is passed unchanged to the click listener, which tells clicks apart by it.
     * isClickable only controls the underline; the span still reacts to taps when it is false.
     */
    inner class CustomClickableSpan(
        private val type: String,
        private val stringColor: Int,
        private val isClickable: Boolean,
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            val listener = onMessageCustomClickListener
            if (listener != null) {
                val holder = bubbleViewHolderWeakReference?.get()
                // Falls back to position 0 when no holder reference is set or its holder has been
                // garbage collected.
                val position = if (holder != null) holder.bindingAdapterPosition else 0
                listener
                    .customClick(type, widget, position, null)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = isClickable
            // The color is applied whether or not the span is underlined, so the agree word is
            // always tinted with colorAccent.
            ds.color = stringColor
        }
    }

    companion object {
        const val FLASH_GAME_AGREE: String = "flash_game_agree"
    }
}
