package com.zendator.galnoto.lorroro.icebreak.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

interface PelnoVelIceBreakIntent {
    /**
     * pelnoVelId may be empty when the launching intent lacked the extra.
     */
    data class Load(
        val pelnoVelId: String,
    ) : MviIntent, NotProguard

    data object NextTopicIntent : MviIntent

    data object OpenTopicIntent : MviIntent

    data object PreviousTopicIntent : MviIntent
}
