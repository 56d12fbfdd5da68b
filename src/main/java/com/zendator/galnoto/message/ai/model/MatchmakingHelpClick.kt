/*
 * MVI intent pairing a messageId with a uid, both required non-null strings.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

data class MatchmakingHelpClick(
    val messageId: String,
    val uid: String
) : MviIntent, NotProguard
