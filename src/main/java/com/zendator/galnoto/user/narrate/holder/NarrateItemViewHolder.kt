/*
 * Shows one narrate string in a text row and reports taps, through SlowClickListener, as that same
 * string. The listener is read when a tap happens, so setListener can be called before or after
 * bindData.
 */
package com.zendator.galnoto.user.narrate.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.R
import listener.SlowClickListener

class NarrateItemViewHolder(context: Context, viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(context)
            .inflate(R.layout.adapter_picture_narrate_picture_item, viewGroup, false)
    ) {

    private val narrateContent = itemView.findViewById<TextView>(R.id.narrate_content)

    private var itemClickListener: ((String) -> Unit)? = null

    fun bindData(narrate: String) {
        narrateContent.text = narrate
        // Each bind attaches a new click listener in place of the old one, so a recycled row only
        // reports the string from its latest bind.
        itemView.setOnClickListener(object : SlowClickListener{
            override fun onSlowClick(v: View) {
                // The listener is looked up at tap time rather than captured at bind time; if none
                // is set, the tap does nothing.
                this@NarrateItemViewHolder.itemClickListener?.invoke(narrate)
            }
        })
    }

    fun setItemClickListener(listener: ((String) -> Unit)?) {
        itemClickListener = listener
    }
}
