/*
 * Holds one reporter that sendMessage forwards to; calls made before setBridge are dropped without
 * notice.
 */
package app.groupmessage

object GroupMessageBridge {
    @Volatile
    private var bridge: TrackingReporter? = null

    fun setBridge(bridge: TrackingReporter) {
        this.bridge = bridge
    }

    fun sendMessage(sid: String, groupId: String, text: String) {
        bridge?.report(sid, groupId, text)
    }
}
