package bridge

object BridgeValueHolder {
    @JvmField
    val instance: BridgeValueHolder = this


    @Volatile
    private var bridge: IntentFactory? = null

    fun setBridge(bridge: IntentFactory) {
        this.bridge = bridge
    }

    /**
     * Falls back to an empty string when no bridge has been set yet.
     */
    fun getValue(): String {
        return bridge?.value() ?: ""
    }
}
