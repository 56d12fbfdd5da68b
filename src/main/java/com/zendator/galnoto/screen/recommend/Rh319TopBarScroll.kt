/*
 * Animates a pager to its first or its second page. Each helper suspends until the animation
 * finishes.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToPageZero(pagerState: PagerState) {
    pagerState.animateScrollToPage(0)
}

private suspend fun scrollToPageOne(pagerState: PagerState) {
    pagerState.animateScrollToPage(1)
}
