/*
 * Tracks the bounds of blocks against a viewport and gives each block that should auto-play a
 * fresh trigger token. Callers report bounds through updateRect and setViewport, and each real
 * change bumps a Compose-observed version. triggerVisible then marks fully visible blocks in the
 * shared AutoPlayMemory, scoped by userKey, so each block fires once. Composables read getTrigger
 * for their key and react when the token changes.
 */
package app.autoplay

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import com.zendator.galnoto.userpreviewdetail.model.BlockId
import androidx.compose.ui.geometry.Rect as Bounds

class VisibleBlockTracker(
    private val userKey: String,
    private val autoPlayMemory: AutoPlayMemory,
) {
    private var viewport: Bounds? = null
    private val rects = LinkedHashMap<Any, Bounds>()
    private val requested = LinkedHashSet<Any>()
    /**
     * Each trigger stores a new Any(), so the value differs by identity every time and readers of
     * this state map see a change.
     */
    private val triggers = mutableStateMapOf<Any, Any>()
    private val version = mutableStateOf(0L)

    fun updateRect(key: Any, rect: Bounds) {
        if (rects[key] != rect) {
            rects[key] = rect
            version.value++
        }
    }

    fun setViewport(rect: Bounds?) {
        if (viewport != rect) {
            viewport = rect
            version.value++
        }
    }

    fun isVisible(key: Any): Boolean {
        val rect = rects[key] ?: return false
        val current = this.viewport ?: return false
        // 块在竖直方向完全处于视口内
        return rect.top >= current.top && rect.bottom <= current.bottom
    }

    fun trigger(key: Any) {
        // Unlike triggerVisible, this fires even when the key was already marked.
        autoPlayMemory.markKey(buildKey(key))
        triggers[key] = Any()
    }

    fun triggerVisible() {
        rects.keys.forEach { id ->
            val key = buildKey(id)
            if (!autoPlayMemory.hasKey(key) && isVisible(id)) {
                autoPlayMemory.markKey(key)
                triggers[id] = Any()
            }
        }
    }

    fun onRequested(requestKey: Any) {
        // The set makes each request key fire PHOTO2 at most once per tracker.
        if (requested.add(requestKey)) {
            trigger(BlockId.PHOTO2)
        }
    }

    fun getTrigger(key: Any): Any? {
        return triggers[key]
    }

    fun getVersion(): Long {
        return version.value
    }

    private fun buildKey(key: Any): String {
        return "$userKey#$key"
    }
}
