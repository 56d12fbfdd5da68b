/*
 * Tracks one pending recommendation-card swipe and produces new UI states by copying, never by
 * mutating them. beginSwipe stores a token, and commitSwipe, getPendingTimestamp, finishSwipe and
 * rewindSwipe act only when handed that same token object; a token from a replaced or cleared
 * swipe makes them return null. finishSwipe, rewindSwipe, clearPendingSwipe and resetForSwipe drop
 * the token. The remaining methods are plain state transforms that leave it alone.
 */
package ixlavo.recommend

import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCardTransitionDirection
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendSwipeAction
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendUiState

internal class IxlaVoRecommendReducer {
    /**
     * commitSwipe sets direction to 1 for a like and 0 otherwise; rewindSwipe sets -1 for a like
     * and 0 otherwise.
     */
    class SwipeTransition(
        val state: IxlaVoRecommendUiState,
        val direction: Int
    )

    /**
     * Snapshot taken when the swipe starts; timestamp stays null until commitSwipe sets it.
     */
    class PendingSwipe(
        val cardKey: String,
        val index: Int,
        val like: Boolean
    ) {
        var timestamp: Long? = null
    }

    /**
     * Only one swipe is tracked, so beginSwipe replaces this and makes any earlier token stale.
     */
    private var pendingSwipe: PendingSwipe? = null

    /**
     * Compares by reference, so a different PendingSwipe with the same fields still counts as
     * stale.
     */
    private fun isPending(pending: PendingSwipe): Boolean = pendingSwipe === pending

    fun beginSwipe(
        state: IxlaVoRecommendUiState,
        cardKey: String,
        action: IxlaVoRecommendSwipeAction
    ): PendingSwipe {
        // index comes from currentIndex at the start, and like is true only for the Like action.
        return PendingSwipe(
            cardKey = cardKey,
            index = state.currentIndex,
            like = action == IxlaVoRecommendSwipeAction.Like
        ).also { pendingSwipe = it }
    }

    fun commitSwipe(
        pending: PendingSwipe,
        state: IxlaVoRecommendUiState,
        timestamp: Long
    ): SwipeTransition? {
        // Callers must treat null as "ignore": it means this swipe was superseded or already
        // finished.
        if (!isPending(pending)) return null
        // Stored on the token itself, so getPendingTimestamp can read it back later.
        pending.timestamp = timestamp
        // Advances from the saved index, not the state's current one; with index 4 this gives 5.
        // The token stays pending until finishSwipe or rewindSwipe.
        return SwipeTransition(
            state = state.copy(
                currentIndex = pending.index + 1,
                cardTransitionPhase = 1,
                cardTransitionDirection = IxlaVoRecommendCardTransitionDirection.Forward,
                cardTransitionInFlight = true
            ),
            direction = if (pending.like) 1 else 0
        )
    }

    fun getPendingTimestamp(pending: PendingSwipe): Long? {
        if (!isPending(pending)) return null
        return pending.timestamp
    }

    fun finishSwipe(
        pending: PendingSwipe,
        state: IxlaVoRecommendUiState
    ): IxlaVoRecommendUiState? {
        if (!isPending(pending)) return null
        // Clearing first makes a repeat finish or rewind with this token return null.
        pendingSwipe = null
        // Swiping resumes only if no card animation is running and a current card exists.
        return state.copy(
            swipeRequestInFlight = false,
            swipeEnabled = !state.cardTransitionInFlight && state.currentCard != null
        )
    }

    fun rewindSwipe(
        pending: PendingSwipe,
        state: IxlaVoRecommendUiState
    ): SwipeTransition? {
        if (!isPending(pending)) return null
        pendingSwipe = null
        // Prefers the card's present position by key; if the key is gone, the saved index is
        // clamped to 0..size, so index 7 with 5 cards gives 5.
        val rewindIndex = state.cards.indexOfFirst { it.key == pending.cardKey }
            .takeIf { it >= 0 }
            ?: pending.index.coerceIn(0, state.cards.size)
        return SwipeTransition(
            state = state.copy(
                currentIndex = rewindIndex,
                cardTransitionPhase = 1,
                swipeAction = null,
                swipeRequestInFlight = false,
                cardTransitionInFlight = true,
                cardTransitionDirection = IxlaVoRecommendCardTransitionDirection.Reverse,
                swipeEnabled = false
            ),
            direction = if (pending.like) -1 else 0
        )
    }

    fun clearPendingSwipe() {
        pendingSwipe = null
    }

    /**
     * All in-flight flags are cleared, and swipeEnabled simply takes the inFlight argument.
     */
    fun withTransitionInFlight(
        state: IxlaVoRecommendUiState,
        inFlight: Boolean
    ): IxlaVoRecommendUiState {
        return state.copy(
            swipeAction = null,
            swipeRequestInFlight = false,
            cardTransitionInFlight = false,
            cardTransitionDirection = IxlaVoRecommendCardTransitionDirection.Forward,
            swipeEnabled = inFlight
        )
    }

    /**
     * Re-enables swiping only when no request is outstanding and a current card exists.
     */
    fun markCardTransitionIdle(state: IxlaVoRecommendUiState): IxlaVoRecommendUiState {
        return state.copy(
            swipeAction = null,
            cardTransitionInFlight = false,
            cardTransitionDirection = IxlaVoRecommendCardTransitionDirection.Forward,
            swipeEnabled = !state.swipeRequestInFlight && state.currentCard != null
        )
    }

    fun resetForSwipe(
        state: IxlaVoRecommendUiState,
        action: IxlaVoRecommendSwipeAction
    ): IxlaVoRecommendUiState {
        // Dropping the token turns later calls made with the old one into no-ops.
        clearPendingSwipe()
        return state.copy(
            swipeAction = action,
            swipeRequestInFlight = false,
            cardTransitionInFlight = false,
            cardTransitionDirection = IxlaVoRecommendCardTransitionDirection.Forward,
            swipeEnabled = false
        )
    }

    /**
     * Counts from the state's own currentIndex and leaves the pending token untouched.
     */
    fun advanceToNext(state: IxlaVoRecommendUiState): IxlaVoRecommendUiState {
        return state.copy(
            currentIndex = state.currentIndex + 1,
            cardTransitionPhase = 1,
            cardTransitionDirection = IxlaVoRecommendCardTransitionDirection.Forward,
            cardTransitionInFlight = true
        )
    }

    /**
     * Swiping stays disabled here; markCardTransitionIdle will not re-enable it while
     * swipeRequestInFlight is true.
     */
    fun markSwipeInFlight(
        state: IxlaVoRecommendUiState,
        action: IxlaVoRecommendSwipeAction
    ): IxlaVoRecommendUiState {
        return state.copy(
            swipeAction = action,
            swipeRequestInFlight = true,
            cardTransitionInFlight = false,
            cardTransitionDirection = IxlaVoRecommendCardTransitionDirection.Forward,
            swipeEnabled = false
        )
    }
}
