package bridge

/**
 * Receives the JSON that ShallBridgeHolder.send passes on.
 */
interface ShallBridge {
    fun onShallJson(shallJson: String)
}
