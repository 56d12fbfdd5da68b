/*
 * ViewHolder that installs one click listener on the whole row and caches child view lookups by
 * id.
 */
package com.zendator.library.views.adapter

import android.util.ArrayMap
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * desc 通用Holder
 */
class SimpleHolder(itemView: View, onClickListener: View.OnClickListener) :
    RecyclerView.ViewHolder(itemView) {

    private val viewMap = ArrayMap<Int, View>()

    init {
        itemView.setOnClickListener(onClickListener)
    }

    /**
     * The first lookup for an id uses findViewById and stores the result; later calls return the
     * cached view, cast unchecked to the requested type.
     */
    fun <V : View> findView(@IdRes id: Int): V = (viewMap[id] ?: run {
        val v = itemView.findViewById<View>(id) as V
        viewMap[id] = v
        v
    }) as V
}
