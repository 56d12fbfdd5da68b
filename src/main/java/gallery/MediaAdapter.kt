/*
 * Shows media in a four-column grid, optionally led by an add cell at adapter position 0 that
 * calls onCameraClick. Each media position maps to arrayData.data by subtracting one when that
 * cell exists. The view type, chosen from the media's format, picks a holder class that sets up
 * the shared item layout once and binds matching media. Full binds load the thumbnail, selection
 * number and dimming, while string payloads redo a single part (selection, dimming, edited image,
 * live flag or video duration) without reloading the rest. Taps and selection toggles reach
 * MediaActionListener with both the data index and the adapter position.
 */
package gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LivePhotoItemBinding
import app.binding.SimpleRowBinding
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import app.format.TimeFormatter
import app.image4.ImageLoaderFactory
import app.util.RateLimiter
import app.util2.DensityUtils
import app.view3.gone
import app.view3.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.GifMedia
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.beans.VideoMedia
import com.zendator.galnoto.media.loader.VideoCoverFactory
import java.util.Locale

class MediaAdapter(
    private val context: Context,
    val hasCameraItem: Boolean,
    private val selectable: Boolean,
    private val arrayData: IAdapterArrayData<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Four columns across the screen width minus 20dp
    private val itemWidth = (GalnoToApplication.getSessionManager().imManager.getBounds().width() -
        DensityUtils.toPixelInt(20)) / 4
    /**
     * When true, unselected media and the add cell are drawn at 0.6 alpha. Setting it redraws
     * nothing by itself: views pick it up on their next bind or on a "payload_refresh_max"
     * payload.
     */
    var maxReached = false
    var listener: MediaActionListener? = null
    /**
     * Replaces the add cell's label only when a holder is created, and only if the hint is
     * non-empty.
     */
    var addHint: String? = null
        private set


    interface MediaActionListener {
        fun onCameraClick()
        /**
         * index is the position in arrayData.data and position is the adapter position, which is
         * one higher when the add cell exists.
         */
        fun onSelectToggle(index: Int, position: Int)
        fun onItemClick(index: Int, position: Int)
        fun onVideoDurationUnknown(videoMedia: VideoMedia)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // Types come from getItemViewType: 0 is the add cell, 2 is gif and 3 is video. Type 1, and
        // any other value, gets an image holder.
        return when (viewType) {
            0 -> { // Add
                val binding = SimpleRowBinding.inflate(inflater, parent, false)
                AddViewHolder(binding)
            }

            2 -> { // Gif
                val binding = LivePhotoItemBinding.inflate(inflater, parent, false)
                GifViewHolder(binding)
            }

            3 -> { // Video
                val binding = LivePhotoItemBinding.inflate(inflater, parent, false)
                VideoViewHolder(binding)
            }

            else -> {
                val binding = LivePhotoItemBinding.inflate(inflater, parent, false)
                ImageViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Negative only for the add cell, which binds only its dim state.
        val mediaIndex = position - (if (hasCameraItem) 1 else 0)
        if (holder is AddViewHolder) {
            holder.updateDimState()
        } else if (mediaIndex >= 0) {
            val media = arrayData.data[mediaIndex] as AbsMedia
            // Each holder binds only media of its own class; any other pairing binds nothing.
            when (holder) {
                is ImageViewHolder -> {
                    if (media is ImageMedia) {
                        holder.bindImage(media)
                    }
                }

                is GifViewHolder -> {
                    if (media is GifMedia) {
                        holder.bindGif(media)
                    }
                }

                is VideoViewHolder -> {
                    if (media is VideoMedia) {
                        holder.bindVideo(media)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // An empty payload list falls back to the two-argument onBindViewHolder for a full
            // bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // RecyclerView can merge several payloads into one call, so each is applied in turn.
            // Unknown strings are skipped, and every branch checks the index against the data
            // before reading it.
            for (payload in payloads) {
                when (payload) {
                    "payload_refresh_select" -> {
                        if (holder is MediaViewHolder) {
                            val mediaIndex = position - (if (hasCameraItem) 1 else 0)
                            if (mediaIndex in arrayData.data.indices) {
                                val media = arrayData.data[mediaIndex] as AbsMedia
                                holder.updateSelectIndex(media)
                            }
                        }
                    }

                    "payload_refresh_max" -> {
                        // Both media cells and the add cell react here, since both dim while
                        // maxReached is set.
                        if (holder is MediaViewHolder) {
                            val mediaIndex = position - (if (hasCameraItem) 1 else 0)
                            if (mediaIndex in arrayData.data.indices) {
                                val media = arrayData.data[mediaIndex] as AbsMedia
                                holder.updateDimming(media)
                            }
                        } else if (holder is AddViewHolder) {
                            holder.updateDimState()
                        }
                    }

                    "payload_refresh_edit" -> {
                        val mediaIndex = position - (if (hasCameraItem) 1 else 0)
                        if (mediaIndex in arrayData.data.indices) {
                            val media = arrayData.data[mediaIndex] as AbsMedia
                            if (media is ImageMedia) {
                                // Reloads only when an edited path exists. Going back to the
                                // original picture needs a full bind.
                                if (!media.editPath.isNullOrEmpty() && holder is ImageViewHolder) {
                                    holder.bindEditedImage(media)
                                }
                            }
                        }
                    }

                    "payload_refresh_video_duration" -> {
                        val mediaIndex = position - (if (hasCameraItem) 1 else 0)
                        if (mediaIndex in arrayData.data.indices && holder is VideoViewHolder) {
                            val media = arrayData.data[mediaIndex] as AbsMedia
                            if (media is VideoMedia) {
                                holder.bindDuration(media)
                            }
                        }
                    }

                    "payload_refresh_live" -> {
                        val mediaIndex = position - (if (hasCameraItem) 1 else 0)
                        if (mediaIndex in arrayData.data.indices) {
                            val media = arrayData.data[mediaIndex] as AbsMedia
                            if (holder is ImageViewHolder && media is ImageMedia) {
                                holder.bindLivePhoto(media)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, 12 media with the add cell give 13 items.
        return arrayData.data.size + if (hasCameraItem) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Handle Add View Type
        if (position == 0 && hasCameraItem) {
            return 0
        }

        val mediaIndex = position - (if (hasCameraItem) 1 else 0)
        val media = arrayData.data[mediaIndex] as AbsMedia
        return when {
            // "gif" is tested first, so a format containing both words counts as gif. For example,
            // "image/gif" gives 2, "video/mp4" gives 3 and "image/jpeg" gives 1.
            media.format.lowercase(Locale.ROOT).contains("gif") -> 2
            media.format.lowercase(Locale.ROOT).contains("video") -> 3
            else -> 1
        }
    }

    abstract inner class MediaViewHolder(protected val binding: LivePhotoItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.liveImage.setOnClickListener { view: View? ->
                if (!RateLimiter.instance.tryAcquire(300L)) return@setOnClickListener
                // The position is read at tap time, so it follows moves made since binding. An
                // unbound holder reports a negative position, and the tap is ignored.
                val adapterPosition = bindingAdapterPosition
                val mediaIndex = adapterPosition - (if (hasCameraItem) 1 else 0)
                if (mediaIndex >= 0) {
                    listener?:return@setOnClickListener
                    listener!!.onItemClick(mediaIndex, adapterPosition)
                }
            }

            // Tapping the corner image toggles selection instead of opening the item, and it uses
            // the limiter's no-argument check rather than the 300 value.
            binding.rightImage.setOnClickListener { view: View? ->
                if (!RateLimiter.instance.tryAcquire()) return@setOnClickListener
                val adapterPosition = bindingAdapterPosition
                val mediaIndex = adapterPosition - (if (hasCameraItem) 1 else 0)
                if (mediaIndex >= 0) {
                    listener?:return@setOnClickListener
                    listener!!.onSelectToggle(mediaIndex, adapterPosition)
                }
            }
        }

        fun loadImage(path: String) {
            ImageLoaderFactory.instance
                .fromPath(path, context, binding.liveImage)
                ?.loadWithTransform(itemWidth, itemWidth)
        }

        /**
         * With maxReached set, selected media stay opaque and the rest fade to 0.6. Otherwise
         * every cell is fully opaque.
         */
        fun updateDimming(imageMedia: AbsMedia) {
            if (maxReached) {
                if (imageMedia.selectIndex != null) {
                    this.binding.root.alpha = 1.0f
                } else {
                    this.binding.root.alpha = 0.6f
                }
            } else {
                this.binding.root.alpha = 1.0f
            }
        }

        /**
         * selectIndex is zero-based but shown one-based, so index 0 displays "1". When the adapter
         * is not selectable, the corner image and the number are hidden instead.
         */
        fun updateSelectIndex(imageMedia: AbsMedia) {
            if (!selectable) {
                binding.rightImage.visibility = View.GONE
                binding.timeText.visibility = View.GONE
            } else if (imageMedia.selectIndex != null) {
                val index = imageMedia.selectIndex!!
                binding.timeText.text = (index + 1).toString()
                binding.rightImage.setImageResource(R.drawable.ic_yes_photo)
            } else {
                binding.timeText.text = null
                binding.rightImage.setImageResource(R.drawable.ic_no_photo)
            }
        }
    }

    inner class AddViewHolder(private val binding: SimpleRowBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { view: View ->
                onAddClick(this@MediaAdapter, view)
            }

            if (!addHint.isNullOrEmpty()) {
                binding.labelText.text = addHint
            }
        }

        private fun onAddClick(adapter: MediaAdapter, view: View?) {
            if (RateLimiter.instance.tryAcquire(300L)) {
                adapter.listener?.onCameraClick()
            }
        }

        fun updateDimState() {
            if (maxReached) {
                binding.root.alpha = 0.6f
            } else {
                binding.root.alpha = 1.0f
            }
        }
    }

    inner class GifViewHolder(binding: LivePhotoItemBinding) : MediaViewHolder(binding) {
        /**
         * A holder only ever shows its own view type, so the shared layout's extra views are shown
         * or hidden once here rather than on every bind.
         */
        init {
            binding.frame.visible()
            binding.nameText.visible()
            binding.countText.gone()
            binding.leftImage.gone()
        }

        fun bindGif(gifMedia: GifMedia) {
            if (gifMedia.path.isNotEmpty()) {
                loadImage(gifMedia.path)
            }
            updateDimming(gifMedia)
            updateSelectIndex(gifMedia)
        }
    }

    inner class ImageViewHolder(binding: LivePhotoItemBinding) : MediaViewHolder(binding) {
        init {
            this.binding.frame.gone()
            this.binding.liveImage.setOffsetAndExpanded(DensityUtils.toPixelInt(4), DensityUtils.toPixelInt(4), true)
        }

        fun bindImage(imageMedia: ImageMedia) {
            this.binding.liveImage.setIsLivePhoto(imageMedia.livePhoto == true)
            // An edited file is shown in place of the original, and leftImage becomes visible to
            // mark that an edit is displayed.
            val editPath = imageMedia.editPath
            if (!editPath.isNullOrEmpty()) {
                this.binding.leftImage.visibility = View.VISIBLE
                loadImage(editPath)
            } else {
                this.binding.leftImage.visibility = View.GONE
                loadImage(imageMedia.path)
            }
            updateDimming(imageMedia)
            updateSelectIndex(imageMedia)
        }

        fun bindEditedImage(imageMedia: ImageMedia) {
            this.binding.leftImage.visibility = View.VISIBLE
            // Shows the edited file as a still image, clearing any live-photo flag that a full
            // bind set.
            this.binding.liveImage.setIsLivePhoto(false)
            ImageLoaderFactory.instance
                .fromPath(imageMedia.editPath, context, this.binding.liveImage)
                ?.loadWithTransform(itemWidth, itemWidth)
        }

        fun bindLivePhoto(imageMedia: ImageMedia) {
            this.binding.liveImage.setIsLivePhoto(imageMedia.livePhoto == true)
            // Forces a redraw with the new flag, with no image reload.
            this.binding.liveImage.invalidate()
        }
    }

    inner class VideoViewHolder(binding: LivePhotoItemBinding) : MediaViewHolder(binding) {
        init {
            this.binding.frame.visible()
            this.binding.leftImage.gone()
            this.binding.countText.visible()
            this.binding.nameText.gone()
        }

        fun loadVideoCover(videoMedia: VideoMedia) {
            // When the factory returns null, nothing is loaded and the view keeps its previous
            // picture.
            val videoCover = VideoCoverFactory.createVideoCover(videoMedia, itemWidth, itemWidth)
                ?:return
            ImageLoaderFactory.instance
                .forVideoCover(videoCover, context, binding.liveImage)
                ?.loadCover(true)
        }

        fun bindDuration(videoMedia: VideoMedia) {
            val duration = videoMedia.duration
            // An unknown duration shows "00:00" until a "payload_refresh_video_duration" payload
            // rebinds this text alone.
            if (duration == null) {
                binding.countText.text = "00:00"
            } else {
                binding.countText.text = TimeFormatter.instance.formatDuration(duration.toLong()).toString()
            }
        }

        fun bindVideo(videoMedia: VideoMedia) {
            bindDuration(videoMedia)
            // This runs on every full bind, so a video whose duration stays null is reported again
            // each time it is rebound.
            if (videoMedia.duration == null) {
                listener?.onVideoDurationUnknown(videoMedia)
            }
            loadVideoCover(videoMedia)
            updateDimming(videoMedia)
            updateSelectIndex(videoMedia)
        }
    }


    companion object
}
