package app.bridge

/**
 * The role that BridgeHandler takes on: a handler that works a shared route queue. A page reads it
 * as its SelectionHolder: the selection is the next route, and setSelectable reports whether the
 * page opened it.
 */
interface CoworkHandler : SelectionHolder {
    fun takeNext(): PageRoute?

    fun onPageFinished(success: Boolean)

    override fun getSelection(): PageRoute? = takeNext()

    override fun setSelectable(selectable: Boolean) = onPageFinished(selectable)
}
