/*
 * Shows a list of suggestion strings, one TextViewHolder per entry, and passes the click listener
 * to each holder when it is bound.
 */
package com.zendator.galnoto.user.complete.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AutoSuggestAdapter : RecyclerView.Adapter<TextViewHolder>() {
    private var itemClickListener: ((String) -> Unit)? = null
    private val dataList = mutableListOf<String>()
    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        // getOrNull gives the holder null for a position past the list instead of throwing.
        holder.bindData(dataList.getOrNull(position))
        // The listener is set again on each bind, so a listener changed later reaches rows only
        // when they are next bound.
        holder.setItemClickListener(this.itemClickListener)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        return TextViewHolder(parent.context,parent)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Replaces the contents without notifying the RecyclerView, so visible rows change only after
     * a separate notify call.
     */
    fun setDataList(list: List<String>) {
        dataList.clear()
        dataList.addAll(list)
    }

    fun setItemClickListener(listener: (text: String) -> Unit) {
        this.itemClickListener = listener
    }
}
