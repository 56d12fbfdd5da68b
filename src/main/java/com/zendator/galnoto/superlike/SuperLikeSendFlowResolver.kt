/*
 * Maps balance, feature flags and the quiet setting to the next super like step. The inputs are
 * checked in a fixed priority: balance first, then the new-experience flag, then quietSuperLike.
 */
package com.zendator.galnoto.superlike

object SuperLikeSendFlowResolver {

    fun resolve(
        hasSuperLikeBalance: Boolean,
        newExperienceEnabled: Boolean,
        firstSendGuideCompleted: Boolean,
        quietSuperLike: Int,
        canDisplayMessage: Boolean
    ): SuperLikeNextStep {
        // A missing balance overrides every other input.
        if (!hasSuperLikeBalance) return SuperLikeNextStep.SHOW_PURCHASE
        if (newExperienceEnabled) {
            // Until the guide is completed, the guide is shown instead of any send step.
            return if (firstSendGuideCompleted) {
                resolvePublicFlow(canDisplayMessage)
            } else {
                SuperLikeNextStep.SHOW_FIRST_SEND_GUIDE
            }
        }
        // With the new experience off, 0 asks the user, 1 sends quietly and 2 defers to
        // canDisplayMessage. Any other value, for example 3 or -1, sends publicly.
        return when (quietSuperLike) {
            0 -> SuperLikeNextStep.SHOW_QUIET_CHOICE
            1 -> SuperLikeNextStep.SEND_QUIET
            2 -> resolvePublicFlow(canDisplayMessage)
            else -> SuperLikeNextStep.SEND_PUBLIC
        }
    }

    fun resolvePublicFlow(canDisplayMessage: Boolean): SuperLikeNextStep =
        if (canDisplayMessage) SuperLikeNextStep.SHOW_MESSAGE else SuperLikeNextStep.SEND_PUBLIC
}
