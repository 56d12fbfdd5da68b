/*
 * Suspends for the given time, then shows the empty layout of the fragment's empty fragment, if
 * one exists.
 */
package com.zendator.galnoto.main.fragment

import kotlinx.coroutines.delay

class InDiscountDelay(private val delayMs: Long, private val fragment: MainTabRecommendFragment) {
    suspend fun showEmptyAfterDelay() {
        delay(delayMs)
        MainTabRecommendFragment.getEmptyFragment(fragment)?.showEmptyLayout()
    }
}
