/*
 * Shows a grid of images, GIFs and videos for multi-selection, with an optional capture cell at
 * adapter position 0. Every adapter position maps to a list index by subtracting one when
 * supportCapture is true, and the bind code, payload handler and click listeners all apply that
 * offset. getItemViewType picks a view type from each media's format string, and
 * onCreateViewHolder builds the matching holder, which loads a square cover and sets the dimmed
 * state and selection badge. Payload binds update a single aspect of a cell without a full rebind,
 * and taps and video duration requests go out through MultiPhotoClickListener.
 */
package com.zendator.galnoto.media.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R as RR
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.GifMedia
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.beans.VideoMedia
import com.zendator.galnoto.media.loader.VideoCoverFactory
import com.zendator.galnoto.tools.ext.dp
import databinding.ItemCaptureBinding
import databinding.ItemMediaSelectBinding

/**
 * supportCapture is read each time a position is mapped to an index, so changing it changes how
 * every position maps. showSelect is fixed and decides whether selection controls appear at all.
 */
class MultiMediaSelectAdapter(
    private val context: Context,
    var supportCapture: Boolean,
    private val showSelect: Boolean,
    private val arrayData: IAdapterArrayData<AbsMedia>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only in the CaptureHolder init block, so it must be set before the capture cell's
     * holder is created, and later changes do not reach an existing holder.
     */
    var capturTitle: String? = null
    /**
     * Square cover size for a four-column grid: the activity width minus 20dp, divided by 4. For
     * example, a 1080px width at 3x density gives (1080 - 60) / 4 = 255px. It is computed once,
     * when the adapter is constructed.
     */
    private val photoWidth =
        (GalnoToApplication.getGalnoToData().deviceInfo.activityRect.width() - 20.dp()) / 4
    /**
     * When true, unselected media cells and the capture cell are drawn at 0.6 alpha. It is only
     * read during binds, so visible cells change after a full bind or a PAYLOAD_REFRESH_MAX
     * notification.
     */
    var selectMax = false
    var multiPhotoClickListener: MultiPhotoClickListener? = null

    /**
     * With no payloads, super falls through to the full bind. Otherwise each payload refreshes one
     * aspect, and unknown payloads or a holder of the wrong type are ignored.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                if (it == PAYLOAD_REFRESH_SELECT) {
                    //更新选择状态
                    if (holder is MultiMediaSelectAdapter.MediaSelectHolder) {
                        // With a capture cell, position 3 maps to index 2. The range check drops
                        // positions that no longer match the list.
                        val idx = position - if (supportCapture) 1 else 0
                        if (idx in 0 until arrayData.data.size) {
                            holder.updateSelect(arrayData.data[idx])
                        }
                    }
                } else if (it == PAYLOAD_REFRESH_VIDEO_DURATION) {
                    // 刷新视频时间
                    val idx = position - if (supportCapture) 1 else 0
                    if (idx in 0 until arrayData.data.size) {
                        val videoMedia = arrayData.data[idx]
                        // Only a video holder bound to VideoMedia gets its duration text
                        // refreshed.
                        if (holder is MultiVideoSelectHolder && videoMedia is VideoMedia) {
                            holder.refreshDuration(videoMedia)
                        }
                    }

                } else if (it == PAYLOAD_REFRESH_MAX) {
                    //刷新 最大数状态
                    if (holder is MultiMediaSelectAdapter.MediaSelectHolder) { //更新 最大数状态
                        val idx = position - if (supportCapture) 1 else 0
                        if (idx in 0 until arrayData.data.size) {
                            holder.updateMax(arrayData.data[idx])
                        }
                    } else if (holder is MultiMediaSelectAdapter.CaptureHolder) {//更新拍摄item的 最大数状态
                        // The capture cell has no media, so only its dimmed state follows
                        // selectMax.
                        holder.updateMax()
                    }
                    // 刷新 编辑水印
                } else if (it == PAYLOAD_REFRESH_EDIT) {
                    val idx = position - if (supportCapture) 1 else 0
                    if (idx in 0 until arrayData.data.size) {
                        val media = arrayData.data[idx]
                        if (media is ImageMedia) {
                            // This payload only applies an edit. If editPath is empty the cell is
                            // left as it was.
                            if (!media.editPath.isNullOrEmpty() && holder is MultiImageSelectHolder) {
                                holder.updateEdit(media)
                            }
                        }

                    }
                } else if (it == PAYLOAD_REFRESH_LIVE) {
                    //刷新 live
                    val idx = position - if (supportCapture) 1 else 0
                    if (idx in 0 until arrayData.data.size) {
                        val media = arrayData.data[idx]
                        if (holder is MultiMediaSelectAdapter.MultiImageSelectHolder && media is ImageMedia) {
                            holder.refreshLiveFlag(media)
                        }
                    }

                }
            }
        }

    }

    /**
     * Full bind. The cover, badges, dimming and selection index all come from the media at the
     * mapped index.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //bind数据
        val idx = position - if (supportCapture) 1 else 0
        // A negative index means the capture cell, which binds only its dimmed state. There is no
        // upper bound check, so arrayData must already match getItemCount.
        if (holder is CaptureHolder) {
            holder.updateMax()
        } else if ( idx >= 0) {
            val media = arrayData.data[position - if (supportCapture) 1 else 0]

            // If the holder type and the media class disagree, the holder is left without new
            // data.
            if (holder is MultiImageSelectHolder) {
                if (media is ImageMedia) {
                    holder.setImage(media)
                }
            } else if (holder is MultiGifSelectHolder) {
                if (media is GifMedia) {
                    holder.setImage(media)
                }
            } else if (holder is MultiVideoSelectHolder) {
                if (media is VideoMedia) {
                    holder.setVideo(media)
                }
            }
        }
    }

    /**
     * One extra item is counted for the capture cell when it is enabled.
     */
    override fun getItemCount(): Int {
        return arrayData.data.size + if (supportCapture) 1 else 0
    }

    /**
     * The format is matched case-insensitively, and "gif" is tested before "video", so a format
     * such as "image/GIF" gives TYPE_GIF. Anything else becomes TYPE_IMAGE.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            (position == 0 && supportCapture) -> {
                TYPE_CAPTURE
            }

            arrayData.data[position - if (supportCapture) 1 else 0].format.lowercase()
                .contains("gif") -> {
                TYPE_GIF
            }
            arrayData.data[position - if (supportCapture) 1 else 0].format.lowercase()
                .contains("video") -> {
                TYPE_VIDEO
            }
            else -> {
                TYPE_IMAGE
            }


        }
    }

    /**
     * All three media holders share ItemMediaSelectBinding and differ only in which badges their
     * init blocks show. An unknown type falls back to an image holder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_IMAGE -> {
                MultiImageSelectHolder(
                    ItemMediaSelectBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            }
            TYPE_GIF -> {
                MultiGifSelectHolder(
                    ItemMediaSelectBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            }
            TYPE_VIDEO -> {
                MultiVideoSelectHolder(
                    ItemMediaSelectBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            }
            TYPE_CAPTURE -> {
                CaptureHolder(
                    ItemCaptureBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            }

            else -> {
                MultiImageSelectHolder(
                    ItemMediaSelectBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            }
        }
    }

    /**
     * Click listeners are attached once and read bindingAdapterPosition at click time, so they
     * follow moves. The idx >= 0 check skips the capture cell and an unbound holder, whose
     * NO_POSITION of -1 becomes -1 or -2.
     */
    open inner class MediaSelectHolder(
        protected val binding: ItemMediaSelectBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.image.setOnClickListener {
                // Taps on the image use a 300 interval with the throttle, while taps on the select
                // icon use its default.
                if (GlobalClickInterceptor.canClick(300)) {
                    val idx = bindingAdapterPosition - if (supportCapture) 1 else 0
                    if (idx >= 0) {
                        multiPhotoClickListener?.onPhotoClick(idx, bindingAdapterPosition)
                    }
                }
            }
            binding.selectIcon.setOnClickListener {
                if (GlobalClickInterceptor.canClick()) {
                    val idx = bindingAdapterPosition - if (supportCapture) 1 else 0
                    if (idx >= 0) {
                        multiPhotoClickListener?.onPhotoSelectClick(idx, bindingAdapterPosition)
                    }
                }

            }
        }

        /**
         * Loads a downsampled, center-cropped square of photoWidth. If fileCreate returns null,
         * nothing is loaded.
         */
        fun setCover(path: String) {
            ImageLoader.fileCreate(path, context, binding.image)
                ?.loadFileDownSampleCenterCrop(photoWidth, photoWidth)
        }

        /**
         * Once the maximum is reached, only unselected media dim, and selected media stay fully
         * opaque.
         */
        fun updateMax(imageMedia: AbsMedia) {
            if (selectMax) {
                if (imageMedia.selectIndex == null) {
                    binding.root.alpha = 0.6f
                } else {
                    binding.root.alpha = 1f
                }
            } else {
                binding.root.alpha = 1f
            }
        }

        /**
         * selectIndex is zero-based but shown one-based, so 0 displays "1". A null index clears
         * the number and shows the unselected icon.
         */
        fun updateSelect(imageMedia: AbsMedia) {
            if (!showSelect) {
                binding.selectIcon.visibility = View.GONE
                binding.selectIndex.visibility = View.GONE
            } else {
                if (imageMedia.selectIndex == null) {
                    binding.selectIndex.text = null
                    binding.selectIcon.setImageResource(RR.drawable.icon_multi_photo_select)
                } else {
                    binding.selectIndex.text = "${imageMedia.selectIndex!! + 1}"
                    binding.selectIcon.setImageResource(RR.drawable.icon_multi_photo_selected)
                }
            }
        }
    }

    /**
     * Image cells show no type badge, and the image view gets a 4dp offset for its markers.
     */
    inner class MultiImageSelectHolder(
        binding: ItemMediaSelectBinding,
    ) : MediaSelectHolder(binding) {

        init {
            binding.typeBadge.gone()
            binding.image.setOffsetAndExpanded(4.dp(), 4.dp(), true)
        }

        /**
         * Sets the live marker from livePhoto alone and redraws the view, without checking
         * editPath as setImage does.
         */
        fun refreshLiveFlag(imageMedia: ImageMedia) {
            binding.image.setIsLivePhoto(imageMedia.livePhoto == true)
            binding.image.invalidate()
        }

        /**
         * An edited image shows its edit flag and loads editPath, and the live marker appears only
         * on live photos that have no edit.
         */
        fun setImage(imageMedia: ImageMedia) {
            binding.image.setIsLivePhoto(imageMedia.livePhoto == true && imageMedia.editPath.isNullOrEmpty())
            if (imageMedia.editPath.isNullOrEmpty()) {
                binding.editFlag.visibility = View.GONE
                setCover(imageMedia.path)
            } else {
                binding.editFlag.visibility = View.VISIBLE
                setCover(imageMedia.editPath!!)
            }
            updateMax(imageMedia)
            updateSelect(imageMedia)
        }

        /**
         * Marks the cell as edited, drops the live marker and reloads the cover from editPath,
         * leaving the dimmed and selection state as they are.
         */
        fun updateEdit(imageMedia: ImageMedia) {
            binding.editFlag.visibility = View.VISIBLE
            binding.image.setIsLivePhoto(false)
            ImageLoader.fileCreate(imageMedia.editPath, context, binding.image)
                ?.loadFileDownSampleCenterCrop(photoWidth, photoWidth)
        }
    }

    /**
     * GIF cells show the type badge with the GIF label and hide the duration text and edit flag.
     */
    inner class MultiGifSelectHolder(
        binding: ItemMediaSelectBinding,
    ) : MediaSelectHolder(binding) {

        init {
            binding.typeBadge.visible()
            binding.gifLabel.visible()
            binding.durationText.gone()
            binding.editFlag.gone()
        }

        /**
         * A cover load is started only when the path is non-empty.
         */
        fun setImage(gifMedia: GifMedia) {
            if (gifMedia.path.isNotEmpty()) {
                setCover(gifMedia.path)
            }
            updateMax(gifMedia)
            updateSelect(gifMedia)
        }
    }

    /**
     * Video cells show the type badge with the duration text and hide the GIF label and edit flag.
     */
    inner class MultiVideoSelectHolder(
        binding: ItemMediaSelectBinding,
    ) : MediaSelectHolder(binding) {

        init {
            binding.typeBadge.visible()
            binding.gifLabel.gone()
            binding.durationText.visible()
            binding.editFlag.gone()
        }

        /**
         * Builds a cover request at photoWidth, and returns without loading if the factory gives
         * null.
         */
        fun refreshCover(videoMedia: VideoMedia) {
            val cover = VideoCoverFactory.createVideoCover(videoMedia, photoWidth, photoWidth)
                ?: return
            ImageLoader.videoCoverCreate(
                cover,
                context,
                binding.image,
            )?.loadVideoCover(true)
        }

        /**
         * A null duration shows "00:00". Otherwise the text comes from DateUtils.videoDuration.
         */
        fun refreshDuration(videoMedia: VideoMedia) {
            if (videoMedia.duration == null) {
                binding.durationText.text = "00:00"
            } else {
                binding.durationText.text = DateUtils.videoDuration(videoMedia.duration!!).toString()
            }
        }

        /**
         * While the duration is unknown, the listener is asked to load it, and
         * PAYLOAD_REFRESH_VIDEO_DURATION can then update just the text.
         */
        fun setVideo(videoMedia: VideoMedia) {
            refreshDuration(videoMedia)
            if (videoMedia.duration == null) {
                multiPhotoClickListener?.loadVideoDuration(videoMedia)
            }
            refreshCover(videoMedia)
            updateMax(videoMedia)
            updateSelect(videoMedia)
        }
    }

    /**
     * The title is applied only in init, and only if capturTitle is non-empty at that time.
     */
    inner class CaptureHolder(private val binding: ItemCaptureBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                if (GlobalClickInterceptor.canClick(300)) {
                    multiPhotoClickListener?.onCaptureClick()
                }
            }
            if (!capturTitle.isNullOrEmpty()) {
                binding.titleText.setText(capturTitle)
            }
        }

        fun updateMax() {
            if (selectMax) {

                binding.root.alpha = 0.6f
            } else {
                binding.root.alpha = 1f
            }
        }
    }

    /**
     * listIndex indexes arrayData.data, and adapterIndex is the adapter position, which is one
     * higher when a capture cell is shown.
     */
    interface MultiPhotoClickListener {
        fun onPhotoClick(listIndex: Int, adapterIndex: Int)
        fun onPhotoSelectClick(listIndex: Int, adapterIndex: Int)
        fun onCaptureClick()
        /**
         * Called from setVideo for each video bound without a duration.
         */
        fun loadVideoDuration(videoMedia: VideoMedia)
    }

    /**
     * The payload strings are matched by equality in the payload bind. The view type constants
     * only need to be distinct, and TYPE_CAPTURE is 0.
     */
    companion object {
        const val PAYLOAD_REFRESH_SELECT = "payload_refresh_select"
        const val PAYLOAD_REFRESH_MAX = "payload_refresh_max"
        const val PAYLOAD_REFRESH_EDIT = "payload_refresh_edit"
        const val PAYLOAD_REFRESH_LIVE = "payload_refresh_live"
        const val PAYLOAD_REFRESH_VIDEO_DURATION = "payload_refresh_video_duration"
        const val TYPE_IMAGE = 1
        const val TYPE_GIF = 2
        const val TYPE_VIDEO = 3
        const val TYPE_CAPTURE = 0
    }
}
