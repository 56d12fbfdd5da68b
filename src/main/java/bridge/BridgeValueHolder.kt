package bridge

object BridgeValueHolder {

    @Volatile
    private var bridge: BridgeValue? = null

    fun setBridge(bridge: BridgeValue) {
        this.bridge = bridge
    }

    /**
     * Falls back to an empty string when no bridge has been set yet.
     */
    fun getValue(): String {
        return bridge?.posterActivityName ?: ""
    }
}
