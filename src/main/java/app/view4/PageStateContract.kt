package app.view4

import android.view.View

/**
 * Default methods forward to the view's page state view. If the view is null, or its
 * loadingController is null, each call does nothing.
 */
interface PageStateContract {
    fun showPageLoading(view: MvpView?, progress: Int? = null) {
        view?.loadingController?.showEmpty(progress)
    }

    fun showPageRetry(
        view: MvpView?,
        hintTextColor: Int? = null,
        backgroundColor: Int? = null,
        buttonDrawable: Int? = null,
        onRetryClick: (View) -> Unit
    ) {
        view?.loadingController?.showRetry(
            hintTextColor = hintTextColor,
            backgroundColor = backgroundColor,
            buttonDrawable = buttonDrawable,
            onRetryClick = onRetryClick
        )
    }

    fun showPageFail(view: MvpView?, message: String? = null) {
        view?.loadingController?.showError(message)
    }

    fun hidePage(view: MvpView?) {
        view?.loadingController?.hide()
    }
}
