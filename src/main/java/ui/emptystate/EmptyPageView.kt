package ui.emptystate

import android.view.View

/**
 * Host contract for showing and dismissing an empty-page state.
 */
interface EmptyPageView {
    // Every argument has a default, so callers pass only the parts they display.
    fun showPageEmpty(
        status: String? = null,
        title: String? = null,
        showBack: Boolean = false,
        description: String? = null,
        action: ((View) -> Unit)? = null
    )

    fun dismissPageEmpty()
}
