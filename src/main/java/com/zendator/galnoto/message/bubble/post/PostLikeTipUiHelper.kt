/*
 * Shows a like reaction on a message bubble. When emoji is 0, bindLikeReaction hides every view it
 * is given. Otherwise it hides both tip layouts and shows only the image view for the message's
 * side, filled with the drawable that resolveEmojiDrawable picks. A direct value of 1 selects the
 * incoming views and any other value selects the outgoing ones.
 */
package com.zendator.galnoto.message.bubble.post

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.zendator.core.runtime.AccountRuntimeServices

/**
 * 点赞表情在气泡上的展示。
 */
@StabilityInferred(parameters = 1)
object PostLikeTipUiHelper {

    /**
     * Maps an emoji code to a drawable resource id. Codes 2 to 10 each have their own drawable,
     * and any other code, for example 1 or 11, falls to the default. Only code 6 also depends on
     * gender.
     */
    private fun resolveEmojiDrawable(direct: Int, emoji: Int, peerGender: Int): Int =
        when (emoji) {
            2 -> 2131232376
            3 -> 2131232377
            4 -> 2131232378
            5 -> 2131232379
            // 收到的消息按对端性别选图，发出的消息按自己的性别选图
            6 -> if (if (direct == 1) peerGender == 1 else AccountRuntimeServices.myProfileStore.get().isShe()) 2131232380 else 2131232381
            7 -> 2131232382
            8 -> 2131232383
            9 -> 2131232384
            10 -> 2131232375
            else -> 2131232374
        }

    fun bindLikeReaction(
        context: Context,
        direct: Int,
        emoji: Int,
        comment: String?,
        peerGender: Int,
        ivInGood: ImageView?,
        ivOutGood: ImageView?,
        inLikeTipLayout: View?,
        inLikeTipText: TextView?,
        outLikeTipLayout: View?,
        outLikeTipText: TextView?,
    ) {
        // A code of 0 means no reaction, so both image views and both tip layouts are hidden and
        // nothing is loaded.
        if (emoji == 0) {
            ivInGood?.visibility = View.GONE
            ivOutGood?.visibility = View.GONE
            inLikeTipLayout?.visibility = View.GONE
            outLikeTipLayout?.visibility = View.GONE
            return
        }

        // The tip layouts and their text views are never shown on this path, so comment and the
        // tip text views go unused.
        inLikeTipLayout?.visibility = View.GONE
        outLikeTipLayout?.visibility = View.GONE

        val tipIv = if (direct == 1) ivInGood else ivOutGood
        tipIv?.visibility = View.VISIBLE
        tipIv?.setImageResource(resolveEmojiDrawable(direct, emoji, peerGender))

        // Hides the opposite side's image so that only one reaction image stays visible after this
        // bubble is bound again with the other direction.
        if (direct == 1) ivOutGood?.visibility = View.GONE else ivInGood?.visibility = View.GONE
    }
}
