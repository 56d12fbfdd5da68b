/*
 * Inflates item_auto_suggest for one row, shows a suggestion string in its title view, and passes
 * that string to the listener given to setItemClickListener when the row is clicked.
 */
package com.zendator.galnoto.user.signupinfo.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendator.galnoto.R

import listener.SlowClickListener

class TextViewHolder(context: Context, viewGroup: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(context).inflate(R.layout.item_auto_suggest, viewGroup, false)
) {

    private var itemClickListener: ((title: String) -> Unit)? = null
    var context: Context = context

    private val contentView: TextView = itemView.findViewById(R.id.title)

    fun bindData(content: String?) {
        contentView.text = content

        // The click lambda reads itemClickListener at click time, so a listener set after binding
        // still receives clicks.
        itemView.setOnClickListener(SlowClickListener {
            itemClickListener?.invoke(content!!)
        })
    }

    /**
     * Passing null stops clicks from being reported.
     */
    fun setItemClickListener(listener: ((title: String) -> Unit)?) {
        itemClickListener = listener
    }
}
