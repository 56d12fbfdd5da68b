package app.view4

import android.view.View

/**
 * A page's loading state view: loading, an error text, a retry button, an empty state, or hidden.
 * PageLoadingStatusView is the app's one.
 */
interface LoadingController {
    fun showLoading()

    fun showError(errorText: String? = null)

    fun hide()

    fun showRetry(
        hintTextColor: Int? = null,
        backgroundColor: Int? = null,
        buttonDrawable: Int? = null,
        onRetryClick: (View) -> Unit
    )

    fun showEmpty(emptyTextRes: Int? = null)

    fun showRetryOnly(onRetryClick: (View) -> Unit)

    /** Sets what the retry button does, without changing what is shown. */
    fun setOnActionClick(onActionClick: (View) -> Unit)
}
