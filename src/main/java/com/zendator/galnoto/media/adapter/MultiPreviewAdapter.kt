/*
 * Shows a swipeable list of media items, with photos, GIFs and live photos in PreviewImageHolder
 * and videos in VideoViewHolder. All binding happens in the payload overload of onBindViewHolder:
 * a full bind loads the item, while payload binds apply small changes such as hiding, showing,
 * page selection or releasing. Page selection is delayed through SelectionHandler, which later
 * calls notifyItemChanged with the page-selected payload that PreviewImageHolder.update reacts to.
 * Holders share the adapter fields focusedHolder and playingVideoHolder, and report taps to
 * onPhotoTapListener: null for photo taps, and true or false for a paused or started video.
 */
package com.zendator.galnoto.media.adapter

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zendator.library.views.photo.PhotoView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.GifMedia
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.beans.VideoMedia
import com.zendator.galnoto.views.ExoPlayerView
import com.zendator.galnoto.views.LivePhotoView

import weakhandler.WeakMainHandler as WeakHandler

import gd.FileDirProvider

import com.zendator.library.tools.ViewUtils

import app.util2.DensityUtils
import app.util2.ResourceUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import image.ImageLoader

import com.zendator.library.views.photo.OnViewTapListener

class MultiPreviewAdapter(
    private val context: Context,
    private val onPhotoTapListener: OnPhotoTapListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnViewTapListener {

    companion object {
        /**
         * Read once, when the companion is first used, and then used as the target decode size for
         * every image load and as the width when sizing live photos.
         */
        val screenWidth = FileDirProvider.getScreenWidth(GalnoToApplication.getInstance())
        val screenHeight = FileDirProvider.getScreenHeight(GalnoToApplication.getInstance())

        /**
         * Each payload is matched by string equality in PreviewImageHolder.update, and each names
         * one partial update.
         */
        private const val PAYLOAD_HIDDEN_PHOTO = "payload_hide"
        private const val PAYLOAD_SHOW_PHOTO = "payload_show"
        private const val PAYLOAD_PAGE_SELECTED = "payload_on_page_selected"
        private const val PAYLOAD_RELEASE_VIDEO = "payload_release_video"
    }

    /**
     * The handler gets this adapter back through get() and skips the update when get() returns
     * null.
     */
    private val selectionHandler = SelectionHandler(this)

    /**
     * A page must stay selected this long before its holder is told, and each new selection
     * restarts the wait.
     */
    private val selectionDelayMillis = 500L

    interface OnPhotoTapListener {
        /**
         * The argument is null for photo taps, true when a video is paused or released with its
         * cover shown, and false when a video starts or resumes.
         */
        fun onPhotoTap(show: Boolean?)
    }

    /**
     * While null the list is empty, but the payload bind uses items!!, so it must be set before
     * any bind runs.
     */
    var items: List<AbsMedia>? = null
    /**
     * Set when a video starts or resumes, and cleared on pause or when any video holder is
     * detached.
     */
    var playingVideoHolder: VideoViewHolder? = null
    /**
     * The photo holder whose live photo is playing, which is stopped when another page is
     * selected.
     */
    var focusedHolder: PreviewImageHolder? = null
    private var job: Job? = null

    override fun getItemCount() = items?.size ?: 0

    /**
     * Videos get type 1 and everything else gets type 0, including GIFs; onCreateViewHolder maps
     * these types back to holder classes.
     */
    override fun getItemViewType(position: Int) =
        if (items?.get(position) is VideoMedia) 1 else 0

    /**
     * Tap coordinates are ignored, and photo taps always report null.
     */
    override fun onViewTap(view: View?, x: Float, y: Float) {
        onPhotoTapListener.onPhotoTap(null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_view_preview_video, parent, false)
            VideoViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_view_preview_photo, parent, false)
            PreviewImageHolder(view)
        }
    }

    /**
     * RecyclerView calls the overridden payload overload, which does all the binding, so this
     * version stays empty.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Detaching any video holder clears playingVideoHolder, even if another holder was the one
        // playing, and then pauses this player and shows its cover.
        if (holder is VideoViewHolder) {
            playingVideoHolder = null
            holder.releasePlayer()
        }
    }

    // Notifies the selected page after a short delay, dropping pending notifications
    fun notifyPageSelected(position: Int) {
        // Dropping the pending message means quick swipes notify only the last page: selecting
        // page 3 and then page 4 within 500 ms delivers only 4.
        selectionHandler.removeMessages(1)
        val message = selectionHandler.obtainMessage()
        message.what = 1
        message.arg1 = position
        selectionHandler.sendMessageDelayed(message, selectionDelayMillis)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        val media = items!![position]
        // Images and GIFs both go to update, which tells them apart; other item and holder
        // pairings are ignored.
        if (holder is PreviewImageHolder && (media is ImageMedia || media is GifMedia)) {
            holder.update(media as ImageMedia, payloads)
        } else if (holder is VideoViewHolder && media is VideoMedia) {
            // Only a full bind prepares the player; partial updates leave it as it is.
            if (payloads.isEmpty()) {
                // A full bind prepares the player from the media path.
                holder.bindVideo(media.path)
            }
        }
    }

    // --- Subclass ---

    private class SelectionHandler(
        adapter: MultiPreviewAdapter
    ) :
        WeakHandler<MultiPreviewAdapter>(
            adapter) {
        override fun handleMessage(msg: Message) {
            // arg1 carries the position passed to notifyPageSelected.
            super.handleMessage(msg)
            get()?.notifyItemChanged(msg.arg1, PAYLOAD_PAGE_SELECTED)
        }
    }

    inner class PreviewImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val photoView: PhotoView = itemView.findViewById(R.id.photo_view)
        private val livePhotoView: LivePhotoView = itemView.findViewById(R.id.live_photo_view)
        /**
         * The item from the last full bind; async callbacks compare against it by identity, so
         * results for an item the holder no longer shows are dropped.
         */
        private var boundMedia: ImageMedia? = null
        /**
         * Lets a newer full bind or layout cancel a marking job that is still running.
         */
        private var markJob: Job? = null

        init {
            // The tap listener is set again each time the view attaches, routing taps to the
            // adapter's onViewTap.
            photoView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    photoView.setOnViewTapListener(this@MultiPreviewAdapter)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
            // Plain clicks also reach onViewTap, with zero coordinates.
            photoView.setOnClickListener { view -> notifyTap(this@MultiPreviewAdapter, view) }
        }

        private fun notifyTap(adapter: MultiPreviewAdapter, view: View) {
            adapter.onViewTap(view, 0f, 0f)
        }

        private fun bindLivePhoto(
            media: ImageMedia,
            holder: PreviewImageHolder,
            adapter: MultiPreviewAdapter, bitmap: Bitmap
        ) {
            if (media.livePhoto == true) {
                // Posting waits until photoView has been laid out so its height is known; the
                // identity check skips the work if the holder was rebound in the meantime.
                holder.photoView.post {
                    if (holder.boundMedia === media) {
                        layoutLivePhoto(bitmap, holder, adapter, media)
                    }
                }
            }
        }

        private fun layoutLivePhoto(
            bitmap: Bitmap,
            holder: PreviewImageHolder,
            adapter: MultiPreviewAdapter,
            media: ImageMedia
        ) {
            // LivePhoto height at screen width, limited to the photo view height
            val ds = bitmap.width / bitmap.height.toFloat()
            // For example, a 1000x1500 bitmap gives ds 0.667, so with screenWidth 1080 finalHeight
            // is 1620; in a 1920 px photo view the live view becomes 1620 px tall.
            val finalHeight = (screenWidth / ds).toInt()
            val params = holder.livePhotoView.layoutParams
            if (finalHeight > holder.photoView.height) {
                params.height = holder.photoView.height
            } else {
                params.height = finalHeight
            }
            holder.livePhotoView.layoutParams = params
            // The mark moves lower when the image nearly fills the view: with 150 px for 50 dp,
            // the 1620 px example is below 1770, so top is dp2px(16).
            val top = if (finalHeight > holder.photoView.height - DensityUtils.dp2px(50)) {
                DensityUtils.dp2px(74)
            } else {
                DensityUtils.dp2px(16)
            }
            // Each holder keeps its own marking job, so a newer load on this holder cancels the
            // previous one.
            holder.markJob?.cancel()
            if (bitmap.isRecycled.not()) {
                // Only unedited images get the live mark, since edited ones show editPath instead.
                if (media.editPath.isNullOrEmpty()) {
                    // A fresh scope is made for each launch, so markJob is the only handle that
                    // can cancel the work.
                    holder.markJob = CoroutineScope(Dispatchers.IO).launch {
                        val asLive = ResourceUtils.markAsLive(
                            bitmap,
                            DensityUtils.dp2px(16),
                            top, true
                        )
                        // The work is dropped if it was cancelled while marking, and the bitmap is
                        // applied on the main thread only if the holder still shows this media.
                        if (asLive != null && isActive) {
                            withContext(Dispatchers.Main) {
                                if (holder.boundMedia === media) {
                                    holder.photoView.setImageBitmap(asLive)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Release and reset holder
        private fun resetHolder(adapter: MultiPreviewAdapter, holder: PreviewImageHolder) {
            // Runs when live playback finishes, and clears focusedHolder whichever holder it
            // currently holds.
            adapter.focusedHolder = null
            holder.livePhotoView.isClickable = false
        }

        fun releaseVideos() {
            // Goes to every item; photo holders release their live photo, while video holders are
            // left as they are.
            this@MultiPreviewAdapter.notifyItemRangeChanged(0, itemCount, PAYLOAD_RELEASE_VIDEO)
        }

        fun onPageUnselected() {
            // The live photo is stopped only when its view is visible, since hidden views have no
            // playback.
            if (ViewUtils.isVisible(livePhotoView)) {
                livePhotoView.stop()
            }
            this@MultiPreviewAdapter.focusedHolder = null
        }

        fun update(absMedia: ImageMedia, payloads: List<Any>) {
            // A full bind records the new media and cancels the old marking job, so a stale marked
            // bitmap cannot replace the new image.
            if (payloads.isEmpty()) {
                boundMedia = absMedia
                markJob?.cancel()
                if (absMedia is GifMedia) {
                    ViewUtils.gone(livePhotoView)
                    //load gif
                    ImageLoader.load(absMedia.path, context, photoView)?.showGif(screenWidth, screenHeight)
                } else {
                    //normal image
                    if (absMedia.editPath.isNullOrEmpty()) {
                        if (absMedia.livePhoto == true) {
                            ViewUtils.visible(livePhotoView)
                            // The live content is loaded here but plays only after the
                            // page-selected payload arrives.
                            livePhotoView.load(absMedia.path)
                        } else {
                            ViewUtils.gone(livePhotoView)
                        }
                        val adapter = this@MultiPreviewAdapter
                        // The decoded bitmap is passed on so the live view can be sized and the
                        // photo marked.
                        ImageLoader.load(absMedia.path, context, photoView)?.showWithBitmap(screenWidth, screenHeight, null, null) {
                            bitmap -> bindLivePhoto(absMedia, this, adapter, bitmap)
                        }
                    } else {
                        // An edited image shows its edit path, with no live photo.
                        ViewUtils.gone(livePhotoView)
                        ImageLoader.load(absMedia.editPath, context, photoView)?.show(
                            screenWidth, screenHeight, null, null
                        )
                    }
                }
            } else {
                // Update with payloads
                val adapter = this@MultiPreviewAdapter
                for (payload in payloads) {
                    when (payload) {
                        PAYLOAD_HIDDEN_PHOTO -> {
                            photoView.visibility = View.GONE
                            // Hiding also reloads the edited image into photoView when an edit
                            // path exists.
                            absMedia.editPath?.let {
                                ImageLoader.load(it, context, photoView)?.show(
                                    screenWidth, screenHeight, null, null
                                )
                            }
                        }

                        PAYLOAD_SHOW_PHOTO -> {
                            photoView.visibility = View.VISIBLE
                        }

                        PAYLOAD_PAGE_SELECTED -> {
                            // stop the live photo of the previously focused page
                            focusedHolder?.onPageUnselected()
                            if (ViewUtils.isVisible(livePhotoView)) {
                                // A visible live view on an edited image is hidden instead of
                                // played; otherwise the zoom resets to 1 and playback starts, and
                                // resetHolder runs when playback ends.
                                if (absMedia.editPath.isNullOrEmpty()) {
                                    adapter.focusedHolder = this
                                    photoView.setScale(1f)
                                    livePhotoView.setClickable(true)
                                    livePhotoView.play {
                                        resetHolder(adapter, this)
                                    }
                                } else {
                                    ViewUtils.gone(livePhotoView)
                                }
                            }
                        }

                        PAYLOAD_RELEASE_VIDEO -> {
                            // Every photo holder gets this payload from releaseVideos.
                            livePhotoView.release()
                        }
                    }
                }
            }
        }
    }

    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val coverImage: ImageView = itemView.findViewById(R.id.cover_img)
        private val player: ExoPlayerView = itemView.findViewById(R.id.player)
        private val playerContainer: FrameLayout = itemView.findViewById(R.id.container)

        init {
            // Playback plays once, without looping.
            player.looping = false
            playerContainer.setOnClickListener { view ->
                togglePlayback(this, this@MultiPreviewAdapter, view)
            }
        }

        private fun togglePlayback(holder: VideoViewHolder, adapter: MultiPreviewAdapter, view: View) {
            // A flag of true means the video is now paused: the cover is shown and the listener
            // gets true; false means it is playing, with the cover hidden.
            val flag = if (holder.player.isPlaying() == true) {
                adapter.playingVideoHolder = null
                holder.player.pause()
                true
            } else {
                // A paused player resumes where it stopped, while any other state starts playback
                // from the beginning.
                if (holder.player.isPaused()) {
                    adapter.playingVideoHolder = holder
                    holder.player.resume()
                } else {
                    adapter.playingVideoHolder = holder
                    holder.player.start()
                }
                false
            }
            ViewUtils.setVisible(holder.coverImage, flag)
            adapter.onPhotoTapListener.onPhotoTap(flag)
        }

        private fun hideCover(holder: VideoViewHolder) {
            ViewUtils.gone(holder.coverImage)
        }

        private fun showCover(holder: VideoViewHolder) {
            ViewUtils.visible(holder.coverImage)
        }

        /**
         * Pauses playback, shows the cover and reports true, the same state a tap-to-pause leaves
         * behind.
         */
        fun releasePlayer() {
            player.pause()
            ViewUtils.visible(coverImage)
            onPhotoTapListener.onPhotoTap(true)
        }

        fun bindVideo(path: String) {
            ViewUtils.visible(coverImage)
            // The cover stays up until the first callback hides it, and the second callback shows
            // it again.
            player.prepare(
                Uri.parse(path), {
                    hideCover(this)
                }, {
                    showCover(this)
                }
            )
        }
    }
}
