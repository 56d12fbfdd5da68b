/*
 * Shows a single-type list of strings, one NarrateItemViewHolder per row. A tap on a row is passed
 * to one shared listener. The listener is handed to each holder again on every bind, so a listener
 * set later only reaches rows once they are rebound.
 */
package com.zendator.galnoto.user.narrate.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.zendator.galnoto.user.narrate.holder.NarrateItemViewHolder

class NarrateListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dataList: ArrayList<String> = arrayListOf()
    private var itemClickListener: ((text: String) -> Unit)? = null

    override fun getItemViewType(position: Int): Int = 0

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NarrateItemViewHolder(parent.context, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NarrateItemViewHolder) {
            // The row text is looked up by position in the adapter's own copy of the list.
            holder.bindData(dataList[position])
            holder.setItemClickListener(itemClickListener)
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen here.
     */
    fun setDataList(list: List<String>) {
        dataList.clear()
        dataList.addAll(list)
    }

    fun setItemClickListener(listener: (text: String) -> Unit) {
        itemClickListener = listener
    }
}
