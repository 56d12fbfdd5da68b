package app.ai

import com.zendator.framework.data.message.bean.MessageAiProfileSuggestion
import com.zendator.galnoto.message.ai.model.MessageAiProfileSection
import com.zendator.galnoto.message.ai.model.MessageAiProfileSuggestionCard
import com.zendator.galnoto.message.ai.model.MessageAiProfileSuggestionField

/**
 * Groups the AI's profile suggestions of one message into the cards the suggestion screen shows:
 * a question and its answer at the same index make one card titled with the question, every other
 * field is a card of its own with no title (the screen then shows the field's section label).
 */
object ProfileSuggestionGrouper {

    fun groupSuggestions(
        suggestions: List<MessageAiProfileSuggestion>,
        questionOf: (Int) -> String,
    ): List<MessageAiProfileSuggestionCard> {
        val groups = LinkedHashMap<String, MutableList<MessageAiProfileSuggestion>>()
        suggestions.forEach { suggestion ->
            val index = MessageAiProfileSuggestionField.indexOf(suggestion.field)
            val isQa = MessageAiProfileSuggestionField.sectionOf(suggestion.field) == MessageAiProfileSection.QA
            val key = if (isQa && index != null) "qa$index" else suggestion.field
            groups.getOrPut(key) { mutableListOf() }.add(suggestion)
        }
        return groups.values.map { members ->
            val question = members.firstOrNull { MessageAiProfileSuggestionField.isQuestionSide(it.field) }
            val answer = members.firstOrNull { !MessageAiProfileSuggestionField.isQuestionSide(it.field) }
            val main = answer ?: members.first()
            val index = MessageAiProfileSuggestionField.indexOf(main.field)
            val title = when {
                MessageAiProfileSuggestionField.sectionOf(main.field) != MessageAiProfileSection.QA -> null
                // A new question is shown as the card's title; else the question the answer is for.
                question != null -> question.value
                index != null -> questionOf(index)
                else -> null
            }
            MessageAiProfileSuggestionCard(
                title = title,
                suggestion = main,
                members = members,
                checked = members.all { it.checked },
            )
        }
    }
}
