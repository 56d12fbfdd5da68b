/*
 * Holds one pending match completion, either a raw completion id or a resolved outcome, plus a
 * pending redirect, behind a one-shot gate. Every setter leaves at most one of id and outcome set.
 * runIfEnabled closes the gate and runs its callback. While the gate is closed, the id setters,
 * tryCompleteMatch and both take methods do nothing or return null/false, until enable() reopens
 * it. tryCompleteMatch turns the id into an outcome through MatchCompletionResolver, and
 * takeOutcome and takeRedirect each hand their value out once and then clear it.
 */
package com.zendator.galnoto.main.presenter

import com.zendator.galnoto.recommend.likedmeinduction.model.BrileVioAfterMatchCardModel
import com.zendator.galnoto.recommend.matchsuccess.model.RecommendMatchCompletionInput
import com.zendator.galnoto.recommend.matchsuccess.model.RecommendMatchCompletionOutcome
import app.mvi.events.MatchCompletionResolver

class MatchCompletionTracker {
    private var completionId: String? = null
    private var completionOutcome: RecommendMatchCompletionOutcome? = null

    /**
     * Leaves the gate as it is.
     */
    fun reset() {
        clearCompletion()
        clearRedirect()
    }

    fun dismissRedirect() = clearRedirect()

    fun hasRedirect(): Boolean = redirectPending

    /**
     * Kept apart from redirectModel because a redirect set with a null model still counts as
     * pending.
     */
    private var redirectPending = false
    private var redirectModel: BrileVioAfterMatchCardModel? = null

    // completion gate
    private var enabled: Boolean = true

    fun enable() {
        enabled = true
    }

    /**
     * The completion is cleared before the gate check, so even a blocked call drops it; the first
     * call with the gate open closes it and runs the callback, and later calls skip the callback
     * until enable().
     */
    fun runIfEnabled(callback: (() -> Unit)?) {
        clearCompletion()
        if(!enabled) {
            return
        }
        enabled = false
        callback?.invoke()
    }

    /**
     * Overwrites any stored id and drops any outcome; a blank id is ignored.
     */
    fun setCompletionId(completionId: String) {
        if (completionId.isBlank() == false && enabled) {
            this.completionId = completionId
            this.completionOutcome = null
        }
    }

    /**
     * The first value wins: nothing changes once an id or outcome is stored. A non-blank outcome
     * beats the id, so ("a", "b") stores outcome "b", while ("a", " ") stores id "a".
     */
    fun setCompletionIdOrOutcome(completionId: String?, outcomeId: String?) {
        if (!enabled) {
            return
        }
        if (this.completionId != null || completionOutcome != null) {
            return
        }
        val normalizedOutcomeId = outcomeId?.takeIf { it.isNotBlank() }
        if (normalizedOutcomeId != null) {
            this.completionId = null
            completionOutcome = RecommendMatchCompletionOutcome(normalizedOutcomeId)
            return
        }
        this.completionId = completionId?.takeIf { it.isNotBlank() }
    }

    fun buildSnapshot(): CompletionSnapshot {
        return CompletionSnapshot(
            completionId = completionId,
            outcomeCompletionId = completionOutcome?.completionId
        )
    }

    /**
     * Ignores the gate, unlike the completion setters.
     */
    fun setRedirect(model: BrileVioAfterMatchCardModel?) {
        redirectPending = true
        redirectModel = model
    }

    /**
     * With no outcome, the stored id is cleared only if the input id is blank or equal to it. For
     * example, stored "x" with input "y" keeps "x" and returns false.
     */
    fun tryCompleteMatch(input: RecommendMatchCompletionInput): Boolean {
        if (!enabled) return false
        val outcome = MatchCompletionResolver.resolveOutcome(input, completionId)
        if (outcome == null) {
            if (completionId != null) {
                val inputId = input.completionId
                if (inputId.isNullOrBlank() || inputId == completionId) {
                    completionId = null
                }
            }
            return false
        }
        completionId = null
        completionOutcome = outcome
        return true
    }

    fun takeOutcome(): RecommendMatchCompletionOutcome? {
        if (!enabled) {
            return null
        }
        val outcome = completionOutcome
        completionOutcome = null
        return outcome
    }

    /**
     * Returns a holder even for a null model, and the redirect can be taken only once.
     */
    fun takeRedirect(): MatchRedirectHolder? {
        if (!enabled || !redirectPending) {
            return null
        }
        val holder = MatchRedirectHolder(redirectModel)
        clearRedirect()
        return holder
    }

    private fun clearCompletion() {
        completionId = null
        completionOutcome = null
    }

    private fun clearRedirect() {
        redirectPending = false
        redirectModel = null
    }

    class MatchRedirectHolder(val model: BrileVioAfterMatchCardModel?)

    class CompletionSnapshot(
        val completionId: String?,
        val outcomeCompletionId: String?
    )
}
