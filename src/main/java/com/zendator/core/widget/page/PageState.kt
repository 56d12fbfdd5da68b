package com.zendator.core.widget.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * What a page shows over its content: nothing, the loading animation, an error text, or an error
 * with a retry button.
 */
sealed class PageState {
    data object Hidden : PageState()

    data object Loading : PageState()

    /** A null message shows the default text. */
    data class Error(val message: String?) : PageState()

    data class ErrorRetry(val retry: () -> Unit) : PageState()
}

/**
 * Holds a page's current PageState for PageLoadingStatus and PageLoadMoreStatus; it starts
 * Hidden.
 */
class PageLoadingState {
    val state: MutableState<PageState> = mutableStateOf(PageState.Hidden)

    fun showPageLoading() {
        state.value = PageState.Loading
    }

    fun showPageFail(message: String?) {
        state.value = PageState.Error(message)
    }

    fun showPageRetry(retry: () -> Unit) {
        state.value = PageState.ErrorRetry(retry)
    }
}
