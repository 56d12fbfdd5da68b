/*
 * Shows a bubble for the current sid at most once per sid and for at most five sids in all,
 * keeping the shown sids in MessageGarriMexBubbleLegacyStore. The host supplies the sid, the
 * gating checks and the show and hide actions through Callbacks. A flag records whether this guide
 * showed the bubble, so dismissVisibleBubble hides it only once.
 */
package com.zendator.galnoto.message.guide

class MessageGarriMexBubbleLegacyGuide(private val callbacks: Callbacks) {
    private var shownSids: MutableList<String> = MessageGarriMexBubbleLegacyStore.loadShownSids()
    private var isBubbleVisible = false

    fun checkGarriMex() {
        // Re-reads storage on every check, so the decision uses the file's current list rather
        // than the copy read at construction.
        reloadShownSidsIfNeeded()
        if (callbacks.isBrowseOnly || !callbacks.canShowAiEntry()) {
            return
        }

        val sid = callbacks.sid ?: return
        // For example, after five sids are recorded, a sixth new sid gets no bubble.
        if (shownSids.size >= MAX_SID_COUNT || shownSids.contains(sid) || callbacks.hasFloatingConflict()) {
            return
        }

        showBubble()
        shownSids.add(sid)
        MessageGarriMexBubbleLegacyStore.saveShownSids(shownSids)
    }

    fun dismissVisibleBubble() {
        if (isBubbleVisible) {
            isBubbleVisible = false
            callbacks.dismissBubble()
        }
    }

    private fun reloadShownSidsIfNeeded() {
        shownSids = MessageGarriMexBubbleLegacyStore.loadShownSids()
    }

    private fun showBubble() {
        isBubbleVisible = true
        callbacks.showBubble()
    }

    interface Callbacks {
        val sid: String?

        val isBrowseOnly: Boolean

        fun canShowAiEntry(): Boolean

        fun hasFloatingConflict(): Boolean

        fun showBubble()

        fun dismissBubble()
    }

    companion object {
        private const val MAX_SID_COUNT = 5
    }
}
