/*
 * Events the picker model sends to scanEventListener: the loaded albums, each media page with its
 * refresh flag, an empty first page, and live-photo flag updates.
 */
package com.zendator.galnoto.media.model

import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.Album

sealed class ScanEvent {
    data class AlbumsLoaded(val albums: List<Album>) : ScanEvent()
    data class MediaPageLoaded(val mediaList: List<AbsMedia>, val isRefresh: Boolean) : ScanEvent()
    data object GalleryEmpty : ScanEvent()
    data class LiveDetectUpdated(
        val updates: List<LiveDetectUpdate>,
    ) : ScanEvent()
}
