/*
 * States of the BrileVioAfterMatch flow: Idle carries nothing, Pending and Requesting each carry a
 * generation number and a completionId, and only Presented holds the card model.
 */
package com.zendator.galnoto.main.controller

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.recommend.likedmeinduction.model.BrileVioAfterMatchCardModel

sealed interface BrileVioAfterMatchState {
    data object Idle : BrileVioAfterMatchState

    data class Pending(
        val generation: Long,
        val completionId: String
    ) : BrileVioAfterMatchState, NotProguard

    data class Requesting(
        val generation: Long,
        val completionId: String
    ) : BrileVioAfterMatchState, NotProguard

    data class Presented(
        val presentation: BrileVioAfterMatchCardModel
    ) : BrileVioAfterMatchState, NotProguard
}
