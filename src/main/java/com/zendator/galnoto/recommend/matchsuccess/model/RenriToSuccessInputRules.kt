/*
 * Limits for hello and answer text length, and a helper that cuts text to a limit.
 */
package com.zendator.galnoto.recommend.matchsuccess.model

import com.zendator.library.tools.extension.lengthCharactersWithEmoji

object RenriToSuccessInputRules {
    const val HELLO_MAX_LENGTH: Int = 50
    const val ANSWER_MAX_LENGTH: Int = 300

    fun truncate(text: String, maxLength: Int): String {
        val safeCount = text.lengthCharactersWithEmoji(maxLength)
        // take returns the whole string if safeCount is at least its length.
        return text.take(safeCount)
    }
}
