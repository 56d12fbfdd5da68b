/*
 * Keeps one BridgeValue, set at runtime, and reads its posterActivityName, or an empty string when
 * none has been set.
 */
package bridge

object BridgeValueHolder {
    @JvmField
    val instance: BridgeValueHolder = this


    @Volatile
    private var bridge: BridgeValue? = null

    fun setBridge(bridge: BridgeValue) {
        this.bridge = bridge
    }

    fun getValue(): String {
        return bridge?.posterActivityName ?: ""
    }
}
