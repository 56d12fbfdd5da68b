/*
 * Each call replaces the single observed Compose state, so the latest call wins.
 */
package page.loading

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 页面整块状态的持有者：加载中、可重试的错误，或隐藏（显示内容）
 */
class PageState {
    val state: MutableState<PageLoadingState> = mutableStateOf(PageLoadingState.Hidden)

    fun showLoading() {
        state.value = PageLoadingState.Loading
    }

    /**
     * The error state carries retry for the error view to invoke.
     */
    fun showError(retry: () -> Unit) {
        state.value = PageLoadingState.ErrorRetry(retry)
    }

    fun showContent() {
        state.value = PageLoadingState.Hidden
    }
}
