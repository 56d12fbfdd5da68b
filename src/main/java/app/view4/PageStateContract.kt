package app.view4

/**
 * Default methods forward to the view's page state view. If the view is null, or its
 * pageStateView() returns null, each call does nothing.
 */
interface PageStateContract {
    fun showPageLoading(view: MvpView?, progress: Int? = null) {
        view?.pageStateView()?.showLoading(progress)
    }

    fun showPageRetry(
        view: MvpView?,
        iconRes: Int? = null,
        titleRes: Int? = null,
        messageRes: Int? = null,
        onRetryClick: (Boolean) -> Unit
    ) {
        view?.pageStateView()?.showRetry(
            iconRes = iconRes,
            titleRes = titleRes,
            messageRes = messageRes,
            onRetryClick = onRetryClick
        )
    }

    fun showPageFail(view: MvpView?, message: String? = null) {
        view?.pageStateView()?.showFail(message)
    }

    fun hidePage(view: MvpView?) {
        view?.pageStateView()?.hide()
    }
}
