/*
 * MVI intent identifying a message and a user by two required string ids.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

data class MatchmakingProgressClick(
    val messageId: String,
    val uid: String
) : MviIntent, NotProguard
