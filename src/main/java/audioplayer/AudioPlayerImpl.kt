/*
 * Each play call makes a new MediaPlayer, prepares it asynchronously and starts it when ready,
 * while a main-thread tick reports the position every 200 ms. Completion, errors and stop all go
 * through release, which clears the tick, the player and the path, so isPlaying and getPlayingPath
 * turn false and null together.
 */
package audioplayer

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import java.io.File

/**
 * [AudioPlayer] on the platform MediaPlayer. Playing a new file interrupts the current one.
 */
class AudioPlayerImpl(
    private val context: Context,
    private val observer: AudioPlayObserver,
) : AudioPlayer {
    private var mediaPlayer: MediaPlayer? = null
    private var playingPath: String? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself only while the player plays, so the loop ends once playback stops or the
     * player is released.
     */
    private val progressTick = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            if (player.isPlaying) {
                observer.onPlaying(player.currentPosition.toLong())
                handler.postDelayed(this, PROGRESS_INTERVAL_MS)
            }
        }
    }

    override fun play(file: File) {
        if (mediaPlayer != null) {
            // Released before onInterrupt, so the observer already sees isPlaying false.
            release()
            observer.onInterrupt()
        }
        val player = MediaPlayer()
        mediaPlayer = player
        playingPath = file.path
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
        )
        player.setOnPreparedListener {
            it.start()
            observer.onPrepared()
            handler.post(progressTick)
        }
        player.setOnCompletionListener {
            release()
            observer.onCompletion()
        }
        // Returning true marks the error as handled, so the completion listener does not also
        // fire.
        player.setOnErrorListener { _, what, extra ->
            release()
            observer.onError("play error $what/$extra")
            true
        }
        try {
            player.setDataSource(file.path)
            player.prepareAsync()
        } catch (e: Exception) {
            release()
            observer.onError(e.message ?: e.toString())
        }
    }

    override fun stop() {
        if (mediaPlayer == null) return
        release()
        observer.onInterrupt()
    }

    /**
     * True from play until release, including while preparing, not only while sound plays.
     */
    override fun isPlaying(): Boolean = mediaPlayer != null

    override fun getPlayingPath(): String? = playingPath

    private fun release() {
        handler.removeCallbacks(progressTick)
        mediaPlayer?.release()
        mediaPlayer = null
        playingPath = null
    }

    private companion object {
        const val PROGRESS_INTERVAL_MS = 200L
    }
}
