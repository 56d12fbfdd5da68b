/*
 * Keeps its own copy of the panel entries and binds each one to a FunctionalViewHolder. On every
 * bind it passes the shared click listener to the holder. setItems replaces the whole list, while
 * clearAiBadge edits entries in place.
 */
package com.zendator.galnoto.message.panel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class FunctionalPanelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<FunctionalItemData> = mutableListOf()
    private var listener: ((FunctionalItemData?) -> Unit)? = null

    /**
     * The elements are copied into items, so later changes to the caller's list go unseen until
     * the next setItems.
     */
    fun setItems(list: List<FunctionalItemData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = FunctionalViewHolder(context = parent.context, viewGroup = parent)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as? FunctionalViewHolder)?.run {
            bind(data = items.getOrNull(position))
            setListener(listener = this@FunctionalPanelAdapter.listener)
        }
    }

    override fun getItemCount(): Int = items.size

    fun setListener(listener: (FunctionalItemData?) -> Unit) {
        this.listener = listener
    }

    fun clearAiBadge() {
        items.forEachIndexed { index, itemData ->
            if (
                itemData.type == FunctionalType.AI_RELATIONSHIP_ASSISTANT &&
                itemData.showNewBadge
            ) {
                // Replacing by index during the loop is allowed because the list size does not
                // change. Only cells that still show the badge are redrawn.
                items[index] = itemData.copy(showNewBadge = false)
                notifyItemChanged(index)
            }
        }
    }
}
