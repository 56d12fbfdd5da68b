/*
 * Groups integer chat type codes under names as compile-time constants.
 */
package com.zendator.galnoto.message.ai.model

object MessageAiChatType {
    const val MARRY = 5
    const val AI_BESTIE = 8
    const val AI_MATCHMAKING = 25
    const val PROFILE_OPTIMIZE = 26
}
