/*
 * MVI intent wrapping a list of MessageAiProfileSuggestion suggestions; it has the same payload
 * type as the toggle intent but is a separate type.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.framework.data.message.bean.MessageAiProfileSuggestion
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

data class ProfileSuggestionUpdateClick(
    val suggestions: List<MessageAiProfileSuggestion>
) : MviIntent, NotProguard
