/*
 * Shows a quiz as a horizontal pager of the view model's questions, opening at the given index,
 * with a top bar and a bottom bar for previous, next and finish. Picking an answer on a card
 * stores it as a 1-based index through the view model and then moves to the next page. The Next
 * button appears 500 ms after the current non-last question is answered, and Finish appears once
 * the last question is answered. The bottom bar and the answer handler share the isNavigating
 * flag, which the navigation helpers set around each animated scroll so that only one runs at a
 * time.
 */
package com.zendator.galnoto.pelrevo.quiz

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.zendator.core.ext.getColor
import com.zendator.core.ui.R
import com.zendator.galnoto.pelrevo.quiz.viewmodel.PelreVoQuestionsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PelreVoQuestionScreen(
    viewModel: PelreVoQuestionsViewModel,
    index:Int,
    back: () -> Unit, submit: () -> Unit) {
   val scope =  rememberCoroutineScope()
    val questions = viewModel.questions
    val chooseVersion by viewModel.chooseVersion
    val pagerState = rememberPagerState(initialPage = index,
        pageCount = { questions.size })
    // derivedStateOf makes readers recompose only when the settled current page changes, not on
    // every scroll frame.
    val currentIndex by remember { derivedStateOf { pagerState.currentPage } }
    val bean = questions[currentIndex]
    // getChooseIndex is 1-based, with 0 meaning unanswered, so a value above 0 means answered.
    // Reading chooseVersion here makes this line recompute when that state changes.
    val currentSelect = chooseVersion >= 0 && viewModel.getChooseIndex(bean) > 0
    val fin = currentIndex == questions.size - 1 && currentSelect
    val showNextShouldBe = currentIndex < questions.size - 1 && currentSelect
    var showNext by remember { mutableStateOf(false) }
    var isNavigating by remember { mutableStateOf(false) }

    // The effect restarts whenever the target flips. Showing waits 500 ms, while hiding is
    // immediate. If the target turns false during the wait, the delay is cancelled and Next never
    // flashes on.
    LaunchedEffect(showNextShouldBe) {
        if (showNextShouldBe) {
            kotlinx.coroutines.delay(500)
        }
        showNext = showNextShouldBe
    }

    Scaffold(
        modifier = Modifier.background(
            color = getColor(R.color.activityBgLight),
        ).systemBarsPadding(),
        topBar = {
            PelreVoQuestionTopBar(pagerState,questions.size,back)
        },
        bottomBar = {
            Box(
                modifier = Modifier.background(
                    color = getColor(R.color.activityBgLight),
                )
            ) {
                PelreVoQuestionBottomBar(
                    hasPrevious = pagerState.currentPage > 0,
                    hasNext = showNext,
                    hasFinish = fin,
                    onPrevious = {
                        if (!isNavigating) {
                            // The isNavigating check drops taps that arrive while an earlier
                            // animated scroll is still running.
                            navigateToPreviousQuestion(pagerState, scope) { isNavigating = it }
                        }
                    },
                    onNext = {
                        if (!isNavigating) {
                            navigateToNextQuestion(pagerState, scope) { isNavigating = it }
                        }
                    },
                    onFinish = submit
                )
            }
        }
    ) { paddingValues ->
        // Content based on state
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(
                    color = getColor(R.color.activityBgLight),
                )
        ) { page ->
            val pageBean = questions[page]
            // Converts the stored 1-based value to the card's 0-based index, so an unanswered
            // question (0) becomes -1.
            val selectedAnswer = viewModel.getChooseIndex(pageBean) - 1
            PelreVoQuestionPagerCard(pageBean,selectedAnswer) { question,selectedIndex->
                val answerIndex = selectedIndex + 1
                // Use the helper method to update the appropriate field
                viewModel.updateChooseIndex(question, answerIndex)

                // Answering auto-advances except on the last page, where the Finish button takes
                // over instead.
                if (pagerState.currentPage < questions.size - 1 && !isNavigating) {
                    navigateToNextQuestion(pagerState, scope) { isNavigating = it }
                }
            }
        }
    }
}

// Helper functions for navigation
private fun navigateToNextQuestion(
    pagerState: PagerState,
    scope: CoroutineScope,
    onNavigatingChanged: (Boolean) -> Unit
) {
    // Also refuses while any scroll, including a user drag, is in progress, so a second animation
    // does not fight the first.
    if (pagerState.currentPage < pagerState.pageCount - 1 && !pagerState.isScrollInProgress) {
        onNavigatingChanged(true)
        scope.launch {
            try {
                val nextPage = (pagerState.currentPage + 1).coerceAtMost(pagerState.pageCount - 1)
                pagerState.animateScrollToPage(nextPage)
            } finally {
                // Clears the flag in finally so it is reset even when the animation is cancelled.
                // Otherwise all later navigation would stay blocked.
                onNavigatingChanged(false)
            }
        }
    }
}

private fun navigateToPreviousQuestion(
    pagerState: PagerState,
    scope: CoroutineScope,
    onNavigatingChanged: (Boolean) -> Unit
) {
    // Mirrors the next-page helper: it does nothing on the first page or during a scroll, and the
    // flag is cleared in finally.
    if (pagerState.currentPage > 0 && !pagerState.isScrollInProgress) {
        onNavigatingChanged(true)
        scope.launch {
            try {
                val previousPage = (pagerState.currentPage - 1).coerceAtLeast(0)
                pagerState.animateScrollToPage(previousPage)
            } finally {
                onNavigatingChanged(false)
            }
        }
    }
}
