/*
 * Event callbacks for a preview screen, where every method has an empty default body so an
 * implementer overrides only the events it needs.
 */
package app.preview

import recommend.UserPreviewBubbleUiModel

interface PreviewListener {
    fun onStart() {}
    fun onStop() {}

    fun onHeaderClick() {}

    fun onItemClick() {}

    fun onPageChanged(position: Int) {}

    fun onItemSelected(item: UserPreviewBubbleUiModel) {}

    fun onLoadingChanged(loading: Boolean) {}

    fun onRefresh() {}

    fun onEmpty() {}

    fun onError() {}

    fun onRetry() {}
}
