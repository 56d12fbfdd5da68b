/*
 * Decides whether female QA-simplification sessions enter or leave the new-match flow, based on
 * who has spoken. All three public checks share isEligibleQaSimplificationMatch. Routing accepts
 * progress 0 or 2 and clearing accepts 1 or 3, so for an eligible session with progress in 0..3
 * exactly one of them is true. Outgoing messages outside the default order clear the session
 * without checking the team or special-start flags.
 */
package com.zendator.galnoto.message.utils

/**
 * Gate rules deciding whether female QA simplification sessions go to the new-match flow.
 *
 * Team sessions, special start matches and sessions without a chat session id are not eligible.
 */
object QaSimplificationNewMatchGate {
    /**
     * These progress codes record who has sent a message in the session. Values outside 0..3
     * neither route nor clear.
     */
    private const val PROGRESS_NEITHER_SPOKE = 0
    private const val PROGRESS_ONLY_SELF_SPOKE = 1
    private const val PROGRESS_ONLY_TARGET_SPOKE = 2
    private const val PROGRESS_BOTH_SPOKE = 3

    fun shouldRouteToNewMatch(
        isQaSimplificationFemale: Boolean,
        isTeamSession: Boolean,
        isSpecialStartMatch: Boolean,
        chatSessionId: String?,
        progress: Int,
    ): Boolean {
        if (!isEligibleQaSimplificationMatch(
                isQaSimplificationFemale = isQaSimplificationFemale,
                isTeamSession = isTeamSession,
                isSpecialStartMatch = isSpecialStartMatch,
                chatSessionId = chatSessionId,
            )
        ) return false

        // A session where the self side has not spoken yet belongs in the new-match flow.
        return progress == PROGRESS_NEITHER_SPOKE || progress == PROGRESS_ONLY_TARGET_SPOKE
    }

    fun shouldClearFromNewMatch(
        isQaSimplificationFemale: Boolean,
        isTeamSession: Boolean,
        isSpecialStartMatch: Boolean,
        chatSessionId: String?,
        progress: Int,
    ): Boolean {
        if (!isEligibleQaSimplificationMatch(
                isQaSimplificationFemale = isQaSimplificationFemale,
                isTeamSession = isTeamSession,
                isSpecialStartMatch = isSpecialStartMatch,
                chatSessionId = chatSessionId,
            )
        ) return false

        // Once the self side has spoken, either alone or together with the target, the session
        // leaves the new-match flow.
        return progress == PROGRESS_ONLY_SELF_SPOKE || progress == PROGRESS_BOTH_SPOKE
    }

    fun shouldClearForOutgoingOutsideDefaultOrder(
        isQaSimplificationFemale: Boolean,
        isDefaultOrder: Boolean,
        chatSessionId: String?,
    ): Boolean {
        // In default order an outgoing message never clears the session here, whatever the other
        // flags are.
        if (isDefaultOrder) return false
        // Team and special-start are passed as false, so only the female flag and the chat session
        // id decide.
        return isEligibleQaSimplificationMatch(
            isQaSimplificationFemale = isQaSimplificationFemale,
            isTeamSession = false,
            isSpecialStartMatch = false,
            chatSessionId = chatSessionId,
        )
    }

    private fun isEligibleQaSimplificationMatch(
        isQaSimplificationFemale: Boolean,
        isTeamSession: Boolean,
        isSpecialStartMatch: Boolean,
        chatSessionId: String?,
    ): Boolean {
        // A blank id such as "  " counts as missing.
        return isQaSimplificationFemale && !isTeamSession && !isSpecialStartMatch && !chatSessionId.isNullOrBlank()
    }
}
