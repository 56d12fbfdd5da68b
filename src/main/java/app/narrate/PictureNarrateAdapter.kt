/*
 * Lists PictureNarrateItem rows in PictureNarrateViewHolder and forwards item clicks to one
 * BooleanCallback; stopVideos pushes a payload that the payload-aware bind turns into
 * stopLivePhoto rather than a full rebind.
 */
package app.narrate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import app.callback.BooleanCallback
import narrate.adapter.PictureNarrateViewHolder

class PictureNarrateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = arrayListOf<PictureNarrateItem>()
    private var listener: BooleanCallback? = null

    override fun getItemViewType(position: Int): Int = 0

    fun setItems(models: List<PictureNarrateItem>) {
        items.clear()
        items.addAll(models)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PictureNarrateViewHolder(parent.context, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? PictureNarrateViewHolder)?.apply {
            // getOrNull hands bind a null item instead of throwing when position is past the list.
            bind(items.getOrNull(position), position)
            // The field is read at click time, so a listener set later still applies; with none
            // set, clicks are ignored.
            setOnItemClickListener { listener?.invoke(it) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any payload other than "stopVideoPlay", or none at all, falls back to a full bind of
        // item and click listener.
        if (payloads.isNotEmpty() && payloads.contains("stopVideoPlay")) {
            (holder as? PictureNarrateViewHolder)?.stopLivePhoto()
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * 停止播放
     */
    fun stopVideos() {
        notifyItemRangeChanged(0, itemCount, "stopVideoPlay")
    }

    fun releaseVideos() {
        notifyItemRangeChanged(0, itemCount, "releaseVideoPlay")
    }

    fun setListener(listener: BooleanCallback) {
        this.listener = listener
    }

    companion object
}
