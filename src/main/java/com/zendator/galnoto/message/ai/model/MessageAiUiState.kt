/*
 * Holds all of this screen's state in one immutable value. Every property has a default, so
 * MessageAiUiState() gives an empty starting state, and a change means copying it with new values.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.shared.data.proguard.NotProguard

/**
 * profileOptimizeRemaining and isEnd default to null, which keeps an unset value apart from zero
 * or false; suggestionCards groups card lists under Int keys.
 */
data class MessageAiUiState(
    val marry: Boolean = false,
    val lansaZa: Boolean = false,
    val lansaZaMale: Boolean = false,
    val aiAgent375: Boolean = false,
    val draraLix: Boolean = false,
    val profileOptimize: Boolean = false,
    val profileOptimizeRemaining: Int? = null,
    val profileOptimizeTerminated: Boolean = false,
    val isVoiceInputMode: Boolean = false,
    val isRecording: Boolean = false,
    val isCancelling: Boolean = false,
    val currentVolumeBars: List<Float> = emptyList(),
    val messages: List<MessageAiContent> = emptyList(),
    val answering: Boolean = false,
    val matchmakingCardRevision: Int = 0,
    val suggestionCards: Map<Int, List<MessageAiProfileSuggestionCard>> = emptyMap(),
    val isEnd: Boolean? = null,
    val overlay: MessageAiOverlay? = null,
    val openingGreeting: String = "",
    val analyzedFriends: List<SelectFriendUiModel> = emptyList(),
    val inputPrefill: String = "",
    val inputPrefillRevision: Int = 0,
    val inputFocusRequestRevision: Int = 0
) : NotProguard
