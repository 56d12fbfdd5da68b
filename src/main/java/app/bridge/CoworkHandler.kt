package app.bridge

/**
 * The role that BridgeHandler takes on: a handler that works a shared route queue. A page that
 * holds it as its SelectionHolder reads the next route and reports back whether it was taken.
 */
interface CoworkHandler : SelectionHolder {
    fun takeNext(): PageRoute?

    fun onPageFinished(success: Boolean)

    override fun getSelection(): PageRoute? = takeNext()

    override fun setSelectable(selectable: Boolean) = onPageFinished(selectable)
}
