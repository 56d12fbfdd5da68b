/*
 * Decides whether to show a cold-start bubble right away or an ice-break bubble five seconds
 * later. It records in GarriMexBubbleStore that the cold start was shown, which sids got an
 * ice-break, and whether the AI panel was opened. The host's GuideCallbacks report screen
 * conditions and do the actual showing and hiding. A pending ice-break is handler message 1
 * carrying the sid, and it is checked again against freshly loaded state when it fires. Opening
 * the AI panel, hiding, suppressing and reset all cancel that message.
 */
package com.zendator.galnoto.message.guide

import android.os.Message
import app.garrimex.GarriMexBubbleStore
import weakhandler.WeakMainHandler

/**
 * Shows at most one of two bubbles at a time, and stores what has been shown through
 * GarriMexBubbleStore so it stays recorded.
 */
class MessageGarriMexBubble356Guide(
    private val callbacks: GuideCallbacks
) {

    enum class BubbleType {
        COLD_START,
        ICE_BREAK
    }

    /**
     * These are queried both when start evaluates and again when the delayed ice-break fires, so
     * answers should reflect the screen at call time.
     */
    interface GuideCallbacks {
        fun isBlocked(): Boolean
        fun isSendingBlocked(): Boolean
        fun isOverlayShowing(): Boolean
        fun isInputActive(): Boolean
        fun canShowBubble(): Boolean
        fun isInForeground(): Boolean
        fun getCurrentSid(): String?
        fun showBubble(type: BubbleType)
        fun hideBubble()
        fun getIceBreakCount(): Int
    }

    private class GuideHandler(owner: MessageGarriMexBubble356Guide) :
        WeakMainHandler<MessageGarriMexBubble356Guide>(owner) {
        override fun handleMessage(msg: Message) {
            // When get() returns null the guide is gone and the message is dropped.
            val guide = get() ?: return
            when (msg.what) {
                // Delayed ice-break bubble for the session id in obj
                1 -> {
                    val sid = msg.obj as? String ?: return
                    guide.tryIceBreak(sid)
                }
            }
        }
    }

    companion object {}

    private val handler = GuideHandler(this)
    /**
     * Reloaded by refreshState before each evaluation, so writes made elsewhere through the store
     * are seen.
     */
    private var state: MessageGarriMexBubble356State = GarriMexBubbleStore.getState()
    private var guideStarted = false
    private var iceBreakSuppressed = false
    private var currentBubble: BubbleType? = null

    private fun cancelPendingBubble() {
        // Code 1 is the only message posted, so this drops a scheduled ice-break for whatever sid
        // it carried.
        handler.removeMessages(1)
    }

    private fun evaluateBubble() {
        refreshState()
        if (callbacks.isSendingBlocked()
            || callbacks.isInputActive()
            || state.aiPanelOpened
            || !callbacks.canShowBubble()
        ) {
            return
        }
        val sid = callbacks.getCurrentSid() ?: return
        val canIce = canShowIceBreak(sid)
        val canCold = !state.coldStartShown
        // Ice-break takes priority. When both are possible, only the delayed ice-break is
        // scheduled and coldStartShown stays false.
        when {
            canIce && canCold -> scheduleBubble(sid)
            canCold -> showColdStart()
            canIce -> scheduleBubble(sid)
            else -> return
        }
    }

    private fun canShowIceBreak(sid: String): Boolean {
        if (callbacks.isOverlayShowing()) return false
        if (iceBreakSuppressed || callbacks.isInputActive()) return false
        if (state.iceBreakShownSids.contains(sid)) return false
        // Global cap. With 5 sids recorded no session gets an ice-break, and a getIceBreakCount of
        // 5 also blocks it.
        if (state.iceBreakShownSids.size >= 5) return false
        return callbacks.getIceBreakCount() <= 4
    }

    private fun tryIceBreak(sid: String) {
        refreshState()
        // Conditions may have changed during the 5 s delay. Foreground and blocked checks happen
        // only here.
        if (iceBreakSuppressed || state.aiPanelOpened || !canShowIceBreak(sid)) return
        if (!callbacks.isInForeground() || callbacks.isBlocked()) return
        showIceBreak(sid)
    }

    private fun refreshState() {
        state = GarriMexBubbleStore.getState()
    }

    private fun scheduleBubble(sid: String) {
        cancelPendingBubble()
        handler.sendMessageDelayed(handler.obtainMessage(1, sid), 5000L)
    }

    private fun showIceBreak(sid: String) {
        setBubbleType(BubbleType.ICE_BREAK)
        // Keeps each sid in the stored list once, and skips the save when nothing changed.
        if (!state.iceBreakShownSids.contains(sid)) {
            state.iceBreakShownSids.add(sid)
            GarriMexBubbleStore.saveState(state)
        }
    }

    private fun setBubbleType(type: BubbleType) {
        currentBubble = type
        callbacks.showBubble(type)
    }

    private fun showColdStart() {
        // When blocked, coldStartShown stays false, so the bubble is not marked as shown.
        if (callbacks.isBlocked()) return
        setBubbleType(BubbleType.COLD_START)
        state.coldStartShown = true
        GarriMexBubbleStore.saveState(state)
    }

    fun dismissBubble() {
        if (currentBubble == null) return
        currentBubble = null
        callbacks.hideBubble()
    }

    fun onAiPanelOpened() {
        // Saves only on the first opening. From then on every evaluation and delayed ice-break
        // returns early.
        if (!state.aiPanelOpened) {
            state.aiPanelOpened = true
            GarriMexBubbleStore.saveState(state)
        }
        cancelPendingBubble()
        dismissBubble()
    }

    fun start() {
        // One evaluation per instance. Nothing in this class clears guideStarted, including reset.
        if (guideStarted) return
        guideStarted = true
        evaluateBubble()
    }

    fun onHidden() {
        cancelPendingBubble()
    }

    fun suppressIceBreak() {
        // Never cleared in this class. Cold start is unaffected.
        iceBreakSuppressed = true
        cancelPendingBubble()
    }

    fun reset() {
        // Leaves guideStarted and stored state as they are.
        cancelPendingBubble()
        dismissBubble()
    }
}
