/*
 * Binds PictureNarrateItem rows and lets the owner stop video in rows through payload updates
 * instead of a full rebind. stopVideoPlay and releaseVideoPlay each post a marker over the whole
 * range. The payload overload of onBindViewHolder sees either marker and calls stopVideo on the
 * holder instead of rebinding it. Clicks go from the holder to one adapter-level listener.
 */
package com.zendator.galnoto.user.narrate.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.user.narrate.holder.PictureNarrateViewHolder

class PictureNarrateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val STOP_VIDEO_PLAY = "stopVideoPlay"
        private const val RELEASE_VIDEO_PLAY = "releaseVideoPlay"
    }

    private var itemClickListener: ((item: PictureNarrateItem) -> Unit)? = null
    private val dataList: ArrayList<PictureNarrateItem> = arrayListOf()

    override fun getItemViewType(position: Int): Int = 0

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PictureNarrateViewHolder(parent.context, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PictureNarrateViewHolder) {
            holder.bindData(dataList.getOrNull(position), position)
            // getOrNull means the holder may get, and report back, a null item; a null is dropped.
            // The adapter field is read when the click happens, so a listener set after binding
            // still takes effect.
            holder.setItemClickListener { item -> item?.let { itemClickListener?.invoke(it) } }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Either marker anywhere in the payloads means "stop video only". An empty list, or only
        // other payloads, falls back to a full bind. Example: payloads ["releaseVideoPlay"] leads
        // to stopVideo only, with no bindData.
        if (payloads.isEmpty() || payloads.none { item -> item == STOP_VIDEO_PLAY || item == RELEASE_VIDEO_PLAY }) {
            onBindViewHolder(holder, position)
        } else {
            (holder as? PictureNarrateViewHolder)?.stopVideo()
        }
    }

    fun setDataList(list: List<PictureNarrateItem>) {
        dataList.clear()
        dataList.addAll(list)
    }

    fun setItemClickListener(listener: (item: PictureNarrateItem) -> Unit) {
        itemClickListener = listener
    }

    fun stopVideoPlay() {
        // Covers positions 0 until itemCount; with zero items no row is touched.
        notifyItemRangeChanged(0, itemCount, STOP_VIDEO_PLAY)
    }

    fun releaseVideoPlay() {
        // The payload bind treats this marker exactly like STOP_VIDEO_PLAY: holder.stopVideo is
        // called.
        notifyItemRangeChanged(0, itemCount, RELEASE_VIDEO_PLAY)
    }

}
