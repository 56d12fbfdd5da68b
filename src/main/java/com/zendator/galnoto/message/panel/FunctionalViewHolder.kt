/*
 * Inflates one grid cell and finds its icon, badge and title views once. On each bind it fills
 * them from the entry and installs a DebouncedClickListener that reports that entry to whichever
 * listener is set at click time.
 */
package com.zendator.galnoto.message.panel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.R
import app.view3.setVisible

internal class FunctionalViewHolder(
    context: Context,
    viewGroup: ViewGroup,
) : RecyclerView.ViewHolder(
        LayoutInflater
            .from(context)
            .inflate(
                /* resource = */ R.layout.item_chat_panel_functional,
                /* root = */ viewGroup,
                /* attachToRoot = */ false,
            ),
    ) {
    private val iconView = itemView.findViewById<ImageView>(R.id.icon)
    private val badgeView = itemView.findViewById<ImageView>(R.id.cp)
    private val titleView = itemView.findViewById<TextView>(R.id.title)

    private var listener: ((FunctionalItemData?) -> Unit)? = null

    /**
     * A null entry leaves the views as a previous bind set them, but still installs a click
     * handler that passes null.
     */
    fun bind(data: FunctionalItemData?) {
        data?.run {
            iconView.setImageResource(iconRes)
            titleView.setText(titleRes)
            badgeView.setVisible(
                showNewBadge,
            )
        }
        itemView.setOnClickListener(
            object : DebouncedClickListener {
                override fun onDebouncedClick(view: View) {
                    // The listener is read when the click happens, so calling setListener after
                    // bind, as the adapter does, still takes effect.
                    listener?.invoke(data)
                }
            },
        )
    }

    fun setListener(listener: ((FunctionalItemData?) -> Unit)?) {
        this.listener = listener
    }
}
