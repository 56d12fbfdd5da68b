/*
 * MVI intent pairing an Int index with a MessageAiRecommendContent value; data-class equality
 * compares both fields.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.framework.data.message.bean.MessageAiRecommendContent
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

data class RecommendClick(
    val index: Int,
    val recommend: MessageAiRecommendContent
) : MviIntent, NotProguard
