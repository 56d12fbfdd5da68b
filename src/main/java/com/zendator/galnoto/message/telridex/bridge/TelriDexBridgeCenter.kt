/*
 * Holds one process-wide TelriDexBridge and tidies the questions that pass through it.
 */
package com.zendator.galnoto.message.telridex.bridge

object TelriDexBridgeCenter {

    @Volatile
    private var bridge: TelriDexBridge? = null

    fun setBridge(bridge: TelriDexBridge) {
        this.bridge = bridge
    }

    suspend fun fetchInspirationQuestions(): List<String> {
        val currentBridge = bridge ?: return emptyList()
        // With no bridge set, the result is empty. Otherwise entries are trimmed, blank ones are
        // dropped and repeats are removed with the first kept. For example, [" a", "a", ""] gives
        // ["a"].
        return currentBridge.fetchQuestions().orEmpty().map { it.trim() }.filter { it.isNotEmpty() }.distinct()
    }

    fun forwardQuestion(question: String) {
        // Blank text is ignored; any other text is forwarded untrimmed.
        if (question.isBlank()) return
        bridge?.saveQuestion(question)
    }
}
