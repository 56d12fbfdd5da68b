package appbar

/**
 * The header that follows the page scrolled under it: a page reports its vertical offset to the
 * screen that holds it.
 */
object AppBarOffsetHelper {
    interface ViewClickCallback {
        fun onVerticalOffsetChanged(verticalOffset: Int)
    }
}
