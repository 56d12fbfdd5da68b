/*
 * Holds the pending state of a recommend match-completion flow on the main thread: an expected
 * completion id registered before the result comes back, a resolved outcome staged when the result
 * returns, and a card model staged for restoring. isFlowActive gates it, so while the flow is
 * left, registering, staging results, restoring saved state and taking items all return without
 * effect. Expected and outcome ids go out through savedCompletionState and come back through
 * restoreCompletionState. Callers take the outcome and the restore once each, since taking clears
 * them.
 */
package com.zendator.galnoto.main.presenter

import androidx.annotation.MainThread
import com.zendator.galnoto.recommend.likedmeinduction.model.BrileVioAfterMatchCardModel
import com.zendator.galnoto.recommend.matchsuccess.model.RecommendMatchCompletionContract
import com.zendator.galnoto.recommend.matchsuccess.model.RecommendMatchCompletionInput
import com.zendator.galnoto.recommend.matchsuccess.model.RecommendMatchCompletionOutcome

class RecommendMatchCompletionPendingDelegate {
    private var expectedCompletionId: String? = null
    private var pendingOutcome: RecommendMatchCompletionOutcome? = null
    private var pendingRestoreModel: BrileVioAfterMatchCardModel? = null
    /**
     * Tracked apart from pendingRestoreModel because a restore may be staged with a null model.
     */
    private var hasPendingRestore = false
    /**
     * Starts true, so the delegate accepts work before any onFlowEntered call.
     */
    private var isFlowActive = true

    @MainThread
    fun onFlowEntered() {
        isFlowActive = true
    }

    @MainThread
    fun onFlowLeft(onInitializedControllerFlowLeft: (() -> Unit)?) {
        clearPendingCompletion()
        if (!isFlowActive) return
        isFlowActive = false
        onInitializedControllerFlowLeft?.invoke()
    }

    @MainThread
    fun clear() {
        clearPendingCompletion()
        clearPendingRestore()
    }

    @MainThread
    fun hasPendingWork(): Boolean {
        return expectedCompletionId != null ||
            pendingOutcome != null ||
            hasPendingRestore
    }

    @MainThread
    fun savedCompletionState(): SavedCompletionState {
        return SavedCompletionState(
            expectedCompletionId = expectedCompletionId,
            pendingOutcomeCompletionId = pendingOutcome?.completionId
        )
    }

    @MainThread
    fun restoreCompletionState(
        expectedCompletionId: String?,
        pendingOutcomeCompletionId: String?
    ) {
        // Saved state is ignored while inactive or when live completion state already exists, so
        // it never overwrites newer data.
        if (!isFlowActive) return
        if (this.expectedCompletionId != null || pendingOutcome != null) return
        // A saved outcome id takes priority over an expected id; blank ids count as absent.
        if (!pendingOutcomeCompletionId.isNullOrBlank()) {
            this.expectedCompletionId = null
            pendingOutcome = RecommendMatchCompletionOutcome(
                completionId = pendingOutcomeCompletionId
            )
        } else {
            this.expectedCompletionId = expectedCompletionId.takeIf { !it.isNullOrBlank() }
        }
    }

    @MainThread
    fun stageRestore(model: BrileVioAfterMatchCardModel?) {
        hasPendingRestore = true
        pendingRestoreModel = model
    }

    @MainThread
    fun takePendingRestore(): PendingRestore? {
        if (!isFlowActive || !hasPendingRestore) return null
        // Returns a wrapper even when the model is null, so callers can tell a restore with no
        // model from no restore at all.
        return PendingRestore(pendingRestoreModel).also {
            clearPendingRestore()
        }
    }

    @MainThread
    fun clearPendingRestore() {
        hasPendingRestore = false
        pendingRestoreModel = null
    }

    @MainThread
    fun hasPendingRestore(): Boolean = hasPendingRestore

    @MainThread
    fun registerExpectedCompletionId(completionId: String) {
        // Registering a new id drops any outcome not yet taken.
        if (completionId.isBlank() || !isFlowActive) return
        expectedCompletionId = completionId
        pendingOutcome = null
    }

    @MainThread
    fun stageReturnedResult(input: RecommendMatchCompletionInput): Boolean {
        if (!isFlowActive) return false

        val outcome = RecommendMatchCompletionContract.resolveReturnedResult(
            input = input,
            expectedCompletionId = expectedCompletionId
        )
        if (outcome != null) {
            expectedCompletionId = null
            pendingOutcome = outcome
            return true
        }

        // With no outcome, the expectation is cleared only for a blank or matching returned id;
        // for example, expected "a" with returned "b" keeps "a" waiting.
        if (expectedCompletionId != null &&
            (
                input.completionId.isNullOrBlank() ||
                    input.completionId == expectedCompletionId
                )
        ) {
            expectedCompletionId = null
        }
        return false
    }

    @MainThread
    fun takePendingOutcome(): RecommendMatchCompletionOutcome? {
        if (!isFlowActive) return null
        // One-shot: a second call returns null until another outcome is staged.
        return pendingOutcome.also {
            pendingOutcome = null
        }
    }

    private fun clearPendingCompletion() {
        expectedCompletionId = null
        pendingOutcome = null
    }

    class PendingRestore internal constructor(
        val model: BrileVioAfterMatchCardModel?
    )

    class SavedCompletionState internal constructor(
        val expectedCompletionId: String?,
        val pendingOutcomeCompletionId: String?
    )
}
