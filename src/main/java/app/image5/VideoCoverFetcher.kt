/*
 * Glide data fetcher that produces a cover bitmap for a VideoCover model at a given time offset.
 * loadData decodes synchronously, first with MediaMetadataRetriever and, if that yields nothing,
 * with the platform thumbnail APIs. The active retriever and cancellation signal are published
 * under a lock, so cancel can release or cancel them mid-decode. A volatile cancelled flag is
 * checked after each blocking step, so a cancel noticed there is reported as a failure instead of
 * a bitmap.
 */
package app.image5

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Size
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.zendator.library.image.glide.VideoCover

class VideoCoverFetcher(
    private val appContext: Context,
    private val model: VideoCover,
    private val timeUs: Long
) : DataFetcher<Bitmap> {

    companion object

    /**
     * Guards retriever and cancellationSignal; it is held only while swapping references, never
     * during the blocking native calls.
     */
    private val lock = Any()

    /**
     * Set only by cancel and never reset, so the fetcher cannot be reused after a cancel.
     */
    @Volatile
    private var cancelled: Boolean = false

    private var cancellationSignal: CancellationSignal? = null
    private var retriever: MediaMetadataRetriever? = null

    override fun getDataClass(): Class<Bitmap> = Bitmap::class.java;

    /**
     * Takes each resource out of its field under the lock and releases it outside the lock; errors
     * from cancel or release are ignored.
     */
    override fun cleanup() {
        val signal = synchronized(lock) {
            cancellationSignal.also { cancellationSignal = null }
        }
        try {
            signal?.cancel()
        } catch (_: Throwable) {
        }

        val r = synchronized(lock) {
            retriever.also { retriever = null }
        }
        try {
            r?.release()
        } catch (_: Throwable) {
        }
    }

    /**
     * Sets the flag first so the decode thread stops at its next check, then interrupts whichever
     * native operation is in flight without clearing the fields.
     */
    override fun cancel() {
        cancelled = true

        val signal = synchronized(lock) { cancellationSignal }
        try {
            signal?.cancel()
        } catch (_: Throwable) {
        }

        val r = synchronized(lock) { retriever }
        try {
            r?.release()
        } catch (_: Throwable) {
        }
    }

    override fun getDataSource(): DataSource = DataSource.LOCAL

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        // Fails immediately if cancel ran before loading started.
        if (cancelled) {
            callback.onLoadFailed(IllegalStateException("VideoCover fetch canceled"))
            return
        }

        try {
            val bmp = decodeFrame()
            // Checked again because cancel may arrive while decodeFrame is blocking; a bitmap
            // decoded too late is not delivered.
            if (cancelled) {
                callback.onLoadFailed(IllegalStateException("VideoCover fetch canceled"))
                return
            }

            if (bmp != null) {
                callback.onDataReady(bmp)
            } else {
                callback.onLoadFailed(IllegalStateException("Video cover decode failed"))
            }
        } catch (e: Exception) {
            if (cancelled) callback.onLoadFailed(IllegalStateException("VideoCover fetch canceled", e))
            else callback.onLoadFailed(e)
        } catch (t: Throwable) {
            if (cancelled) callback.onLoadFailed(IllegalStateException("VideoCover fetch canceled", t))
            else callback.onLoadFailed(RuntimeException("Video cover decode failed", t))
        }
    }

    private fun decodeFrame(): Bitmap? {
        if (cancelled) return null

        // --- 1) MediaMetadataRetriever ---
        var bmp: Bitmap? = null
        try {
            val mmr = MediaMetadataRetriever()
            // Publishes the retriever only if not already cancelled, so cancel can find and
            // release it during setDataSource or getFrameAtTime.
            val shouldStart = synchronized(lock) {
                if (cancelled) {
                    mmr.release()
                    false
                } else {
                    retriever = mmr
                    true
                }
            }
            if (!shouldStart) {
                clearRetriever()
                return null
            }

            mmr.setDataSource(appContext, model.uri)
            if (cancelled) {
                clearRetriever()
                return null
            }

            // OPTION_CLOSEST asks for the frame nearest timeUs rather than only a sync frame.
            bmp = mmr.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST)
            if (cancelled) bmp = null

        } catch (_: Throwable) {
            // Any decode error, including a release by cancel mid-call, leaves bmp null so the
            // fallbacks run unless cancelled.
            bmp = null
        } finally {
            clearRetriever()
        }

        if (bmp != null) return bmp
        if (cancelled) return null

        // --- 2) Fallbacks ---
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            loadVideoThumbnail()
        } else {
            val vid = model.videoId ?: return null
            try {
                // The larger target side picks the kind: 100x120 gives 120 and MICRO_KIND, and
                // 200x100 gives 200 and MINI_KIND.
                val kind = if (maxOf(model.targetW, model.targetH) <= 120) {
                    MediaStore.Video.Thumbnails.MICRO_KIND
                } else {
                    MediaStore.Video.Thumbnails.MINI_KIND
                }
                val thumb = MediaStore.Video.Thumbnails.getThumbnail(appContext.contentResolver, vid, kind, null)
                if (thumb != null && !cancelled) thumb else null
            } catch (t: Throwable) {
                t.printStackTrace()
                null
            }
        }
    }

    private fun loadVideoThumbnail(): Bitmap? {
        return try {
            val signal = CancellationSignal()
            // Publishes the signal under the lock so cancel can abort loadThumbnail; if already
            // cancelled, the signal is cancelled and nothing is loaded.
            val shouldStart = synchronized(lock) {
                if (cancelled) {
                    signal.cancel()
                    false
                } else {
                    cancellationSignal = signal
                    true
                }
            }
            if (!shouldStart) {
                cancellationSignal = null
                return null
            }

            val thumb = appContext.contentResolver.loadThumbnail(
                model.uri,
                Size(model.targetW, model.targetH),
                signal
            )
            if (cancelled) null else thumb
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        } finally {
            cancellationSignal = null
        }
    }

    /**
     * Takes the retriever out under the lock before releasing it, so this method and cleanup never
     * both release the same reference.
     */
    private fun clearRetriever() {
        val r = synchronized(lock) {
            retriever.also { retriever = null }
        }
        try {
            r?.release()
        } catch (_: Throwable) {
        }
    }


}
