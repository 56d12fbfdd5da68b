package com.zendator.library.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The chat input bar's audio hint (chat_input_bar's audio_hint): a text view; its binding reads nothing more. */
open class InputAudioTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr)
