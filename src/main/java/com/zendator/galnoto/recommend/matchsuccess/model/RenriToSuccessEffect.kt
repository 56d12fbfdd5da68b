/*
 * Groups the screen's effects for a submitted answer and a sent hello, with the same fields that
 * the host's onAnswerSubmitted and sendHello take.
 */
package com.zendator.galnoto.recommend.matchsuccess.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEffect

object RenriToSuccessEffect {
    data class AnswerSubmitted(
        val sid: String,
        val targetUid: String,
        val question: String,
        val answer: String,
        val status: Int?,
    ) : MviEffect, NotProguard

    data class SendHello(
        val sid: String,
        val targetUid: String,
        val text: String,
        val qaBranch: Int?,
        val allowPush371: Boolean?,
    ) : MviEffect, NotProguard
}
