package com.zendator.galnoto.message.telridex.model

import com.zendator.library.tools.extension.countCharactersWithEmoji
import com.zendator.library.tools.extension.lengthCharactersWithEmoji

object TelriDexInputRules {
    const val MAX_QUESTION_LENGTH = 50

    /**
     * Counts emoji-aware and clamps at 50, so a 60-character paste reports 50.
     */
    fun count(text: String): Int = text.countCharactersWithEmoji().coerceAtMost(MAX_QUESTION_LENGTH)

    /** Submit is allowed once the trimmed draft is non-empty. */
    fun canSubmit(text: String): Boolean = text.trim().isNotEmpty()

    /** Cuts the text to the [MAX_QUESTION_LENGTH] cap, counting characters emoji-aware. */
    fun truncate(text: String): String {
        if (text.countCharactersWithEmoji() <= MAX_QUESTION_LENGTH) return text
        // take() counts UTF-16 units, so the emoji-aware limit is first turned into a string
        // index.
        return text.take(text.lengthCharactersWithEmoji(MAX_QUESTION_LENGTH))
    }
}
