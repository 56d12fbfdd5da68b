package page.loading

/**
 * Hidden means neither loading nor error UI is drawn.
 */
sealed class PageLoadingState {

    /** 加载中 */
    data object Loading : PageLoadingState()

    /** 统一错误态，message 为 null 时显示默认文案 */
    data class Error(val message: String?) : PageLoadingState()

    /** 有可重试的错误 */
    data class ErrorRetry(val retry: () -> Unit) : PageLoadingState()

    /** 隐藏 loading / empty / root 错误等整块状态 */
    data object Hidden : PageLoadingState()
}
