/*
 * Applies AI profile suggestions to the current account's profile and reports success or failure.
 * Everyday and wish suggestions are merged into a six-slot answer array, and Q&A suggestions into
 * edited copies of the question list; both results become request parameters. The update is sent
 * first and the profile is fetched afterward, so the fetched profile reflects the change. That
 * profile goes to PelnoVelProfileUpdater, and an "edit_info" event lists the touched sections.
 * Both requests are callback-based and are turned into suspend calls with
 * suspendCancellableCoroutine and the two callback classes.
 */
package com.zendator.galnoto.message.ai

import com.zendator.galnoto.message.ai.model.MessageAiProfileSuggestionField
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.message.bean.MessageAiProfileSuggestion
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.message.ai.bridge.MessageAiProfileUpdateResult
import com.zendator.galnoto.message.ai.model.MessageAiProfileSection
import com.zendator.galnoto.user.beans.EditInfoSectionsEventBean
import app.event.EventData
import app.event.bus.EventBus
import kotlinx.coroutines.suspendCancellableCoroutine
import app.launcher.PelnoVelProfileUpdater
import app.user.request.MyProfileRequest
import app.user.request.UpdateProfileRequest

object AppProfileSuggestionUpdater {

    /**
     * Passes an 800 ms delay to the request and resumes with null when the fetch fails.
     */
    private suspend fun fetchProfile(request: MyProfileRequest): MyProfileBean? =
        suspendCancellableCoroutine { continuation ->
            request.executeDelayed(800L, ProfileFetchCallback(continuation))
        }

    /**
     * Resumes with the server's error message, or with null on success.
     */
    private suspend fun sendUpdate(request: UpdateProfileRequest, params: Map<String, Any>): String? =
        suspendCancellableCoroutine { continuation ->
            request.sendWithParams(params, SuggestionUpdateCallback(continuation))
        }

    /**
     * Returns null when no suggestion targets the everyday or wish sections, so no "answer"
     * parameter is sent.
     */
    private fun mergeAnswers(answers: Array<String?>, suggestions: List<MessageAiProfileSuggestion>): Array<String>? {
        val answerSuggestions = suggestions.filter {
            val section = MessageAiProfileSuggestionField.sectionOf(it.field)
            section == MessageAiProfileSection.EVERYDAY || section == MessageAiProfileSection.WISH
        }
        if (answerSuggestions.isEmpty()) return null

        // Pads short answer arrays with empty strings and keeps only the first six entries of
        // longer ones.
        val merged = Array(6) { index -> answers.getOrNull(index).orEmpty() }
        for (suggestion in answerSuggestions) {
            val index = MessageAiProfileSuggestionField.indexOf(suggestion.field) ?: continue
            // Suppose index is 4 and merged is ["a","b","c","d","",""]: start is 3 and slot 4 is
            // the first empty one, so the value lands there. When all three slots are full the
            // suggestion is dropped; any other action overwrites the slot at index.
            if (suggestion.action == "add") {
                // Added answers go into the first empty slot of their group (0..2 or 3..5)
                val start = if (index < 3) 0 else 3
                val emptyIndex = (start until start + 3).firstOrNull { merged[it].isNullOrEmpty() }
                if (emptyIndex != null) {
                    merged[emptyIndex] = suggestion.value
                }
            } else {
                merged[index] = suggestion.value
            }
        }
        return merged
    }

    /**
     * Returns null when there are no Q&A suggestions. Edits go to the beans returned by copy(),
     * not to the profile's own list entries.
     */
    private fun mergeQuestions(questions: List<UserQuestBean>?, suggestions: List<MessageAiProfileSuggestion>): List<UserQuestBean>? {
        val questionSuggestions = suggestions.filter {
            MessageAiProfileSuggestionField.sectionOf(it.field) == MessageAiProfileSection.QA
        }
        if (questionSuggestions.isEmpty()) return null

        val merged = questions.orEmpty().mapTo(ArrayList()) { it.copy() }
        // Keyed by suggestion index, so question-side and answer-side "add" suggestions with the
        // same index fill the same new bean.
        val addedQuestions = mutableMapOf<Int, UserQuestBean>()
        for (suggestion in questionSuggestions) {
            val index = MessageAiProfileSuggestionField.indexOf(suggestion.field) ?: continue
            val quest = if (suggestion.action == "add") {
                addedQuestions[index] ?: run {
                    // New questions are only added while the list holds fewer than three. With two
                    // existing, the first added index creates a third bean and any other added
                    // index is skipped.
                    if (merged.size >= 3) return@run null
                    UserQuestBean().also {
                        addedQuestions[index] = it
                        merged.add(it)
                    }
                } ?: continue
            } else {
                // Non-add suggestions edit an existing question by position; an index outside the
                // list is skipped.
                merged.getOrNull(index) ?: continue
            }

            if (MessageAiProfileSuggestionField.isQuestionSide(suggestion.field)) {
                // Clearing qid turns the question into a custom one, so it is later sent by its
                // text instead of a preset id.
                quest.qid = null
                quest.question = suggestion.value
            } else {
                quest.answer = suggestion.value
            }
        }
        return merged
    }

    private fun putQuestionParams(params: MutableMap<String, Any>, questions: List<UserQuestBean>, isSelf: Boolean) {
        val questIds = mutableListOf<Any?>()
        val questionTexts = mutableListOf<Any?>()
        val answerTexts = mutableListOf<Any?>()
        // In this branch only complete question and answer pairs are sent, and no questId list is
        // included.
        if (isSelf) {
            questions.forEach { quest ->
                if (quest.question.isNotEmpty() && quest.answer.isNotEmpty()) {
                    questionTexts.add(quest.question)
                    answerTexts.add(quest.answer)
                }
            }
        } else {
            // Preset questions are sent by id only, custom ones by their text
            questions.forEach { quest ->
                if (!quest.qid.isNullOrEmpty()) {
                    questIds.add(quest.qid)
                    questionTexts.add(null)
                    answerTexts.add(null)
                } else if (quest.question.isNotEmpty() && quest.answer.isNotEmpty()) {
                    questIds.add(null)
                    questionTexts.add(quest.question)
                    answerTexts.add(quest.answer)
                }
            }
            params["questId"] = questIds
        }
        params["questions"] = questionTexts
        params["answers"] = answerTexts
    }

    suspend fun update(uid: String, suggestions: List<MessageAiProfileSuggestion>): MessageAiProfileUpdateResult {
        val myProfile = RuntimeRegistry.account().myProfile
        val profile = myProfile.user
        val params = mutableMapOf<String, Any>()

        mergeAnswers(profile.answer, suggestions)?.let {
            params["answer"] = it
        }
        mergeQuestions(profile.quest, suggestions)?.let {
            putQuestionParams(params, it, myProfile.isShe)
        }

        // Nothing to update means no request is sent, and the result is a failure with an empty
        // message.
        if (params.isEmpty()) return MessageAiProfileUpdateResult.Failure("")

        val request = UpdateProfileRequest(uid, profile.previewName, profile.previewHeight, profile.previewRegion)
        val error = sendUpdate(request, params)
        if (error != null) return MessageAiProfileUpdateResult.Failure(error)

        // The update has already been applied when this fetch runs, so a failed fetch still
        // reports failure.
        val deferred = fetchProfile(MyProfileRequest(uid)) ?: return MessageAiProfileUpdateResult.Failure("")

        PelnoVelProfileUpdater.updateProfile(deferred)
        // Sections come from every suggestion, including ones that changed nothing; mapNotNull
        // drops fields without a known section.
        val sections = suggestions.mapNotNull { MessageAiProfileSuggestionField.sectionOf(it.field) }.toList()
        EventData("AppProfileSuggestionUpdater").let { event ->
            event.payload = EditInfoSectionsEventBean(sections)
            EventBus.dispatchWithData("edit_info", event)
        }
        return MessageAiProfileUpdateResult.Success
    }
}
