/*
 * Video view that plays one media URI through an ExoPlayer it either builds lazily for itself or
 * borrows through attachPlayer. The usingExternalPlayer flag decides ownership: releasePlayer and
 * attachPlayer release only a player this view built, while detachPlayer just unhooks a borrowed
 * one. playMedia stores the start and end callbacks and prepares the item. The shared listener
 * then reacts to READY by calling the start callback, starting playback and starting the progress
 * loop, in which updateProgress and ProgressHandler reschedule each other every 100 ms.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.net.Uri
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import weakhandler.WeakMainHandler

class ExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StyledPlayerView(context, attrs, defStyleAttr) {

    var exoPlayer: ExoPlayer? = null
    private var usingExternalPlayer = false
    var looping = true

    init {
        if (!isInEditMode) {
            keepScreenOn = true
            useController = false
        }
    }

    private var progressListener: ((Int) -> Unit)? = null
    private val progressHandler = ProgressHandler(this)
    private var onEnded: (() -> Unit)? = null

    private val playerListener = object : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)

            when (playbackState) {
                Player.STATE_READY -> {
                    // Runs on every entry into READY, including after a seek or rebuffer, so
                    // onPlayStart can fire more than once per playMedia call.
                    if (autoPlay) {
                        onPlayStart()
                        exoPlayer?.takeIf { !it.isPlaying }?.play()
                    }

                    if(onProgress != null) updateProgress()
                }
                // With looping on, REPEAT_MODE_ONE restarts the item instead of ending it, so this
                // fires only for non-looping playback.
                Player.STATE_ENDED -> onEnded?.invoke()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            Log.e(
                "LivePhotoPlayer",
                "play error: type=${error.errorCodeName}, msg=${error.message}",
                error.cause
            )
        }
    }

    private fun getOrCreatePlayer(): ExoPlayer {
        if (usingExternalPlayer) return exoPlayer!!

        // Built at most once per owned player, on the application context, with media loaded
        // through LivePhotoDataSourceFactory; nothing is built in the layout preview.
        if (exoPlayer == null && !isInEditMode) {
            val app = context.applicationContext
            val builder = ExoPlayer.Builder(app)
            val dataSourceFactory = LivePhotoDataSourceFactory(app)

            exoPlayer = builder
                .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
                .build()
                .apply { addListener(playerListener) }
        }
        return exoPlayer!!
    }

    fun attachPlayer(externalPlayer: ExoPlayer) {
        // Re-attaching the same player only rebinds the surface, so its listener is not added
        // twice.
        if (exoPlayer == externalPlayer) {
            setPlayer(externalPlayer) // just attach the surface
            return
        }
        exoPlayer?.removeListener(playerListener)
        // A player this view created itself is released before the external one takes its place.
        if (!usingExternalPlayer) {
            exoPlayer?.release()
        }
        usingExternalPlayer = true
        exoPlayer = externalPlayer
        exoPlayer?.addListener(playerListener)
        setPlayer(exoPlayer)
    }

    fun getPositionText(): String {
        val player = getOrCreatePlayer()
        // Example: 75,000 ms gives 75 s, that is 1 minute and 15 seconds, formatted as "01:15 "
        // with a trailing space; minutes are not wrapped into hours.
        val seconds = player.currentPosition / 1000 % 60
        val minutes = (player.currentPosition / 1000 / 60)
        return (if (minutes < 10) "0$minutes" else minutes.toString()) + ":" +
                (if (seconds < 10) "0$seconds" else seconds.toString()) + " "
    }

    fun getDurationText(): String {
        val player = getOrCreatePlayer()
        val seconds = player.duration / 1000 % 60
        val minutes = (player.duration / 1000 / 60)
        return (if (minutes < 10) "0$minutes" else minutes.toString()) + ":" +
                (if (seconds < 10) "0$seconds" else seconds.toString()) + " "
    }

    var onProgress: ((Int) -> Unit)?
        get() = progressListener
        set(value) { progressListener = value }

    var canUpdateProgress = true
    private var onPlayStart: () -> Unit = {}
    private var autoPlay = true

    fun isPlayingState(): Boolean? = exoPlayer?.isPlaying

    fun isEnded(): Boolean = exoPlayer?.playbackState == Player.STATE_ENDED

    fun releasePlayer() {
        canUpdateProgress = false
        // Removing message 0 stops the progress loop; exoPlayer is set to null below, so a tick
        // already running returns early without rescheduling.
        progressHandler.removeMessages(0)
        setPlayer(null)
        progressListener = null
        onEnded = null
        onPlayStart = {}
        exoPlayer?.removeListener(playerListener)
        if (!usingExternalPlayer) {
            exoPlayer?.release()
        }
        exoPlayer = null
        usingExternalPlayer = false
    }

    fun detachPlayer() {
        if (!usingExternalPlayer) return
        exoPlayer?.removeListener(playerListener)
        setPlayer(null) // remove surface only
        exoPlayer = null
        usingExternalPlayer = false
    }

    fun playMedia(uri: Uri, onPlayStart: () -> Unit, onEnded: (() -> Unit)? = null) {
        this.onPlayStart = onPlayStart
        this.onEnded = onEnded

        val player = getOrCreatePlayer()
        setPlayer(player)

        val mediaItem = MediaItem.fromUri(uri)
        player.setMediaItem(mediaItem)
        // looping is read only here, so changing it takes effect on the next playMedia call.
        player.repeatMode = if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        player.prepare()
    }

    fun pausePlayback() {
        exoPlayer?.pause()
    }

    fun resumePlayback() {
        val p = exoPlayer
        // Playback resumes only from READY when not already playing; idle, buffering or ended
        // players are left as they are.
        if (p == null || p.playbackState != Player.STATE_READY || p.isPlaying) return
        p.play()
    }

    fun stopPlayback() {
        exoPlayer?.stop()
    }

    fun setPlayerVolume(volume: Float) {
        getOrCreatePlayer().volume = volume
    }

    fun seekToStart() {
        exoPlayer?.seekTo(0)
    }

    fun seekToFraction(fraction: Float) {
        val exoPlayer = getOrCreatePlayer()
        // Example: an 8,000 ms duration and fraction 0.5 seek to 4,000 ms.
        val timelinePosition = exoPlayer.duration * fraction
        exoPlayer.seekTo(timelinePosition.toLong())
    }

    class ProgressHandler(view: ExoPlayerView) : WeakMainHandler<ExoPlayerView>(view) {
        /**
         * When get() returns null no updateProgress runs, so nothing is rescheduled and the loop
         * ends.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            get()?.updateProgress()
        }
    }

    fun updateProgress() {
        val p = exoPlayer ?: return
        if (canUpdateProgress) {
            val position = p.currentPosition.toDouble()
            val timeline = p.currentTimeline
            val durationUs = timeline.getWindow(p.currentWindowIndex, Timeline.Window()).durationMs
            // Progress is reported on a 0 to 1000 scale: 2,500 ms into a 10,000 ms window gives
            // 0.25, reported as 250.
            val progressFraction = position / durationUs
            progressListener?.invoke((progressFraction * 1000).toInt())
        }
        // Rescheduled even while canUpdateProgress is false, so the loop keeps ticking without
        // notifying the listener.
        progressHandler.sendEmptyMessageDelayed(0, 100)
    }
}
