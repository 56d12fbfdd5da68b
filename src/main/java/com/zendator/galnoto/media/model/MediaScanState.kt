/*
 * Mutable paging state for one scan: album list and current album, page cursor, loading and end
 * flags, and a live-detect session counter.
 */
package com.zendator.galnoto.media.model

import com.zendator.galnoto.media.beans.Album
import com.zendator.galnoto.media.repository.MediaRepository

class MediaScanState {
    var albumList = emptyList<Album>()
    var currentAlbum: Album? = null
    var currentPageCursor: MediaRepository.SingleCursor? = null
    var isLoading = false
    var isEnd = false
    var liveDetectSessionId = 0L

    fun resetPaging() {
        currentPageCursor = null
        isLoading = false
        isEnd = false
        // Each reset gives a new session id, for example 3 becomes 4.
        liveDetectSessionId++
    }
}
