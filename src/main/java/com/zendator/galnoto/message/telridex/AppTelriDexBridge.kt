/*
 * Stores and reads the questions offered on the TelriDex screen. There are two sources: a history
 * list kept as a JSON file, and a suggestion list read from a source file that mediaManager finds.
 * saveQuestion hands its work to BackgroundExecutor, which moves the question to the front of the
 * history and rewrites the file. fetchQuestions reads both lists on the IO dispatcher and merges
 * them. Every read goes through parseQuestionList, which turns a read or parse failure into an
 * empty list.
 */
package com.zendator.galnoto.message.telridex

import com.alibaba.fastjson.JSONException
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.message.telridex.bridge.TelriDexBridge
import executor.BackgroundExecutor
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import chat.storage.JsonCacheStore

class AppTelriDexBridge : TelriDexBridge {

    companion object {
        private fun historyQuestions(bridge: AppTelriDexBridge) = bridge.loadHistoryQuestions()

        private fun suggestedQuestions(bridge: AppTelriDexBridge) = bridge.loadSuggestedQuestions()

        // Moves the question to the front of the stored history list.
        private fun moveQuestionToTop(bridge: AppTelriDexBridge, question: String) {
            val userId = GalnoToApplication.getInstance().mediaManager.questionHistoryPath
            // Cleanup is off here, so an unreadable history file is not deleted; the write below
            // replaces it with a list holding only this question.
            val current = bridge.parseQuestionList(userId, cleanupOnFailure = false).toMutableList()
            val index = current.indexOf(question)
            // If the question is already first, return without rewriting the file.
            if (index == 0) return

            if (index > 0) {
                current.removeAt(index)
            }
            // A question not in the list (index -1) is simply prepended. For example, saving "c"
            // into ["a","b","c"] removes it at index 2 and gives ["c","a","b"].
            current.add(0, question)
            JsonCacheStore.writeSync(fileName = userId, obj = current)
        }
    }


    private fun loadHistoryQuestions(): List<String> {
        val userId = GalnoToApplication.getInstance().mediaManager.questionHistoryPath
        return parseQuestionList(userId, cleanupOnFailure = true)
    }

    /**
     * content is passed to JsonCacheStore.readList. On an IOException or JSONException, the same
     * string goes to FileUtils.deleteFile when cleanupOnFailure is set, and an empty list is
     * returned either way. Null entries and a null result are also dropped.
     */
    private fun parseQuestionList(content: String, cleanupOnFailure: Boolean): List<String> {
        if (content.isEmpty()) return emptyList()
        return try {
            JsonCacheStore.readList(content, String::class.java)?.filterNotNull() ?: emptyList()
        } catch (_: IOException) {
            if (cleanupOnFailure) {
                FileUtils.deleteFile(content)
            }
            emptyList()
        } catch (_: JSONException) {
            if (cleanupOnFailure) {
                FileUtils.deleteFile(content)
            }
            emptyList()
        }
    }

    private fun loadSuggestedQuestions(): List<String> {
        val content = GalnoToApplication.getInstance().mediaManager.findSourceFile("questionSuggest")
        if (content.isNullOrEmpty()) return emptyList()
        return parseQuestionList(content, cleanupOnFailure = true)
    }

    override fun saveQuestion(question: String) {
        // This runs off the caller's thread, so the write can finish after saveQuestion has
        // returned.
        BackgroundExecutor.get().execute {
            moveQuestionToTop(bridge = this, question = question)
        }
    }

    // History first, followed by suggestions that are not already in the history.
    override suspend fun fetchQuestions(): List<String> = withContext(Dispatchers.IO) {
        val questionsList = mutableListOf<String>()

        val history = historyQuestions(this@AppTelriDexBridge)
        questionsList.addAll(history)

        val suggested = suggestedQuestions(this@AppTelriDexBridge)
        val cleanedSuggested = suggested.toMutableList()

        if (history.isNotEmpty()) {
            // Walking the indices from last to first stops removeAt from shifting entries not yet
            // checked. For example, history ["x"] with suggestions ["y","x"] yields ["x","y"].
            // Repeats within the suggestions themselves stay.
            cleanedSuggested.indices.reversed().forEach {
                if (history.contains(cleanedSuggested[it])) {
                    cleanedSuggested.removeAt(it)
                }
            }
        }

        questionsList.addAll(cleanedSuggested)
        questionsList
    }
}
