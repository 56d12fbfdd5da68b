/*
 * Emoji-capable text view whose performLongClick returns false without calling super, so long
 * clicks are not handled through it.
 */
package com.zendator.library.views

import android.content.Context
import android.util.AttributeSet
import androidx.emoji.widget.EmojiAppCompatTextView

/**
 * Text view that ignores long clicks.
 */
class TextViewNotLongClick @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : EmojiAppCompatTextView(context, attrs, defStyleAttr) {

    override fun performLongClick(): Boolean {
        return false
    }

}
