/*
 * Holds one inflated text row for a RecyclerView, showing a string and passing it to an optional
 * callback when the row is tapped. setItemClickListener may be called before or after bindData,
 * because the click handler reads the callback field at click time.
 */
package com.zendator.galnoto.user.complete.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.R
import listener.SlowClickListener

class TextViewHolder(context: Context, viewGroup: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(context).inflate(R.layout.view_item_text, viewGroup, false)
) {

    private val contentView: TextView
    var context: Context
    private var itemClickListener: ((String) -> Unit)? = null

    init {
        this.context = context
        contentView = itemView.findViewById(R.id.text_view)
    }

    /**
     * Each bind replaces the row's click listener, so a tap reports the content from the latest
     * bind.
     */
    fun bindData(content: String?) {
        contentView.text = content
        itemView.setOnClickListener(SlowClickListener {
            if (null != itemClickListener) {
                itemClickListener?.let { it(content!!) }
            }
        })
    }

    fun setItemClickListener(listener: ((String) -> Unit)?) {
        itemClickListener = listener
    }
}
