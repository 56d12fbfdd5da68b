/*
 * Declares the callbacks that a matchmaking record screen's host must provide: open a
 * recommendation, sync counts and cards, and run a suspending payment.
 */
package com.zendator.galnoto.message.ai.record

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.message.ai.record.model.DraraLixCardUpdate

interface DraraLixRecordHost : MviHost {
    fun openRecommend(uid: String)

    fun syncMatchmakingRemainingCount(remainingCount: Int)

    /**
     * remainingCount is nullable, so a card change can be sent without a new count.
     */
    fun syncMatchmakingCard(
        update: DraraLixCardUpdate,
        remainingCount: Int?
    )

    suspend fun openDraraLixPayment(payInfo: PayInfoBean): Boolean
}
