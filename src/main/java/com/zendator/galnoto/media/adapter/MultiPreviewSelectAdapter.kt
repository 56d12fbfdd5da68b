/*
 * Shows the selected media as a horizontal-style list of 60dp thumbnails, marks each one as GIF,
 * video, live photo or edited, and highlights the item at selectIndex. A full bind sets up every
 * badge and the cover. A bind with payloads only redraws the selection highlight or the edited
 * cover. The caller owns selectList and selectIndex and must notify the adapter after changing
 * them. Tapping a cover reports the holder's adapter position to the OnSelectSwitchListener.
 */
package com.zendator.galnoto.media.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.GifMedia
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.beans.VideoMedia
import com.zendator.galnoto.media.loader.VideoCoverFactory
import databinding.MediaPreviewSelectBinding

class MultiPreviewSelectAdapter(private val context: Context, private val onSelectSwitchListener: OnSelectSwitchListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list counts as zero items, so the !! reads in the bind methods only run while it is
     * non-null.
     */
    var selectList: List<AbsMedia>? = null
    /**
     * -1 matches no position, so no thumbnail is highlighted until the caller sets an index.
     */
    var selectIndex = -1

    /**
     * Payloads are applied in order and unknown ones are ignored; for example notifyItemChanged(i,
     * PAYLOAD_UPDATE_SELECT) toggles only vSelected without reloading the cover.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // RecyclerView's default payload bind forwards to the two-argument onBindViewHolder,
            // so this does a full rebind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for(p in payloads) {
                if (p == PAYLOAD_UPDATE_SELECT) {
                    updateSelect(holder as PreviewSelectHolder, position)
                } else if (p == PAYLOAD_UPDATE_EDIT) {
                    updateEdit(holder as PreviewSelectHolder, position)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val media = selectList!![position]
        if (holder is PreviewSelectHolder) {
            // Every branch sets each badge view explicitly, because recycled holders would
            // otherwise keep badges from the item they showed before.
            if (media is GifMedia) {
                holder.binding.ivVideo.gone()
                holder.binding.ivEdit.gone()
                holder.binding.ivGif.visible()
                holder.binding.vTypeBg.visible()
                goneViews(holder.binding.vLivePhotoBg, holder.binding.ivLivePhoto)
                // The cover is decoded down-sampled to a 60dp square with center crop; if
                // fileCreate returns null, nothing is loaded.
                ImageLoader.fileCreate(media.path, context, holder.binding.ivCover)?.loadFileDownSampleCenterCrop(DP60, DP60)
            } else if (media is ImageMedia) {
                // Live photo badge is shown only while the photo has not been edited
                val b = media.livePhoto == true && media.editPath.isNullOrEmpty()
                holder.binding.ivLivePhoto.visibleOrGone(b)
                holder.binding.vLivePhotoBg.visibleOrGone(b)
                holder.binding.ivVideo.gone()
                holder.binding.ivGif.gone()
                holder.binding.vTypeBg.gone()
                // An edited image shows its edited file as the cover and shows the edit badge;
                // otherwise the original path is used.
                if (!media.editPath.isNullOrEmpty()) {
                    holder.binding.ivEdit.visible()
                    ImageLoader.fileCreate(media.editPath, context, holder.binding.ivCover)?.loadFileDownSampleCenterCrop(DP60, DP60)
                } else {
                    holder.binding.ivEdit.gone()
                    ImageLoader.fileCreate(media.path, context, holder.binding.ivCover)?.loadFileDownSampleCenterCrop(DP60, DP60)
                }
            } else if (media is VideoMedia) {
                holder.binding.ivVideo.visible()
                holder.binding.vTypeBg.visible()
                goneViews(holder.binding.vLivePhotoBg, holder.binding.ivLivePhoto)
                holder.binding.ivEdit.gone()
                holder.binding.ivGif.gone()
                // Video covers come from VideoCoverFactory; a null factory result leaves ivCover
                // without a new load.
                VideoCoverFactory.fromAbsMedia(media, DP60,
                    DP60
                )?.let { videoCover ->
                    ImageLoader.videoCoverCreate(videoCover, context, holder.binding.ivCover)?.loadVideoCover(true)
                }
            }
            // The highlight is applied last, whatever the media type.
            updateSelect(holder, position)
        }
    }

    /**
     * Only acts for an ImageMedia with a non-null editPath; otherwise the holder is left
     * unchanged. Hiding the live-photo badge matches the full bind's rule that edited photos lose
     * that badge.
     */
    private fun updateEdit(holder: PreviewSelectHolder, position: Int) {
        ((selectList!![position] as? ImageMedia))?.let { media ->
            media.editPath?.let {
                ImageLoader.fileCreate(it, context, holder.binding.ivCover)?.loadFileDownSampleCenterCrop(DP60, DP60)
                holder.binding.ivEdit.visibility = View.VISIBLE
                goneViews(holder.binding.vLivePhotoBg, holder.binding.ivLivePhoto)
            }
        }
    }

    /**
     * The adapter never notifies itself, so moving the selection means notifying both the old and
     * the new position with PAYLOAD_UPDATE_SELECT.
     */
    private fun updateSelect(holder: PreviewSelectHolder, position: Int) {
        if (position == selectIndex) {
            holder.binding.vSelected.visible()
        } else {
            holder.binding.vSelected.gone()
        }
    }

    override fun getItemCount(): Int {
        return if (selectList != null)  selectList!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = MediaPreviewSelectBinding.inflate(LayoutInflater.from(context), parent, false)
        return PreviewSelectHolder(holder)
    }

    interface OnSelectSwitchListener {
        fun onSwitchSelect(index: Int)
    }

    /**
     * Inner, so the click handler can reach the adapter's listener.
     */
    inner class PreviewSelectHolder(val binding: MediaPreviewSelectBinding) : RecyclerView.ViewHolder(binding.root){
        init {
            binding.ivCover.setOnClickListener {
                // The position is read at click time, so it follows moves; it is
                // RecyclerView.NO_POSITION (-1) while the item is being removed.
                onSelectSwitchListener.onSwitchSelect(bindingAdapterPosition)
            }
        }
    }

    companion object {
        /**
         * Computed once, when the companion object is first used, from the application's display
         * density; at density 3 it is 180px.
         */
        val DP60 = UiUtils.dp2px(GalnoToApplication.getInstance(), 60.0f)
        const val PAYLOAD_UPDATE_SELECT = "payload_update_select"
        const val PAYLOAD_UPDATE_EDIT = "payload_update_edit"
    }
}
