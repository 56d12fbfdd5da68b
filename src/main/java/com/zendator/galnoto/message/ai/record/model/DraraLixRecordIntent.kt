/*
 * Actions sent into the record screen's MVI flow: first load, paging, card, help and progress
 * taps, purchase, confirm, overlay dismissal, back, and the payment-closed result.
 */
package com.zendator.galnoto.message.ai.record.model

import com.zendator.galnoto.base.mvi.MviIntent

sealed interface DraraLixRecordIntent : MviIntent {
    data object Initialize : DraraLixRecordIntent

    data object LoadMore : DraraLixRecordIntent

    data class CardClick(val uid: String) : DraraLixRecordIntent

    /**
     * HelpClick and ProgressClick carry a message id as well as a uid, while CardClick needs only
     * the uid.
     */
    data class HelpClick(
        val messageId: String,
        val uid: String
    ) : DraraLixRecordIntent

    data class ProgressClick(
        val messageId: String,
        val uid: String
    ) : DraraLixRecordIntent

    data object MatchmakingPurchaseClick : DraraLixRecordIntent

    data object ConfirmClick : DraraLixRecordIntent

    data object DismissOverlay : DraraLixRecordIntent

    data object BackClick : DraraLixRecordIntent

    data class MatchmakingPayClosed(val success: Boolean) : DraraLixRecordIntent
}
