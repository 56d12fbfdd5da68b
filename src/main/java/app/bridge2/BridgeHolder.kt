package app.bridge2

object BridgeHolder {

    /**
     * Volatile so a bridge set on one thread is seen by others.
     */
    @Volatile
    private var bridge: StateListener? = null

    fun setBridge(listener: StateListener) {
        bridge = listener
    }

    // Host attach/detach is forwarded to the registered bridge, if any
    fun attachHost(host: ViewState) {
        bridge?.onStateChanged(host)
    }

    fun detachHost(host: ViewState) {
        bridge?.onStateReset(host)
    }
}
