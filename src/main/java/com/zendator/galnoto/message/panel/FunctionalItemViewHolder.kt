/*
 * Inflates one function-panel cell and fills its icon, title and new badge from a
 * FunctionalItemData. The owner calls bindData for each position and may register a callback with
 * setItemClickListener; a click forwards the bound data to that callback.
 */
package com.zendator.galnoto.message.panel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.R
import listener.SlowClickListener

/**
 * 功能配置UI控件
 */
internal class FunctionalItemViewHolder(context: Context, viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_viewpager_function_layout, viewGroup, false)
    ) {

    private val itemIcon: ImageView = itemView.findViewById(R.id.item_icon)
    private val ivNew: ImageView = itemView.findViewById(R.id.iv_new)
    private val itemName: TextView = itemView.findViewById(R.id.item_name)
    private var itemClickListener: ((data: FunctionalItemData?) -> Unit)? = null

    fun bindData(data: FunctionalItemData?) {
        // With null data the icon, title and badge keep what an earlier bind set, but the click
        // handler is still installed and reports null.
        data?.let {
            itemIcon.setImageResource(it.iconRes)
            itemName.setText(it.titleRes)
            ivNew.visibleOrGone(it.showNewBadge)
        }
        // The callback field is read at click time, so a listener registered after bindData still
        // receives the click.
        itemView.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                itemClickListener?.invoke(data)
            }
        })
    }

    fun setItemClickListener(listener: ((data: FunctionalItemData?) -> Unit)?) {
        this.itemClickListener = listener
    }
}
