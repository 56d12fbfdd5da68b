/*
 * Keeps in-memory state for four AI chat slots, each with its own message list, paging timeline,
 * end marker, credit and one-shot updated flag. applyContent appends each fetched page into a
 * slot, and clearSlot and clearData reset slots to nothing loaded. It also holds a one-shot
 * pending text and the bestie active id.
 */
package app.cache

import chat.base.Clearable
import com.zendator.core.runtime.cache.MessageAiChatSlot
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiContentList

class AiChatCache : Clearable {

    /**
     * A null data list means nothing loaded yet, as opposed to an empty list; hasData relies on
     * this distinction.
     */
    private class SlotState {
        var data: MutableList<MessageAiContent>? = null
        var credit: Int? = null
        var timeline: Long? = null
        var end: Boolean? = null
        var noMsg: Boolean? = null
        var updated: Boolean = false
    }

    private val marryState = SlotState()
    private val bestieState = SlotState()
    private val draraLixState = SlotState()
    private val profileOptimizeState = SlotState()
    var flag: Boolean? = null
    private var pendingText: String? = null
    // The bestie topic the session list fetched; the bestie chat asks for it.
    private var bestieActiveId: String? = null

    var bestieCredit: Int?
        get() = bestieState.credit
        set(value) { bestieState.credit = value }

    private fun slotState(slot: MessageAiChatSlot): SlotState = when (slot) {
        MessageAiChatSlot.BESTIE -> bestieState
        MessageAiChatSlot.MARRY -> marryState
        MessageAiChatSlot.AI_MATCHMAKING -> draraLixState
        MessageAiChatSlot.PROFILE_OPTIMIZE -> profileOptimizeState
    }

    fun getData(slot: MessageAiChatSlot): MutableList<MessageAiContent>? = slotState(slot).data

    fun ensureData(slot: MessageAiChatSlot) {
        val s = slotState(slot)
        if (s.data == null) s.data = ArrayList()
    }

    fun hasData(slot: MessageAiChatSlot): Boolean = slotState(slot).data != null

    fun getCredit(slot: MessageAiChatSlot): Int? = slotState(slot).credit

    fun getTimeline(slot: MessageAiChatSlot): Long? = slotState(slot).timeline

    fun isEnd(slot: MessageAiChatSlot): Boolean? = slotState(slot).end

    /**
     * Pages accumulate: result.data is appended, never replacing earlier pages, and timeline, end
     * and noMsg are overwritten with the latest page's values.
     */
    fun applyContent(slot: MessageAiChatSlot, result: MessageAiContentList) {
        val s = slotState(slot)
        if (s.data == null) s.data = ArrayList()
        val list = s.data!!
        list.addAll(result.data)
        s.timeline = result.timeline
        s.end = result.isEnd
        s.noMsg = result.noMsg
        // For AI_MATCHMAKING the credit comes from matchmakingService.draraLixNum and stays
        // unchanged when that service is null; other slots take result.credit as is, including
        // null.
        if (slot == MessageAiChatSlot.AI_MATCHMAKING) {
            result.matchmakingService?.let { s.credit = it.draraLixNum }
        } else {
            s.credit = result.credit
        }
        // An empty page forces end to true even if isEnd said otherwise, so isEnd then reports
        // true.
        if (result.data.isEmpty()) s.end = true
    }

    fun setPendingText(text: String?) { pendingText = text }

    fun saveActiveId(id: String) { bestieActiveId = id }

    fun getActiveId(): String? = bestieActiveId

    /**
     * Returns the text once and clears it, so a second call gets null.
     */
    fun takePendingText(): String? {
        val t = pendingText
        pendingText = null
        return t
    }

    fun markUpdated(slot: MessageAiChatSlot) {
        slotState(slot).updated = true
    }

    /**
     * Read-and-reset: returns true once after markUpdated, then false until marked again.
     */
    fun consumeUpdated(slot: MessageAiChatSlot): Boolean {
        val s = slotState(slot)
        val was = s.updated
        s.updated = false
        return was
    }

    fun replaceFirstMessage(slot: MessageAiChatSlot, text: String) {
        val list = getData(slot) ?: return
        list.getOrNull(0)?.let {
            // Only the first message is edited, and only when its localType is 3; otherwise
            // nothing changes.
            if (it.localType == 3) it.msg = text
        }
    }

    fun setCredit(slot: MessageAiChatSlot, credit: Int) {
        slotState(slot).credit = credit
    }

    fun clearSlot(slot: MessageAiChatSlot) {
        val s = slotState(slot)
        s.data = null
        s.credit = null
        s.timeline = null
        s.end = null
        s.noMsg = null
        s.updated = false
    }

    override fun clearData() {
        flag = null
        pendingText = null
        bestieActiveId = null
        MessageAiChatSlot.entries.forEach { clearSlot(it) }
    }
}
