/*
 * Records string keys that have already played, so a caller can skip repeating playback for them.
 */
package com.zendator.galnoto.userpreviewdetail.lifecycle

import androidx.compose.runtime.Stable

@Stable
class LivePhotoAutoPlayMemory {
    private val playedKeys = hashSetOf<String>()

    fun hasPlayed(key: String): Boolean = key in playedKeys

    fun markPlayed(key: String) {
        playedKeys += key
    }
}
