/*
 * Holds the record list screen's state. hasMore and showEmpty are worked out again on each read.
 */
package com.zendator.galnoto.message.ai.record.model

import com.zendator.framework.data.message.bean.MessageAiRecommendContent
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.message.ai.model.MessageAiOverlay

data class DraraLixRecordUiState(
    val records: List<MessageAiRecommendContent> = emptyList(),
    val nextid: String? = null,
    val loading: Boolean = false,
    val loadingMore: Boolean = false,
    val remainingCount: Int? = null,
    val overlay: MessageAiOverlay? = null
) : NotProguard {
    /**
     * An empty nextid counts the same as null.
     */
    val hasMore: Boolean
        get() = !nextid.isNullOrEmpty()

    /**
     * Stays false during loading even with no records. loadingMore has no effect on it.
     */
    val showEmpty: Boolean
        get() = !loading && records.isEmpty()
}
