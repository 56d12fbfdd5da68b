/*
 * One-shot effects for the record screen. Each of the four cases carries the arguments of one
 * DraraLixRecordHost method, including the nullable count of syncMatchmakingCard.
 */
package com.zendator.galnoto.message.ai.record.model

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.base.mvi.MviEffect

sealed interface DraraLixRecordEvent : MviEffect {
    data class OpenMatchmakingPayment(val payInfo: PayInfoBean) : DraraLixRecordEvent

    data class OpenRecommend(val uid: String) : DraraLixRecordEvent

    data class MatchmakingRemainingCountChanged(
        val remainingCount: Int
    ) : DraraLixRecordEvent

    data class MatchmakingCardChanged(
        val update: DraraLixCardUpdate,
        val remainingCount: Int?
    ) : DraraLixRecordEvent
}
