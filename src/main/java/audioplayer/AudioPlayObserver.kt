package audioplayer

/**
 * Hears one [AudioPlayer]: prepared, the position while it plays, and how it ended.
 */
interface AudioPlayObserver {
    fun onPrepared()

    fun onPlaying(curPosition: Long)

    fun onError(error: String)

    fun onCompletion()

    /** Playback was stopped, or replaced by another file, before it ended. */
    fun onInterrupt()
}
