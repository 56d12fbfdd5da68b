/*
 * Shows a list of image strings. Each string is bound by ImagePickerViewHolder, which also
 * receives the adapter's shared click callback.
 */
package com.zendator.galnoto.user.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class FeedBackImagePickerAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setDataList replaces this list in place without notifying, so the caller must call a notify
     * method afterwards.
     */
    private val dataList = mutableListOf<String>()
    private var itemClickListener: ((String) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ImagePickerViewHolder(parent.context, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImagePickerViewHolder) {
            // getOrNull skips positions past the end of the list, leaving that holder unbound.
            dataList.getOrNull(position)?.let {
                holder.bindData(it)
                // The listener is copied into the holder at every bind. A listener set later
                // reaches each holder only on its next bind.
                holder.itemClickListener = itemClickListener
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setDataList(list: List<String>) {
        dataList.clear()
        dataList.addAll(list)
    }

    fun setItemClickListener(listener: ((String) -> Unit)) {
        itemClickListener = listener
    }
}
