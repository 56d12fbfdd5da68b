/*
 * Renders the question card at a list index, passing its current score from the shared map and a
 * callback that writes a new score back into that map.
 */
package com.zendator.galnoto.screen.frozen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import com.zendator.galnoto.data.bean.unfreeze.UnfreezeTestBean

class IndexedItemContent(
    private val questions: List<Any>,
    private val scores: MutableMap<UnfreezeTestBean, Int>,
    private val failureState: MutableState<Boolean>
) {

    @Composable
    fun renderIndexedItem(scope: LazyItemScope, index: Int) {
        // Every element must be an UnfreezeTestBean, or this cast throws.
        val bean = questions[index] as UnfreezeTestBean
        showQuestionCard(
            index,
            bean,
            isTestFailed(failureState),
            scores[bean],
            remember(bean) { ScoreUpdater(scores, bean) }
        )
    }

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        renderIndexedItem(scope = scope, index = index)
    }
}
