/*
 * Declares an interface for loading stored questions asynchronously and saving one question at a
 * time.
 */
package com.zendator.galnoto.message.telridex.bridge

interface TelriDexBridge {
    suspend fun fetchQuestions(): List<String>
    fun saveQuestion(question: String)
}
