package com.zendator.galnoto.message.ai.model

import com.zendator.framework.data.message.bean.MessageAiProfileSuggestion
import com.zendator.shared.data.proguard.NotProguard

/** AI 资料建议卡片。 */
data class MessageAiProfileSuggestionCard(
    val title: String?,
    val suggestion: MessageAiProfileSuggestion,
    val members: List<MessageAiProfileSuggestion>,
    val checked: Boolean,
) : NotProguard
