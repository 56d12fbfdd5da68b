/*
 * Maps each ViewState host to one PelnoVelSessionHandler, adding it to the application's
 * liveManager on state change and removing it on reset.
 */
package app.bridge2

import com.zendator.galnoto.GalnoToApplication
import app.notify.PelnoVelSessionHandler

object HostBridgeRegistry : StateListener {

    // One session handler per host, created on first attach and reused afterwards
    private val hostStates = LinkedHashMap<ViewState, PelnoVelSessionHandler>()

    override fun onStateChanged(host: ViewState) {
        val session = hostStates.getOrPut(host) { PelnoVelSessionHandler(host) }
        GalnoToApplication.instance.liveManager?.addSessionHandler(session)
    }

    override fun onStateReset(host: ViewState) {
        // Hosts that are unknown or already reset return early, so nothing is removed.
        val session = hostStates.remove(host) ?: return
        GalnoToApplication.instance.liveManager?.removeSessionHandler(session)
    }
}
