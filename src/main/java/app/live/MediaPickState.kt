/*
 * Holds the selected album, cursor, loading flags and items for browsing media albums.
 */
package app.live

import com.zendator.galnoto.media.beans.Album
import com.zendator.galnoto.media.repository.MediaRepository

class MediaPickState {
    var selectedAlbum: Album? = null
    var cursor: MediaRepository.SingleCursor? = null
    var isLoading = false
    var isExhausted = false
    var generation = 0L
        private set
    var mediaItems: List<Album> = emptyList()

    /**
     * reset clears the cursor and flags but keeps selectedAlbum and mediaItems. It also increments
     * generation, so a value read earlier no longer matches.
     */
    fun reset() {
        cursor = null
        isLoading = false
        isExhausted = false
        generation++
    }
}
