package bridge

object ShallBridgeHolder {
    @JvmField
    val instance: ShallBridgeHolder = this


    @Volatile
    private var bridge: TeamProfileRepository? = null

    fun setBridge(bridge: TeamProfileRepository) {
        this.bridge = bridge
    }

    /**
     * Silently drops the payload until setBridge has been called.
     */
    fun send(shallJson: String) {
        val b = bridge ?: return
        b.dispatch(shallJson)
    }
}
