/*
 * Defines the events for the tablemates screen; OpenProfile carries a tablemate user.
 */
package com.zendator.galnoto.lorroro.tablemates.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser

sealed interface PelnoVelTablematesEvent {
    /**
     * Only this subtype implements MviEvent, because the sealed parent does not.
     */
    data class OpenProfile(val user: PelnoVelTablemateUser) : MviEvent, NotProguard
}
