/*
 * Callbacks the play-guide route invokes to open the invite or profile-completion flows.
 */
package com.zendator.galnoto.ixlavo.playguide

import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.ixlavo.common.model.IxlaVoProfileRequirement

interface IxlaVoPlayGuideHost : MviHost {
    fun openInvite()
    fun openCompleteProfile(requirement: IxlaVoProfileRequirement)
}
