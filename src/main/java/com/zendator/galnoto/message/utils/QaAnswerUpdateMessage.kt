/*
 * Writes a pushed QA answer into a session as a text message from side 1. This happens only on the
 * female QA-simplification route, only with a non-blank answer, and only when the answer is not
 * older than the session's current time.
 */
package com.zendator.galnoto.message.utils

import com.zendator.shared.data.message.MessageSessionBean

/**
 * Applies a pushed QA answer to the session as a text snapshot.
 */
object QaAnswerUpdateMessage {
    fun attach(
        session: MessageSessionBean,
        isQaSimplificationFemale: Boolean,
        answer: String?,
        pushCreateTime: Long,
    ): Boolean {
        if (!isQaSimplificationFemale || answer.isNullOrBlank()) return false
        val createTime = if (session.updateAt > 0L) session.updateAt else pushCreateTime
        // An older time would move the session backwards, so the answer is dropped and false is
        // returned.
        if (createTime < session.time) return false

        session.type = "txt"
        session.text = answer
        session.from = 1
        session.time = createTime
        session.recalled = false
        return true
    }
}
