package com.zendator.galnoto.ixlavo.playguide.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.ixlavo.common.model.IxlaVoProfileRequirement

internal class IxlaVoPlayGuideEffect {
    /** Asks the screen to open the team invite page. */
    data object OpenInvite : MviEffect

    /**
     * Asks the screen to open the profile step named by requirement.
     */
    data class OpenCompleteProfile(
        val requirement: IxlaVoProfileRequirement,
    ) : MviEffect, NotProguard
}
