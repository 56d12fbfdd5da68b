/*
 * Keeps one process-wide EventTracker, set by setBridge, and forwards each call to it; calls made
 * before any tracker is set are silently dropped.
 */
package analytics.events

object ChatBridgeHolder {
    /**
     * Volatile so callers on any thread see the tracker from the latest setBridge call.
     */
    @Volatile
    private var bridge: EventTracker? = null

    fun setBridge(bridge: EventTracker) { ChatBridgeHolder.bridge = bridge }
    fun notifyUpdate() { bridge?.onCancel() }
    fun notifyRefresh() { bridge?.onConfirm() }
    fun sendMessage(sid: String, targetUid: String, text: String, number: Int?, flag: Boolean?) {
        bridge?.trackEvent(sid, targetUid, text, number, flag) }
    fun trackClick(sid: String, targetUid: String, question: String, answer: String, number: Int?) {
        bridge?.trackClick(sid, targetUid, question, answer, number) }
}
