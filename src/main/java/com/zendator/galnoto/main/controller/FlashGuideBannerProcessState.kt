/*
 * Per-account, in-memory state for the banner request: not requested, in flight or succeeded.
 * Every transition uses compareAndSet, so concurrent callers agree on the outcome.
 */
package com.zendator.galnoto.main.controller

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

internal object FlashGuideBannerProcessState {

    private val accountStates = ConcurrentHashMap<String, AtomicReference<State>>()

    fun tryStart(accountId: String): Boolean {
        // Only a caller that sees NOT_REQUESTED wins. For example, two calls return true then
        // false; after markFailed, the next call returns true again.
        return stateOf(accountId).compareAndSet(State.NOT_REQUESTED, State.IN_FLIGHT)
    }

    fun hasSucceeded(accountId: String): Boolean {
        return stateOf(accountId).get() == State.SUCCEEDED
    }

    fun markSucceeded(accountId: String) {
        // Has no effect unless the state is IN_FLIGHT, so success is only recorded after a
        // successful tryStart.
        stateOf(accountId).compareAndSet(State.IN_FLIGHT, State.SUCCEEDED)
    }

    fun markFailed(accountId: String) {
        stateOf(accountId).compareAndSet(State.IN_FLIGHT, State.NOT_REQUESTED)
    }

    internal fun resetForTests() {
        accountStates.clear()
    }

    private fun stateOf(accountId: String): AtomicReference<State> {
        return accountStates.getOrPut(accountId) {
            AtomicReference(State.NOT_REQUESTED)
        }
    }

    private enum class State {
        NOT_REQUESTED,
        IN_FLIGHT,
        SUCCEEDED
    }
}
