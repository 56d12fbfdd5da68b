package com.zendator.galnoto.lorroro.icebreak.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

interface PelnoVelIceBreakIntent : MviIntent {
    /**
     * pelnoVelId may be empty when the launching intent lacked the extra.
     */
    data class Load(
        val pelnoVelId: String,
    ) : PelnoVelIceBreakIntent, NotProguard

    data object NextTopicIntent : PelnoVelIceBreakIntent

    data object OpenTopicIntent : PelnoVelIceBreakIntent

    data object PreviousTopicIntent : PelnoVelIceBreakIntent
}
