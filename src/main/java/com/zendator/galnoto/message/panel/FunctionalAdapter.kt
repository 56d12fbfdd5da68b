/*
 * RecyclerView adapter that shows FunctionalItemData entries, all as one view type, in
 * FunctionalItemViewHolder rows that share one click listener. setDataList and addData change the
 * list without notifying the adapter, so a refresh must be requested separately.
 * updateAiRelationshipNewBadge clears the new badge on AI relationship assistant items and
 * notifies only the rows it changed.
 */
package com.zendator.galnoto.message.panel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class FunctionalAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var itemClickListener: ((FunctionalItemData?) -> Unit)? = null
    private val dataList = mutableListOf<FunctionalItemData>()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? FunctionalItemViewHolder)?.apply {
            bindData(dataList.getOrNull(position))
            // The listener is set again on every bind, so rows bound after setItemClickListener
            // use the latest listener.
            setItemClickListener(itemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FunctionalItemViewHolder(parent.context, parent)
    }

    fun setDataList(list: List<FunctionalItemData>) {
        dataList.clear()
        dataList.addAll(list)
    }

    fun addData(functionalItemData: FunctionalItemData) {
        dataList.add(functionalItemData)
    }

    fun setItemClickListener(listener: (FunctionalItemData?) -> Unit) {
        this.itemClickListener = listener
    }

    fun updateAiRelationshipNewBadge() {
        dataList.forEachIndexed { index, item ->
            if (item.type == FunctionalType.AI_RELATIONSHIP_ASSISTANT && item.showNewBadge) {
                // The item is replaced by a copy instead of being changed in place, and its row is
                // then rebound.
                val newItem = item.copy(showNewBadge = false)
                dataList[index] = newItem
                notifyItemChanged(index)
            }
        }
    }
}
