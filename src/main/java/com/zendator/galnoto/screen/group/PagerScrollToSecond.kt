/*
 * Wraps a PagerState as a suspend lambda that animates the pager to page index 1, its second page.
 */
package com.zendator.galnoto.screen.group

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class PagerScrollToSecond(val pagerState: PagerState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(1)
    }
}
