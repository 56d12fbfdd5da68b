package audioplayer

import java.io.File

/**
 * Plays one audio file at a time; made by the audio factories.
 */
interface AudioPlayer {
    fun play(file: File)

    fun stop()

    fun isPlaying(): Boolean

    /** The path of the file that plays now, or null. */
    fun getPlayingPath(): String?
}
