/*
 * Models one optimistic swipe on the recommendation deck as a series of pure
 * IxlaVoRecommendUiState copies, while the class keeps only a reference to the latest
 * PendingSwipe. begin registers a swipe. startForward advances past the card and reports a like
 * delta. confirm or rollback then settles it, and rollback returns to the card with a reverse
 * transition and the opposite delta. These three calls return null once a later begin or reset has
 * replaced that PendingSwipe, so late callbacks from an earlier request change nothing. The local
 * methods move the deck without any pending swipe.
 */
package com.zendator.galnoto.ixlavo.recommend.model

class IxlaVoRecommendSwipeTransaction {

    /**
     * At most one swipe is tracked at a time, and it is compared by identity, never by content.
     */
    private var pendingSwipe: PendingSwipe? = null

    fun begin(
        state: IxlaVoRecommendUiState,
        cardKey: String,
        action: IxlaVoRecommendSwipeAction,
    ): PendingSwipe {
        val pending = PendingSwipe(
            cardKey = cardKey,
            originalIndex = state.currentIndex,
            optimisticLike = action == IxlaVoRecommendSwipeAction.Like,
        )
        // Overwriting drops any earlier pending swipe, so its later confirm or rollback calls
        // return null.
        pendingSwipe = pending
        return pending
    }

    fun confirm(
        pending: PendingSwipe,
        state: IxlaVoRecommendUiState,
    ): IxlaVoRecommendUiState? {
        if (!isCurrent(pending)) return null
        // Clearing here means a later rollback for the same swipe is ignored.
        pendingSwipe = null
        // Controls come back only if no card animation is still running; otherwise
        // transitionFinished re-enables them, so whichever of request and animation ends last
        // unlocks the controls.
        return state.copy(
            swipeRequestInFlight = false,
            controlsEnabled = state.currentCard != null && !state.cardTransitionInFlight,
        )
    }

    fun localCueStarted(
        state: IxlaVoRecommendUiState,
        action: IxlaVoRecommendSwipeAction,
    ): IxlaVoRecommendUiState {
        // Dropping the pending swipe stops any network swipe still outstanding from confirming or
        // rolling back over this local one.
        reset()
        return state.copy(
            swipeAction = action,
            swipeRequestInFlight = false,
            cardTransitionInFlight = false,
            cardTransitionDirection = IxlaVoRecommendCardTransitionDirection.Forward,
            controlsEnabled = false,
        )
    }

    /**
     * Advances without checking the deck size and without touching the pending swipe.
     */
    fun localForward(state: IxlaVoRecommendUiState): IxlaVoRecommendUiState =
        state.copy(
            currentIndex = state.currentIndex + 1,
            selectedMemberRole = 1,
            cardTransitionInFlight = true,
            cardTransitionDirection = IxlaVoRecommendCardTransitionDirection.Forward,
        )

    fun requestStarted(
        state: IxlaVoRecommendUiState,
        action: IxlaVoRecommendSwipeAction,
    ): IxlaVoRecommendUiState =
        state.copy(
            swipeAction = action,
            swipeRequestInFlight = true,
            cardTransitionInFlight = false,
            cardTransitionDirection = IxlaVoRecommendCardTransitionDirection.Forward,
            controlsEnabled = false,
        )

    fun reset() {
        pendingSwipe = null
    }

    fun resetState(
        state: IxlaVoRecommendUiState,
        controlsEnabled: Boolean,
    ): IxlaVoRecommendUiState =
        state.copy(
            controlsEnabled = controlsEnabled,
            swipeAction = null,
            swipeRequestInFlight = false,
            cardTransitionInFlight = false,
            cardTransitionDirection = IxlaVoRecommendCardTransitionDirection.Forward,
        )

    fun rollback(
        pending: PendingSwipe,
        state: IxlaVoRecommendUiState,
    ): SwipeUpdate? {
        if (!isCurrent(pending)) return null
        pendingSwipe = null
        // The card is looked up by key because the list may have changed since begin; for example,
        // originalIndex 5 with only 3 cards left gives index 3.
        val cardIndex = state.cards.indexOfFirst { it.key == pending.cardKey }
        // Fall back to the original position when the card is no longer in the list.
        val rollbackIndex = if (cardIndex >= 0) cardIndex else pending.originalIndex.coerceIn(0, state.cards.size)
        // The -1 undoes the +1 that startForward reported for a like, so a failed like nets zero.
        return SwipeUpdate(
            state = state.copy(
                currentIndex = rollbackIndex,
                selectedMemberRole = 1,
                cardTransitionInFlight = true,
                cardTransitionDirection = IxlaVoRecommendCardTransitionDirection.Reverse,
                controlsEnabled = false,
                swipeAction = null,
                swipeRequestInFlight = false,
            ),
            likeDelta = if (pending.optimisticLike) -1 else 0,
        )
    }

    fun startForward(
        pending: PendingSwipe,
        state: IxlaVoRecommendUiState,
        elapsedRealtime: Long,
    ): SwipeUpdate? {
        if (!isCurrent(pending)) return null
        // Records the time but leaves the swipe pending, so confirm or rollback can still settle
        // it.
        pending.forwardStartedAt = elapsedRealtime
        return SwipeUpdate(
            state = state.copy(
                currentIndex = pending.originalIndex + 1,
                selectedMemberRole = 1,
                cardTransitionInFlight = true,
                cardTransitionDirection = IxlaVoRecommendCardTransitionDirection.Forward,
            ),
            likeDelta = if (pending.optimisticLike) 1 else 0,
        )
    }

    /**
     * Returns null both for a stale swipe and for one whose forward move has not started.
     */
    fun forwardStartedAt(pending: PendingSwipe): Long? =
        pending.forwardStartedAt.takeIf { isCurrent(pending) }

    /**
     * Controls stay off while a swipe request is still in flight; confirm re-enables them once it
     * ends.
     */
    fun transitionFinished(state: IxlaVoRecommendUiState): IxlaVoRecommendUiState =
        state.copy(
            cardTransitionInFlight = false,
            cardTransitionDirection = IxlaVoRecommendCardTransitionDirection.Forward,
            swipeAction = null,
            controlsEnabled = state.currentCard != null && !state.swipeRequestInFlight,
        )

    private fun isCurrent(pending: PendingSwipe): Boolean = pendingSwipe === pending

    class PendingSwipe internal constructor(
        val cardKey: String,
        val originalIndex: Int,
        val optimisticLike: Boolean,
    ) {
        /**
         * Set only by startForward and read back through forwardStartedAt.
         */
        var forwardStartedAt: Long? = null
    }

    class SwipeUpdate internal constructor(
        val state: IxlaVoRecommendUiState,
        val likeDelta: Int,
    )
}
