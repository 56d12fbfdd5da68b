/*
 * Parses profile suggestion keys made of a prefix plus an index, and maps each key to a profile
 * section.
 */
package com.zendator.galnoto.message.ai.model

object MessageAiProfileSuggestionField {
    private const val EVERYDAY_COUNT = 3
    private const val ANSWER_COUNT = 6
    private const val ANSWER_PREFIX = "answer.$"
    private const val QUESTIONS_PREFIX = "questions.$"
    private const val ANSWERS_PREFIX = "answers.$"

    /**
     * Indexed questions or answers keys give QA; the remaining indexed keys split by index:
     * "answer.$2" is EVERYDAY, "answer.$4" is WISH, "answer.$6" gives null.
     */
    fun sectionOf(field: String): MessageAiProfileSection? {
        return when {
            isQuestionSide(field) && indexOf(field) != null -> MessageAiProfileSection.QA
            field.startsWith(ANSWERS_PREFIX) && indexOf(field) != null -> MessageAiProfileSection.QA
            indexOf(field)?.let {
                it in 0 until EVERYDAY_COUNT
            } == true -> MessageAiProfileSection.EVERYDAY
            indexOf(field)?.let {
                it in EVERYDAY_COUNT until ANSWER_COUNT
            } == true -> MessageAiProfileSection.WISH
            else -> null
        }
    }

    /**
     * Strips the first matching prefix and parses the rest; a non-numeric or negative suffix such
     * as "answer.$-1" gives null.
     */
    fun indexOf(field: String): Int? {
        return listOf(ANSWER_PREFIX, QUESTIONS_PREFIX, ANSWERS_PREFIX)
            .firstOrNull(field::startsWith)
            ?.let { prefix -> field.removePrefix(prefix).toIntOrNull() }
            ?.takeIf { it >= 0 }
    }

    fun isQuestionSide(field: String): Boolean = field.startsWith(QUESTIONS_PREFIX)
}
