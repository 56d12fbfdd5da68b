/*
 * Parallel arrays: each media-type key shares its index with its display label.
 */
package app.content.texts

abstract class MediaTypeOptions {
    companion object {
        val keys                 = arrayOf("image", "words", "book", "music", "movie")
        val labels               = arrayOf("照片", "文字", "图书", "音乐", "影视")
    }
}
