/*
 * Outcome of saving profile suggestions: one Success object, or Failure carrying a message.
 */
package com.zendator.galnoto.message.ai.bridge

sealed interface MessageAiProfileUpdateResult {
    data object Success : MessageAiProfileUpdateResult
    data class Failure(val message: String) : MessageAiProfileUpdateResult
}
