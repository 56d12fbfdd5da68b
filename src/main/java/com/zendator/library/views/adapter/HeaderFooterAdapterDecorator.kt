/*
 * Wraps another adapter and adds an optional header row at position 0 and an optional footer row
 * at the end. Inner positions are shifted by headerCount. The two reserved view types route
 * creation to holders that wrap the supplied views, and every other type goes to the inner
 * adapter. Example: 5 inner items with both views set gives 7 rows: row 0 is the header, rows 1..5
 * map to inner 0..4, and row 6 is the footer.
 */
package com.zendator.library.views.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * desc 装饰成为带Header或者Footer的Adapter
 */
class HeaderFooterAdapterDecorator<T : RecyclerView.Adapter<RecyclerView.ViewHolder>> constructor(
    val adapter: T
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null means there is no header row; a non-null view takes position 0 and shifts every inner
     * position by one.
     */
    var headerView: View? = null
    var footerView: View? = null

    companion object {
        /**
         * The inner adapter must not return these values as its own view types, or its rows would
         * be created as header or footer holders.
         */
        const val TYPE_HEADER = 1111111
        const val TYPE_FOOTER = 2222222
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header row has nothing to bind, because its view is shown as supplied.
        if (position == 0 && null != headerView) {
            return
        }
        // Positions at or beyond the inner range belong to the footer and are left unbound.
        if (position < adapter.itemCount + headerCount()) {
            adapter.onBindViewHolder(holder, position - headerCount())
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (position == 0 && null != headerView) {
            return
        }
        if (position < adapter.itemCount + headerCount()) {
            adapter.onBindViewHolder(holder, position - headerCount(), payloads)
        }
    }

    fun footerCount() = if (null != footerView) 1 else 0
    fun headerCount() = if (null != headerView) 1 else 0

    override fun getItemCount() = adapter.itemCount + headerCount() + footerCount()

    /**
     * With a header and 3 inner items, position 2 maps to inner type at 1 and position 4 becomes
     * TYPE_FOOTER.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 && null != headerView -> TYPE_HEADER
            position < (adapter.itemCount + headerCount()) -> adapter.getItemViewType(position - headerCount())
            else -> TYPE_FOOTER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The non-null assertions rely on getItemViewType producing these types only while the
            // matching view is set.
            TYPE_HEADER -> HeaderHolder(headerView!!)
            TYPE_FOOTER -> FooterHolder(footerView!!)
            else -> adapter.onCreateViewHolder(parent, viewType)
        }
    }

    inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
