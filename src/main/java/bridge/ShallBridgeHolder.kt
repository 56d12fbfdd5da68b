/*
 * Forwards JSON strings to the ShallBridge that was set most recently; send drops the string if no
 * bridge has been set yet.
 */
package bridge

object ShallBridgeHolder {
    @JvmField
    val instance: ShallBridgeHolder = this


    @Volatile
    private var bridge: ShallBridge? = null

    fun setBridge(bridge: ShallBridge) {
        this.bridge = bridge
    }

    fun send(shallJson: String) {
        val b = bridge ?: return
        b.onShallJson(shallJson)
    }
}
