/*
 * Carries a list of recommendation items and a nextid value; both may be null and default to null.
 */
package com.zendator.galnoto.message.ai.model.response

import com.zendator.framework.data.message.bean.MessageAiRecommendContent
import com.zendator.shared.data.proguard.NotProguard

data class GetBotChatRecommendResponse(
    val data: List<MessageAiRecommendContent>? = null,
    val nextid: String? = null
) : NotProguard
