/*
 * Shows a strip of small thumbnails for a media list, with the current item highlighted by
 * topDivider. Each item reuses one binding layout and sets its badge views by media type: GIFs,
 * images (live or edited) and videos. selectedPosition decides the highlight. Callers change it
 * and then notify with "payload_update_select" to redraw only the highlight, or with
 * "payload_update_edit" to swap in an edited thumbnail. Clicks report the position to
 * OnSelectSwitchListener, and the adapter does not change selectedPosition on its own.
 */
package gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarFrameBinding
import app.util.ScreenMetrics
import app.view3.gone
import app.view3.goneAll
import app.view3.setVisible
import app.view3.visible
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.GifMedia
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.beans.VideoMedia
import com.zendator.galnoto.media.loader.VideoCoverFactory
import app.image4.ImageLoaderFactory

class MediaSelectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    companion object {

        /**
         * 60 dp converted to pixels once; used as both width and height of every thumbnail and
         * video cover here.
         */
        private val THUMB_SIZE = ScreenMetrics.dpToPx(GalnoToApplication.getInstance(), 60f)
    }

    interface OnSelectSwitchListener {

        fun onSelectSwitched(position: Int)
    }

    private val context: Context
    private val switchListener: OnSelectSwitchListener

    constructor(context: Context, switchListener: OnSelectSwitchListener) : super() {
        this.context = context
        this.switchListener = switchListener
    }

    /**
     * -1 matches no position, so nothing is highlighted until a caller sets a value.
     */
    var selectedPosition = -1

    private var items: List<AbsMedia>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = AvatarFrameBinding.inflate(inflater, parent, false)
        return SelectViewHolder(binding)
    }

    override fun getItemCount(): Int {
        val results = items
        return results?.size ?: 0
    }

    /**
     * Does not notify; the caller must refresh the RecyclerView.
     */
    fun setItems(items: List<AbsMedia>?) {
        this.items = items
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // items must be set before binding; getItemCount returns 0 while it is null, so no bind
        // happens then.
        val data: AbsMedia = items!![position]
        if (holder is SelectViewHolder) {
            // GIF: only captionText and bottomDivider are shown; the other badges are hidden.
            if (data is GifMedia) {
                holder.binding.imageThree.gone()
                goneAll(holder.binding.middleDivider, holder.binding.imageTwo)
                holder.binding.imageOne.gone()
                holder.binding.captionText.visible()
                holder.binding.bottomDivider.visible()
                ImageLoaderFactory.fromPath(data.path, context, holder.binding.filterImage)
                        ?.loadThumbnail(THUMB_SIZE, THUMB_SIZE)
            } else if (data is ImageMedia) {
                // The live marker and its divider show only for a live photo that has no edit. An
                // edited image shows imageOne and loads its edit path instead.
                holder.binding.imageTwo.setVisible(data.livePhoto == true && data.editPath.isNullOrEmpty())
                holder.binding.middleDivider.setVisible(data.livePhoto == true && data.editPath.isNullOrEmpty())
                holder.binding.imageThree.gone()
                holder.binding.captionText.gone()
                holder.binding.bottomDivider.gone()
                if (!data.editPath.isNullOrEmpty()) {
                    holder.binding.imageOne.visible()
                    ImageLoaderFactory.fromPath(data.editPath, context, holder.binding.filterImage)
                            ?.loadThumbnail(THUMB_SIZE, THUMB_SIZE)
                } else {
                    holder.binding.imageOne.gone()
                    ImageLoaderFactory.fromPath(data.path, context, holder.binding.filterImage)
                            ?.loadThumbnail(THUMB_SIZE, THUMB_SIZE)
                }
            } else if (data is VideoMedia) {
                // Video: imageThree and bottomDivider are shown. When VideoCoverFactory returns
                // null, nothing is loaded into filterImage.
                holder.binding.imageThree.visible()
                goneAll(holder.binding.middleDivider, holder.binding.imageTwo)
                holder.binding.bottomDivider.visible()
                holder.binding.imageOne.gone()
                holder.binding.captionText.gone()
                VideoCoverFactory.createVideoCover(data, THUMB_SIZE, THUMB_SIZE)
                        ?.let { cover ->
                            ImageLoaderFactory.forVideoCover(cover, context, holder.binding.filterImage)
                                    ?.loadCover(true)
                        }
            }
            // The highlight is applied after every full bind, so a recycled holder never keeps an
            // old highlight.
            updateSelection(holder, position)
        }
    }

    /**
     * An empty payload list falls back to the default, which runs the full two-argument bind.
     * Payloads are handled in order, and unknown ones are ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        for (any in payloads) {
            if (any == "payload_update_select") {
                // The cast holds because onCreateViewHolder only ever creates SelectViewHolder.
                updateSelection(holder as SelectViewHolder, position)
            } else if (any == "payload_update_edit") {
                bindEditState(holder as SelectViewHolder, position)
            }
        }
    }

    /**
     * Acts only on an ImageMedia with a non-null edit path: it loads the edited thumbnail, shows
     * imageOne and hides the live-photo marker. Other items are left unchanged.
     */
    private fun bindEditState(holder: SelectViewHolder, position: Int) {
        val value = items!![position]
        (value as? ImageMedia)?.editPath?.let { path ->
            ImageLoaderFactory.fromPath(path, context, holder.binding.filterImage)
                    ?.loadThumbnail(THUMB_SIZE, THUMB_SIZE)
            holder.binding.imageOne.visibility = View.VISIBLE
            goneAll(holder.binding.middleDivider, holder.binding.imageTwo)
        }
    }

    private fun updateSelection(holder: SelectViewHolder, position: Int) {
        if (position == selectedPosition) {
            holder.binding.topDivider.visible()
        } else {
            holder.binding.topDivider.gone()
        }
    }

    inner class SelectViewHolder : RecyclerView.ViewHolder {

        val binding: AvatarFrameBinding

        constructor(binding: AvatarFrameBinding) : super(binding.root) {
            this.binding = binding
            binding.filterImage.setOnClickListener { v -> onItemClick(this@MediaSelectAdapter, this, v) }
        }

        private fun onItemClick(adapter: MediaSelectAdapter, holder: SelectViewHolder, view: View) {
            // bindingAdapterPosition can be -1 when the holder is not bound; it is passed to the
            // listener unchanged.
            adapter.switchListener.onSelectSwitched(holder.bindingAdapterPosition)
        }
    }

}
