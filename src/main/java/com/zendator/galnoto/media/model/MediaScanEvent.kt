/*
 * Closed set of scan results: albums, a media page marked as refresh or not, live-detect updates,
 * or an empty gallery.
 */
package com.zendator.galnoto.media.model

import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.Album

sealed class MediaScanEvent {
    data class AlbumsLoaded(val albums: List<Album>) : MediaScanEvent()
    data class MediaPageLoaded(val mediaList: List<AbsMedia>, val isRefresh: Boolean) : MediaScanEvent()
    data class LiveDetectUpdated(val updates: List<LiveDetectUpdate>) : MediaScanEvent()
    data object GalleryEmpty : MediaScanEvent()
}
