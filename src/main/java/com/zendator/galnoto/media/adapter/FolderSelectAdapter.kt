/*
 * FolderSelectAdapter is a RecyclerView adapter that lists albums with a cover, name, item count
 * and a selection mark. The mark is recomputed from selectedListProvider on every full bind and on
 * PAYLOAD_SELECT partial binds, so callers can refresh the marks alone with that payload without
 * reloading covers. The adapter is itself the click listener for every row. Each row's tag stores
 * its bound position, which onClick reads back before notifying the listener.
 */
package com.zendator.galnoto.media.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.tools.UiUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.Album

class FolderSelectAdapter(
    private val context: Context,
    private var albumList: List<Album>,
    private val onAlbumSelectListener: OnAlbumSelectListener,
    private val selectedListProvider: () -> List<AbsMedia> = { emptyList() }) :
    RecyclerView.Adapter<FolderSelectAdapter.FolderViewHolder?>(), View.OnClickListener {

    companion object {
        /**
         * Covers are decoded at 70dp converted to pixels, computed once from the application
         * instance when the companion is first used.
         */
        val DP70 =
            UiUtils.dp2px(GalnoToApplication.getInstance(), 70f)
        const val PAYLOAD_SELECT = "payload_select"
    }

    // The text colour is read only when a view holder is created, so a change affects only rows
    // created afterwards.
    var textColor: Int? = null

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val album = albumList[position]
        // The position is stored here so that onClick can recover it from the clicked view.
        holder.itemView.setTag(R.id.item_index, position)
        ImageLoader.fileCreate(album.coverPath, context, holder.ivFolder)
            ?.loadFileDownSampleCenterCrop(DP70,DP70)
        holder .tvName .setText(album.name)
        holder .tvCount.text = album.count.toString()
        updateSelect(holder, album)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.adapter_folder_select_item, parent, false)
        return FolderViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: FolderViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads the call is treated as a full bind, and super routes it to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                if (PAYLOAD_SELECT == payload) {
                    updateSelect(holder, albumList[position])
                }
            }
        }
    }

    // An album is marked when any selected media has a non-null bucketId that equals the album's
    // bucketId. An album bucketId of -1 matches any selected media that has a bucketId. For
    // example, selected media in bucket 5 marks albums 5 and -1 but not album 7.
    private fun updateSelect(holder: FolderViewHolder, album: Album) {
        val selectList = selectedListProvider.invoke()
        var isSelect = false
        for (media in selectList) {
            if (media.bucketId != null && (album.bucketId == -1L || media.bucketId == album.bucketId)) {
                isSelect = true
                break
            }
        }
        // INVISIBLE keeps the mark's space, so the row layout does not shift when the selection
        // changes.
        holder.ivSelect.visibility = if (isSelect) View.VISIBLE else View.INVISIBLE
    }

    override fun getItemCount(): Int {
        return albumList.size
    }

    override fun onClick(v: View?) {
        val position = v?.getTag(R.id.item_index)
        if (position is Int) {
            // Clicks that GlobalClickInterceptor.canClick(200) rejects are dropped before the
            // listener is called.
            if (!GlobalClickInterceptor.canClick(200)) {
                return
            }
            onAlbumSelectListener.onAlbumSelect(position, albumList[position])
        }
    }

    interface OnAlbumSelectListener {
        fun onAlbumSelect(index: Int, album: Album)
    }

    inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivFolder: ImageView = itemView.findViewById(R.id.iv_folder)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvCount: TextView = itemView.findViewById(R.id.tv_count)
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_select)
        init {
            itemView.setOnClickListener(this@FolderSelectAdapter)
            // The inner class reads the adapter's textColor at construction and applies it to both
            // text views only when it is set.
            if (null != textColor) {
                tvName.setTextColor(textColor!!)
                tvCount.setTextColor(textColor!!)
            }
        }
    }

    // Swapping the whole list calls for a full refresh, because no per-item difference is
    // computed.
    fun submitAlbums(albums: List<Album>) {
        this.albumList = albums
        notifyDataSetChanged()
    }
}
