package ui.emptystate

import com.zendator.framework.widget.page.empty.PageEmptyView

/**
 * Host contract for showing and dismissing an empty-page state: the framework's PageEmptyView
 * (its showPageEmpty with the defaults) under the dismiss name its callers use.
 */
interface EmptyPageView : PageEmptyView {
    fun dismissPageEmpty()

    override fun hidePageEmpty() = dismissPageEmpty()
}
