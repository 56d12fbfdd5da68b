/*
 * Decides whether to show the bubble for the current sid, and persists the sids it has already
 * been shown for through SidsCache. maybeShowBubble reloads the saved list and runs the callback
 * checks in a fixed order. It shows the bubble only for a new sid, and only while fewer than five
 * sids are stored. onBubbleDismissed hides the bubble only if this instance showed it.
 */
package app.garrimex

class GarriMexBubbleController(private val callbacks: Callbacks) {

    interface Callbacks {
        fun show()
        fun getCurrentSid(): String?
        fun hide()
        fun isBlocked(): Boolean
        fun isPremium(): Boolean
        fun isEnabled() : Boolean
    }

    companion object {
        const val MAX_CACHED_SIDS = 5
    }

    private var shown = false
    private var sids = SidsCache.loadSids()

    private fun reloadSids() {
        sids = SidsCache.loadSids()
    }

    private fun markShown() {
        shown = true
        callbacks.show()
    }

    fun maybeShowBubble() {
        // Reloading first means the checks use the last saved list rather than the one read at
        // construction.
        reloadSids()
        if (callbacks.isPremium()) return
        if (!callbacks.isEnabled()) return
        val currentSid = callbacks.getCurrentSid() ?: return
        // Example: once five sids are saved, no sid is ever shown again, even one not yet in the
        // list.
        if (sids.size >= MAX_CACHED_SIDS) return
        if (currentSid in sids) return
        if (callbacks.isBlocked()) return
        markShown()
        sids.add(currentSid)
        SidsCache.saveSids(sids)
    }

    fun onBubbleDismissed() {
        if (shown) {
            shown = false
            callbacks.hide()
        }
    }
}
