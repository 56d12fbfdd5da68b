/*
 * Plays a live photo's clip, muted and not looping, in binding.playerView. setSource only stores
 * the path. play or startPlayback then sizes the player to the root, rotates local files by their
 * EXIF orientation, sends http paths through one shared caching proxy, and hands playMedia two
 * lambdas. One lambda fades the view in, gives haptic feedback and schedules hideRunnable; the
 * other hides the view and calls the end callback. stop and reset both cancel the pending fade-out
 * and the fade-in animator.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import androidx.exifinterface.media.ExifInterface
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.zendator.galnoto.GalnoToApplication
import app.binding.VideoPlayerBinding
import java.io.IOException
import com.danikula.videocache.HttpProxyCacheServer

/**
 * LivePhotoView plays the motion clip of a live photo in an [ExoPlayerView],
 * fading it in when playback starts and out again shortly before it ends.
 */
class LivePhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Created on first use and then shared by every LivePhotoView in the process, so all of
         * them use one proxy and one cache.
         */
        private var proxyServer: HttpProxyCacheServer? = null

        private fun getProxyServer(): HttpProxyCacheServer {
            // Built from the application instance rather than a view's context, with a cache limit
            // of 1024 × 1024 × 1024 bytes (1 GiB).
            if (proxyServer == null) proxyServer = HttpProxyCacheServer.Builder(GalnoToApplication.getInstance())
                .maxCacheSize((1024 * 1024 * 1024).toLong()).build()
            return proxyServer!!
        }

        // Remote clips are played through a local caching proxy.
        private fun proxyUrl(url: String): String = getProxyServer().getProxyUrl(url)
    }

    private val binding = VideoPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Runs the fade-out on the main looper, and the same instance is needed to remove it again.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var path: String? = null
    private var animator: ViewPropertyAnimator? = null
    private val hideRunnable = Runnable {
        binding.playerView.animate().alpha(0f).setDuration(400).start()
    }

    fun setResizeModeZoom(){
        binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }
    fun setResizeModeFit(){
        binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    fun setRadius(radius: Float) {
        binding.root.setRadius(radius)
    }

    /**
     * Clears the pending fade-out, the click listener, the player and the path, so setSource must
     * be called again before play.
     */
    fun reset() {
        handler.removeCallbacks(hideRunnable)
        animator?.cancel()
        animator = null
        setOnClickListener(null)
        binding.playerView.releasePlayer()
        path = null
    }

    /**
     * Nothing plays until play or startPlayback is called.
     */
    fun setSource(path: String) {
        this.path = path
        binding.playerView.looping = false
        binding.playerView.setPlayerVolume(0f)
    }

    fun play(callback: (() -> Unit)? = null) { startPlayback(null, callback) }

    fun startPlayback(start: (() -> Unit)?, end: (() -> Unit)?) {
        // The player has not been laid out yet: size it to the root and retry after layout.
        if (binding.playerView.width == 0 && binding.root.width > 0) {
            val layoutParams = binding.playerView.layoutParams
            layoutParams.width = binding.root.width
            layoutParams.height = binding.root.height
            binding.playerView.layoutParams = layoutParams
            // The retry runs once the new size is laid out. If the root also has zero width, this
            // branch is skipped and playback starts without resizing.
            post { startPlayback(start, end) }
            return
        }
        // Continues only when isPlayingState() returns exactly false; true or null both abort, so
        // a repeated call during playback does nothing.
        if (binding.playerView.isPlayingState() != false) return

        // Drops a fade-out left from an earlier run so it cannot hide the new clip early.
        handler.removeCallbacks(hideRunnable)

        val path = this.path
        if (!path.isNullOrEmpty() && !path.startsWith("http")) {
            // Local files: rotate the player to match the clip's EXIF orientation.
            val degree = readRotationDegrees(path)
            binding.playerView.rotation = degree
            // Quarter turns swap width and height so the rotated view still covers the root: a
            // 1080×1920 root gives a 1920×1080 player, which fills 1080×1920 after a 90° turn.
            if (degree == 90f || degree == 270f) {
                binding.playerView.layoutParams = binding.playerView.layoutParams.apply {
                    height = binding.root.width
                    width = binding.root.height
                }
            } else {
                binding.playerView.layoutParams = binding.playerView.layoutParams.apply {
                    height = binding.root.height
                    width = binding.root.width
                }
            }
        }

        val playable = if (this.path?.startsWith("http") == true) proxyUrl(this.path!!) else this.path
        binding.playerView.playMedia(Uri.parse(playable), {
            animator = binding.playerView.animate().alpha(1f).setDuration(400)
            animator?.start()
            binding.playerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            start?.invoke()

            // Start fading out 400 ms before the clip ends.
            val duration = binding.playerView.exoPlayer?.duration ?: 0L
            // Clips of 800 ms or less, or no player (duration 0), get no timed fade-out and are
            // hidden only by the end lambda; a 3000 ms clip starts fading at 2600 ms.
            if (duration > 800) {
                handler.postDelayed(hideRunnable, duration - 400)
            }
        }, {
            binding.playerView.alpha = 0f
            end?.invoke()
        })
    }

    /**
     * Keeps the path and does not release the player, so play can start the same clip again.
     */
    fun stop() {
        binding.playerView.stopPlayback()
        binding.playerView.alpha = 0f
        handler.removeCallbacks(hideRunnable)
        animator?.cancel()
    }

    /**
     * Returns 0, 90, 180 or 270. Only the bounds are decoded, so no pixels are loaded. A 90 or 270
     * tag is applied only when the stored frame is no wider than it is tall; any other tag, or an
     * IOException, gives 0.
     */
    private fun readRotationDegrees(path: String): Float {
        var degree = 0f
        try {
            val bitmapOptions = BitmapFactory.Options()
            bitmapOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, bitmapOptions)
            val outWidth = bitmapOptions.outWidth
            val outHeight = bitmapOptions.outHeight

            val exifInterface = ExifInterface(path)
            val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> if (outWidth <= outHeight) degree = 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> if (outWidth <= outHeight) degree = 270f
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return degree
    }
}
