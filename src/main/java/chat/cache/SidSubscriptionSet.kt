/*
 * Tracks a set of sids plus the time of the last batch sync. It notifies a single listener when
 * the set or the enabled flag changes.
 */
package chat.cache

import chat.base.Clearable

class SidSubscriptionSet : Clearable {
    private val sids = mutableSetOf<String>()
    private var syncTime: Long? = null
    var enabled: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                listener?.onChanged()
            }
        }
    var listener: ChangeListener? = null

    interface ChangeListener {
        fun onChanged()
    }

    override fun clearData() {
        sids.clear()
        syncTime = null
    }

    val sidCount: Int get() = sids.size

    fun containsSid(sid: String): Boolean = sids.contains(sid)

    /** 添加 sid（已存在则忽略）。 */
    fun addSid(sid: String) {
        // Empty sids are ignored, and the listener fires only when the set actually changed.
        if (sid.isNotEmpty() && sids.add(sid)) listener?.onChanged()
    }

    /** 移除 sid。 */
    fun removeSid(sid: String) {
        if (sid.isNotEmpty() && sids.remove(sid)) listener?.onChanged()
    }

    /** 批量添加 sid，并记录 syncTime。 */
    fun addSids(newSids: Array<String>?, syncTime: Long?) {
        // The listener fires once for each non-empty batch, even if every sid was already present;
        // syncTime is overwritten even for a null or empty batch.
        if (newSids != null && newSids.isNotEmpty()) {
            sids.addAll(newSids)
            listener?.onChanged()
        }
        this.syncTime = syncTime
    }
}
