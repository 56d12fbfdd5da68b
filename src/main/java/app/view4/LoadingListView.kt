package app.view4

/**
 * A list page's view whose presenter reaches its loading state view, and scrolls the list back
 * to its first item.
 */
interface LoadingListView {
    val loadingController: LoadingController?

    fun scrollToFirstItem()
}
