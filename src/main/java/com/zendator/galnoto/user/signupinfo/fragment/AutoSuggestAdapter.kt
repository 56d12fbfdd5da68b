/*
 * RecyclerView adapter that lists suggestion strings, binding each to a TextViewHolder together
 * with one shared click callback.
 */
package com.zendator.galnoto.user.signupinfo.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AutoSuggestAdapter : RecyclerView.Adapter<TextViewHolder>() {
    private val dataList = ArrayList<String>()
    private var itemClickListener: ((String) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        return TextViewHolder(parent.context, parent)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        // getOrNull passes null for an out-of-range position instead of throwing.
        holder.bindData(dataList.getOrNull(position))
        // The listener is handed over at bind time, so a listener set later reaches only rows
        // bound afterwards.
        holder.setItemClickListener(itemClickListener)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Copies the items into the adapter's own list and makes no notify call.
     */
    fun setDataList(list: List<String>) {
        this.dataList.clear()
        this.dataList.addAll(list)
    }

    fun setItemClickListener(listener: (String) -> Unit) {
        this.itemClickListener = listener
    }
}
