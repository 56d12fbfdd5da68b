/*
 * Tracks the viewport and each block's reported bounds, decides which blocks fit fully on screen,
 * and issues play requests for them. Changes to the viewport or the bounds bump layoutVersion so
 * that readers recompose. Auto, manual and forced plays all mark the shared memory, keyed by user
 * and block, so auto-play skips a block that has already played.
 */
package com.zendator.galnoto.userpreviewdetail.lifecycle

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect
import com.zendator.galnoto.userpreviewdetail.model.BlockId

class LivePhotoCoordinator(
    private val userKey: String = "",
    private val autoPlayMemory: LivePhotoAutoPlayMemory = LivePhotoAutoPlayMemory()
) {
    private var viewport: Rect? = null
    private val bounds = linkedMapOf<Any, Rect>()
    private val consumedForceRequests = linkedSetOf<Any>()
    /**
     * Example: userKey "u1" and a block whose string form is "a" give "u1#a".
     */
    private fun autoPlayKey(block: Any): String = "$userKey#$block"

    var layoutVersion by mutableStateOf(0L)
        private set

    fun updateViewport(rect: Rect?) {
        if (viewport != rect) {
            viewport = rect
            layoutVersion++
        }
    }

    fun report(key: Any, rect: Rect) {
        if (bounds[key] != rect) {
            bounds[key] = rect
            layoutVersion++
        }
    }

    fun isFullyVisible(key: Any): Boolean {
        val item = bounds[key] ?: return false
        val container = viewport ?: return false
        // Only the vertical extent counts: with a viewport from 0 to 800, an item spanning 100 to
        // 900 is not fully visible.
        return item.top >= container.top && item.bottom <= container.bottom
    }

    fun autoPlayFullyVisible() {
        bounds.keys.forEach { key ->
            val memoryKey = autoPlayKey(key)
            if (!autoPlayMemory.hasPlayed(memoryKey) && isFullyVisible(key)) {
                autoPlayMemory.markPlayed(memoryKey)
                // A new object for each request means that a repeated request for the same key
                // still changes the stored value.
                playRequests[key] = Any()
            }
        }
    }

    fun forcePlayPhoto2(requestKey: Any) {
        // Each request key starts Photo2 playback only once.
        if (consumedForceRequests.add(requestKey)) {
            manualPlay(BlockId.PHOTO2)
        }
    }

    fun manualPlay(key: Any) {
        autoPlayMemory.markPlayed(autoPlayKey(key))
        playRequests[key] = Any()
    }

    fun playRequestFor(key: Any): Any? = playRequests[key]

    private val playRequests = mutableStateMapOf<Any, Any>()
}
