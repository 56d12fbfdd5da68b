/*
 * MVI intent wrapping a list of MessageAiProfileSuggestion members; the list is non-null but may
 * be empty.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.framework.data.message.bean.MessageAiProfileSuggestion
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

data class ProfileSuggestionToggleClick(
    val members: List<MessageAiProfileSuggestion>
) : MviIntent, NotProguard
