/*
 * Renders the header item above the question list, showing the error banner when isTestFailed
 * returns true for the shared failure state.
 */
package com.zendator.galnoto.screen.frozen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zendator.galnoto.data.bean.unfreeze.UnfreezeTestBean

internal class LazyItemContent(
    private val showBanner: Boolean,
    private val questions: List<UnfreezeTestBean>,
    private val failureState: MutableState<Boolean>,
) {

    @Composable
    fun renderItem(scope: LazyItemScope) {
        if (isTestFailed(failureState)) {
            showTopErrorBanner()
        } else {
            // Otherwise the normal banner gets the visibility flag and the number of questions.
            showTopBanner(showBanner, questions.size)
        }
    }

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        renderItem(scope = scope)
    }

}
