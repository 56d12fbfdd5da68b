/*
 * Models one AI message entry whose text lives in msg and is mirrored into a lazily created
 * Compose state for display. The primary constructor leaves msg at its empty initial value, so the
 * full secondary constructor copies msg in afterwards through its setter. Entries sort newest
 * first by createAt.
 */
package com.zendator.framework.data.message.bean

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.alibaba.fastjson.annotation.JSONField
import com.zendator.shared.data.proguard.NotProguard

data class MessageAiContent constructor(
    val type: Int?,
    val createAt: Long,
    val uid: String?,
    val recommend: List<MessageAiRecommendContent>?,
    var localType: Int?,
    var users: List<MessageAiAnalysisUser>? = null,
    val messageId: String? = null,
    val suggestions: List<MessageAiProfileSuggestion>? = null,
) : NotProguard, Comparable<MessageAiContent> {

    /**
     * Skipped by fastjson when serializing; built on first read and seeded with the current msg.
     */
    @get:JSONField(serialize = false)
    var showMessage: MutableState<String>? = null
        get() {
            if (field == null) {
                field = mutableStateOf(msg)
            }
            return field
        }

    var msg: String = ""
        set(value) {
            field = value
            // Reading showMessage here goes through its getter, so the first write creates the
            // state if absent and it then holds the new text.
            showMessage?.value = value
        }

    /**
     * Stamps createAt with the current time and leaves every other field null.
     */
    constructor() : this(null, System.currentTimeMillis(), null, null, null)

    constructor(
        msg: String,
        type: Int?,
        createAt: Long,
        uid: String?,
        recommend: List<MessageAiRecommendContent>?,
        localType: Int?,
        users: List<MessageAiAnalysisUser>? = null,
        messageId: String? = null,
        suggestions: List<MessageAiProfileSuggestion>? = null,
    ) : this(
        type,
        createAt,
        uid,
        recommend,
        localType,
        users,
        messageId,
        suggestions,
    ) {
        this.msg = msg
    }

    // Newest first
    override fun compareTo(other: MessageAiContent): Int =
        other.createAt.compareTo(this.createAt)
}
