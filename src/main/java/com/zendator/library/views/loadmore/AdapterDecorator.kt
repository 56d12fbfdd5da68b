/*
 * Wraps another RecyclerView adapter and appends one footer row whose view shows a load-more
 * status. Item counts, view types, holder creation and binding all go to the wrapped adapter,
 * except at position adapter.itemCount, where the footer sits. The status setters refresh that
 * footer row. Subclasses supply the footer holder, which must extend BaseFootViewHolder so that
 * binding sends the status to it.
 */
package com.zendator.library.views.loadmore

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class AdapterDecorator<T : RecyclerView.Adapter<*>> constructor(val adapter: T) :
    androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    companion object {
        const val STATE_NO_MORE = 0//載入完畢(没有更多数据)
        const val STATE_HAS_MORE = 1//等待加载更多数据
        const val STATE_LOADING = 2//加载中
        const val STATE_LOAD_FAIL = 3//加载失败 (有更多/没有更多)

        /**
         * View type reserved for the footer. If the wrapped adapter also returns this value for an
         * item, that item is created as a footer.
         */
        private const val LOAD_MORE_VIEW = 2266
    }

    /**
     * Starts as STATE_NO_MORE, and only the setters below change it.
     */
    private var status: Int = STATE_NO_MORE

    fun getStatus(): Int = status

    fun setStatus(status: Int) {
        if (this.status != status) {
            this.status = status
            // The footer comes right after the wrapped items, so with 10 items it is at position
            // 10; an unchanged status sends no notification.
            notifyItemChanged(adapter.itemCount)
        }
    }

    fun loadSuccess(hasMore: Boolean) {
        setStatus(
            if (hasMore) {
                STATE_HAS_MORE
            } else {
                STATE_NO_MORE
            }
        )
    }

    fun loadMoreFail() {
        setStatus(STATE_LOAD_FAIL)
    }

    fun loading() {
        setStatus(STATE_LOADING)
    }

    fun breakLoading() {
        //更新通知なしで状態だけ戻す
        status = STATE_HAS_MORE
    }

    /**
     * Only STATE_HAS_MORE allows a new load; the loading, failed and no-more states all block it.
     */
    fun canLoadMore(): Boolean = status == STATE_HAS_MORE

    fun isLoading(): Boolean = status == STATE_LOADING

    override fun getItemCount(): Int {
        // An empty wrapped adapter shows no footer at all, while 10 items give a count of 11.
        return if (adapter.itemCount == 0) 0 else adapter.itemCount + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == adapter.itemCount) {
            LOAD_MORE_VIEW
        } else {
            adapter.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A footer holder gets the current status instead of item data, at whatever position it is
        // bound.
        if (holder is BaseFootViewHolder) {
            holder.statusChange(status)
        } else {
            @Suppress("UNCHECKED_CAST") (adapter as? RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>)?.onBindViewHolder(
                holder, position
            )
        }
    }

    /**
     * The payload variant uses the same split, so partial updates reach the wrapped adapter
     * together with their payloads.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is BaseFootViewHolder) {
            holder.statusChange(status)
        } else {
            @Suppress("UNCHECKED_CAST") (adapter as? RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>)?.onBindViewHolder(
                holder, position, payloads
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return if (viewType == LOAD_MORE_VIEW) {
            getFootViewHolder(parent)
        } else {
            (adapter as? RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>)?.onCreateViewHolder(
                parent, viewType
            )!!
        }
    }

    /**
     * Called for the LOAD_MORE_VIEW type. If the returned holder does not extend
     * BaseFootViewHolder, onBindViewHolder hands it to the wrapped adapter instead.
     */
    abstract fun getFootViewHolder(parent: ViewGroup): androidx.recyclerview.widget.RecyclerView.ViewHolder
    abstract class BaseFootViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        abstract fun statusChange(status: Int)
    }
}
