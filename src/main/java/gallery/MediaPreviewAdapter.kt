/*
 * Shows a full-screen, paged preview of photos, GIFs, live photos and videos, with one holder type
 * for videos and one for everything else. The plain onBindViewHolder is empty, so all binding goes
 * through the payload overload. An empty payload list draws the item. The
 * "payload_on_page_selected" payload starts playback. That payload is sent by a handler only after
 * schedulePageSelected has waited out its delay. Video playback decisions go to
 * OnPreviewVideoListener. selectedHolder tracks the one live photo currently playing. holderRefs
 * lets releaseHolders detach players and reset live photos at teardown.
 */
package gallery

import android.content.Context
import android.graphics.Bitmap
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.GifMedia
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.beans.VideoMedia
import com.zendator.galnoto.media.loader.VideoCoverFactory
import com.zendator.galnoto.views.ExoPlayerView
import com.zendator.galnoto.views.LiveLabeledPhotoView
import com.zendator.galnoto.views.LivePhotoView
import app.util2.DensityUtils
import app.image4.ImageLoaderFactory
import app.util.ScreenMetrics
import com.zendator.library.views.photo.OnViewTapListener
import app.view3.gone
import app.view3.isVisible
import app.view3.setVisible
import app.view3.visible
import weakhandler.WeakMainHandler
import java.lang.ref.WeakReference

class MediaPreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>, OnViewTapListener {

    companion object {

        /**
         * Read once, when the companion is first initialized, from the application instance; every
         * preview image, cover and live-photo size is computed against these two values.
         */
        private val screenWidth = ScreenMetrics.getScreenWidth(GalnoToApplication.getInstance())
        private val screenHeight = ScreenMetrics.getScreenHeight(GalnoToApplication.getInstance())
        val previewHeight: Int
            get() = screenHeight
        val previewWidth: Int
            get() = screenWidth

        /**
         * Only VideoMedia gets the video type; images, GIFs and a null item all fall to the photo
         * type.
         */
        private const val VIEW_TYPE_VIDEO = 1
        private const val VIEW_TYPE_PHOTO = 0
    }

    interface OnPhotoTapListener {

        /**
         * The adapter's own tap path, onViewTap, always passes null here.
         */
        fun onTap(singleTap: Boolean?)
    }

    interface OnPreviewVideoListener {

        fun onVideoDetached(holder: VideoViewHolder)

        fun onVideoPlay(holder: VideoViewHolder, path: String, position: Int)

        /**
         * Consulted only on a full bind; returning false detaches the holder's player, so the
         * video shows just its cover and play button.
         */
        fun canAutoPlay(position: Int, path: String): Boolean

        fun onVideoClick(holder: VideoViewHolder, path: String, position: Int)

        fun pauseVideos()

        fun releasePlayers()
    }

    private val context: Context
    private val photoTapListener: OnPhotoTapListener
    private val previewVideoListener: OnPreviewVideoListener

    /**
     * 选中的图片ViewHolder
     */
    var selectedHolder: LivePhotoViewHolder? = null
    /**
     * 用来延迟更新选中页
     */
    private val pageSelectHandler: PageSelectHandler
    /**
     * Delay before a selected page starts playing. Because schedulePageSelected drops any pending
     * message first, swiping through several pages within this window plays only the last one.
     */
    private val selectDelayMillis = 500L

    /**
     * 列表数据
     */
    private var items: List<AbsMedia>? = null
    /**
     * Weak references let releaseHolders reach every holder this adapter created without keeping
     * discarded holders alive. An entry is added for each created holder and is removed only by
     * releaseHolders.
     */
    private val holderRefs = ArrayList<WeakReference<RecyclerView.ViewHolder>>()

    constructor(context: Context,
                photoTapListener: OnPhotoTapListener,
                previewVideoListener: OnPreviewVideoListener) : super() {
        this.context = context
        this.photoTapListener = photoTapListener
        this.previewVideoListener = previewVideoListener
        // The handler reaches the adapter through getTarget, which may return null; a message that
        // arrives once the adapter is gone then does nothing.
        pageSelectHandler = PageSelectHandler(this)
    }

    private class PageSelectHandler(adapter: MediaPreviewAdapter) : WeakMainHandler<MediaPreviewAdapter?>(adapter) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val adapter = getTarget()
            // arg1 carries the adapter position. The payload sends that item through the payload
            // branch of bind, which starts playback instead of redrawing the item.
            adapter?.notifyItemChanged(msg.arg1, "payload_on_page_selected")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_VIDEO) {
            val inflate = LayoutInflater.from(context).inflate(R.layout.adapter_item_media_video_preview, parent, false)
            val videoViewHolder = VideoViewHolder(inflate)
            holderRefs.add(WeakReference<RecyclerView.ViewHolder>(videoViewHolder))
            return videoViewHolder
        }
        val inflate = LayoutInflater.from(context).inflate(R.layout.adapter_item_media_photo_preview, parent, false)
        val livePhotoViewHolder = LivePhotoViewHolder(inflate)
        holderRefs.add(WeakReference<RecyclerView.ViewHolder>(livePhotoViewHolder))
        return livePhotoViewHolder
    }

    override fun getItemViewType(position: Int): Int {
        val results = items
        val absMedia = results?.get(position)
        return when {
            absMedia is VideoMedia -> VIEW_TYPE_VIDEO
            else -> VIEW_TYPE_PHOTO
        }
    }

    override fun getItemCount(): Int {
        val results = items
        return results?.size ?: 0
    }

    /**
     * Does not call any notify method; the caller must notify the RecyclerView after replacing the
     * list.
     */
    fun setItems(items: List<AbsMedia>?) {
        this.items = items
    }

    fun getItems(): List<AbsMedia>? {
        return items
    }

    /**
     * Left empty because RecyclerView calls the three-argument overload below, which does all the
     * binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    /**
     * payloads can not be null
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Safe to force-unwrap only because getItemCount returns 0 while items is null, so no bind
        // happens then.
        val absMedia: AbsMedia = items!![position]
        if (holder is LivePhotoViewHolder && (absMedia is ImageMedia || absMedia is GifMedia)) {
            holder.bind(absMedia as ImageMedia, payloads)
        } else if (holder is VideoViewHolder && absMedia is VideoMedia) {
            holder.bindVideo(absMedia, position, payloads)
        }
    }

    /**
     * Resets a video page that scrolled off screen: the listener is told, the play button is shown
     * again and the player is detached, so the page comes back showing its cover.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is VideoViewHolder) {
            previewVideoListener.onVideoDetached(holder)
            holder.setPlayButtonVisible(true)
            holder.player.detachPlayer()
        }
    }

    fun pauseAllVideos() {
        previewVideoListener.pauseVideos()
    }

    /**
     * Debounced page selection. For example, selecting page 3 and then page 4 within 300 ms
     * removes the message for 3, and only page 4 is notified, 500 ms after its own call.
     */
    fun schedulePageSelected(position: Int) {
        pageSelectHandler.removeMessages(1)
        val message = pageSelectHandler.obtainMessage()
        message.what = 1
        message.arg1 = position
        pageSelectHandler.sendMessageDelayed(message, selectDelayMillis)
    }

    /**
     * Teardown: the pending selection is cancelled, the listener releases the players, then each
     * holder still alive is detached or reset. Holders created after this call register again.
     */
    fun releaseHolders() {
        pageSelectHandler.removeMessages(1)
        previewVideoListener.releasePlayers()
        for (ref in holderRefs) {
            val holder = ref.get() ?: continue
            if (holder is VideoViewHolder) {
                holder.player.detachPlayer()
            } else if (holder is LivePhotoViewHolder) {
                holder.livePhotoView.reset()
            }
        }
        holderRefs.clear()
    }

    /**
     * Tap coordinates are ignored; any tap on a photo page is reported the same way.
     */
    override fun onViewTap(view: View, x: Float, y: Float) {
        photoTapListener.onTap(null)
    }

    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val player: ExoPlayerView
        private val coverView: ImageView
        private val playButton: ImageView
        private val container: FrameLayout

        init {
            player = itemView.findViewById(R.id.player_preview)
            coverView = itemView.findViewById(R.id.image_cover)
            playButton = itemView.findViewById(R.id.button_play)
            container = itemView.findViewById(R.id.frame_container)
            container.setOnClickListener(DebouncedClickListener({ v -> onItemClick(this, this@MediaPreviewAdapter, v) }))
        }

        private fun onItemClick(holder: VideoViewHolder, adapter: MediaPreviewAdapter, view: View) {
            // bindingAdapterPosition can be -1 while the holder is not bound. getOrNull then
            // returns null and the click is dropped, as it is for a non-video item.
            val position = holder.bindingAdapterPosition
            val data = adapter.items?.getOrNull(position)
            val videoMedia = data as? VideoMedia
            if (videoMedia == null) {
                return
            }
            adapter.previewVideoListener.onVideoClick(holder, videoMedia.path, position)
        }

        private fun setupCover(media: VideoMedia) {
            val videoWidth = media.width ?: 0
            val videoHeight = media.height ?: 0
            // The cover keeps the video's aspect ratio at full preview width. For example, a
            // 1920x1080 video with a previewWidth of 1080 gives 1080 * 0.5625 = 607.
            // coerceAtLeast(1) keeps a very wide video from producing 0.
            val maxHeight = if (videoWidth > 0 && videoHeight > 0) {
                (previewWidth * (videoHeight / videoWidth.toFloat())).toInt().coerceAtLeast(1)
            } else {
                // 拿不到宽高时退化为屏幕高度
                previewHeight
            }
            // With no cover available the method returns without loading anything into coverView.
            val cover = VideoCoverFactory.createVideoCover(media, previewWidth, maxHeight)
                    ?: return
            ImageLoaderFactory.forVideoCover(cover, context, coverView)
                    ?.loadCover(false)
        }

        /**
         * The cover is set up on every bind, payload binds included. A full bind first restores
         * the play button and cover, then either starts playback or detaches the player, depending
         * on canAutoPlay. A payload bind reacts only to the page-selected payload.
         */
        fun bindVideo(videoMedia: VideoMedia, position: Int, payloads: MutableList<Any>) {
            setupCover(videoMedia)
            if (payloads.isEmpty()) {
                setPlayButtonVisible(true)
                setCoverVisible(true)
                if (!previewVideoListener.canAutoPlay(position, videoMedia.path)) {
                    player.detachPlayer()
                    return
                }
                previewVideoListener.onVideoPlay(this, videoMedia.path, position)
                return
            }
            for (payload in payloads) {
                if (payload == "payload_on_page_selected") {
                    previewVideoListener.onVideoPlay(this, videoMedia.path, position)
                }
            }
        }

        fun setPlayButtonVisible(visible: Boolean) {
            playButton.setVisible(visible)
        }

        fun setCoverVisible(visible: Boolean) {
            coverView.setVisible(visible)
        }
    }

    inner class LivePhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val labeledPhotoView: LiveLabeledPhotoView
        val livePhotoView: LivePhotoView

        init {
            labeledPhotoView = itemView.findViewById(R.id.labeled_photo_view)
            livePhotoView = itemView.findViewById(R.id.live_photo_view)
            // The tap listener is set again on every attach, so taps on the photo view are routed
            // to this adapter's onViewTap.
            labeledPhotoView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    labeledPhotoView.setOnViewTapListener(this@MediaPreviewAdapter)
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
            // A plain click takes the same route as a tap, with zero coordinates.
            labeledPhotoView.setOnClickListener { v -> handleClick(this@MediaPreviewAdapter, v) }
        }

        private fun handleClick(adapter: MediaPreviewAdapter, view: View) {
            adapter.onViewTap(view, 0f, 0f)
        }

        /**
         * 只对 live photo 生时效
         */
        private fun onBitmapReady(media: ImageMedia, holder: LivePhotoViewHolder, bitmap: Bitmap) {
            // Layout is posted to labeledPhotoView's queue instead of running inside the
            // image-load callback, so labeledPhotoView.height is read later.
            if (media.livePhoto != true) {
                return
            }
            holder.labeledPhotoView.post {
                layoutLivePhoto(bitmap, holder)
            }
        }

        /**
         * The live view takes the bitmap's aspect ratio at preview width, capped at the photo
         * view's height. For example, a 3000x4000 bitmap with a previewWidth of 1080 gives a ratio
         * of 0.75 and a height of 1440. If the photo view is 2000 px tall and 50 dp is 150 px,
         * 1440 is not above 1850, so the label height is 16 dp rather than 74 dp.
         */
        private fun layoutLivePhoto(bitmap: Bitmap, holder: LivePhotoViewHolder) {
            val ratio = bitmap.width.toFloat() / bitmap.height
            val livePhotoHeight = (previewWidth / ratio).toInt()
            val layoutParams = holder.livePhotoView.layoutParams
            if (livePhotoHeight > holder.labeledPhotoView.height) {
                layoutParams.height = holder.labeledPhotoView.height
            } else {
                layoutParams.height = livePhotoHeight
            }
            holder.livePhotoView.layoutParams = layoutParams
            val tipTypeHeight: Int
            if (livePhotoHeight > holder.labeledPhotoView.height - DensityUtils.toPixelInt(50)) {
                tipTypeHeight = DensityUtils.toPixelInt(74)
            } else {
                tipTypeHeight = DensityUtils.toPixelInt(16)
            }
            holder.labeledPhotoView.setLabelSize(DensityUtils.toPixelInt(16), tipTypeHeight)
        }

        /**
         * Passed as the completion callback of live playback, so a finished clip releases the
         * selection and stops taking clicks.
         */
        private fun clearSelection(adapter: MediaPreviewAdapter, holder: LivePhotoViewHolder) {
            adapter.selectedHolder = null
            holder.livePhotoView.isClickable = false
        }

        /**
         * selectedHolder is the adapter's field, so it is cleared even when this holder is not the
         * one selected.
         */
        fun releaseLivePhoto() {
            if (livePhotoView.isVisible()) {
                livePhotoView.stop()
            }
            selectedHolder = null
        }

        /**
         * There are two ways to load images.
         * 1. No edit photo, show original one.
         * 2. Edit image exists, show the edit one only.
         */
        fun bind(absMedia: ImageMedia, payloads: List<Any>) {
            // A full bind picks one source. A GIF is shown from its path. An edited image is shown
            // only from its edit path, with the live view hidden. Otherwise the original is shown,
            // and for a live photo the live view is shown and sized once the bitmap is ready.
            if (payloads.isEmpty()) {
                if (absMedia is GifMedia) {
                    livePhotoView.gone()
                    ImageLoaderFactory.fromPath(absMedia.path, context, labeledPhotoView)
                            ?.loadInto(previewWidth, previewHeight)
                } else {
                    if (!absMedia.editPath.isNullOrEmpty()) {
                        livePhotoView.gone()
                        ImageLoaderFactory.fromPath(absMedia.editPath, context, labeledPhotoView)
                                ?.loadWithTransform(previewWidth, previewHeight, null, null)
                    } else {
                        if (absMedia.livePhoto == true) {
                            livePhotoView.visible()
                            livePhotoView.setSource(absMedia.path)
                        } else {
                            livePhotoView.gone()
                        }
                        labeledPhotoView.setIsLivePhoto(absMedia.livePhoto == true)
                        ImageLoaderFactory.fromPath(absMedia.path, context, labeledPhotoView)
                                ?.loadWithTransform(previewWidth, previewHeight, null, null) { bitmap -> onBitmapReady(absMedia, this, bitmap) }
                    }
                }
            } else {
                for (payload in payloads) {
                    // Hiding also reloads the edit path, when there is one, so the view holds the
                    // edited image before it is shown again.
                    if (payload == "payload_hide") {
                        labeledPhotoView.visibility = View.GONE
                        if (absMedia.editPath != null) {
                            ImageLoaderFactory.fromPath(absMedia.editPath, context, labeledPhotoView)
                                    ?.loadWithTransform(previewWidth, previewHeight, null, null)
                        }
                        continue
                    }
                    if (payload == "payload_show") {
                        labeledPhotoView.visibility = View.VISIBLE
                        continue
                    }
                    // The previously selected live photo is stopped first, so at most one plays at
                    // a time. An edited image hides its live view instead of playing it. Otherwise
                    // this holder becomes the selection, its zoom is reset to 1 and the clip plays
                    // until the callback clears the selection.
                    if (payload == "payload_on_page_selected") {
                        selectedHolder?.releaseLivePhoto()
                        if (livePhotoView.isVisible()) {
                            if (!absMedia.editPath.isNullOrEmpty()) {
                                livePhotoView.gone()
                                continue
                            }
                            selectedHolder = this
                            labeledPhotoView.setScale(1f)
                            livePhotoView.isClickable = true
                            livePhotoView.play {
                                clearSelection(this@MediaPreviewAdapter, this)
                            }
                        }
                    }
                }
            }
        }
    }
}
