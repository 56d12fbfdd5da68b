/*
 * Wraps another RecyclerView adapter and appends one footer row, shown only when the wrapped
 * adapter has items, whose look follows a load status held here. Positions below the wrapped
 * count, view types, holder creation and binding all pass through to the wrapped adapter, and the
 * footer sits at position adapter.itemCount. Callers drive the status through loading(),
 * loadSuccess(), loadMoreFail() and breakLoading(); each change made through setStatus rebinds the
 * footer. A click on the footer runs loadMoreCallback only while the status is STATE_LOAD_FAIL,
 * and in a StaggeredGridLayoutManager the footer is made full-span when attached.
 */
package com.zendator.library.views.loadmore

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zendator.library.R

class StaggeredGridLoadMoreDecorator(private val context: Context,
                                     private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
                                     private val loadMoreCallback: () -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * View type of the footer row; if the wrapped adapter used this value for its own rows,
         * onCreateViewHolder would build a footer holder for them.
         */
        private const val LOAD_MORE_VIEW = 2267

        const val STATE_NO_MORE = 0
        const val STATE_HAS_MORE = 1
        const val STATE_LOADING = 2
        const val STATE_LOAD_FAIL = 3
    }

    /**
     * Starts as STATE_NO_MORE, so the footer is hidden until another status is set.
     */
    private var status = STATE_NO_MORE

    /**
     * An empty wrapped adapter gives 0, so there is no footer at all; 10 items give 11, with the
     * footer at position 10.
     */
    override fun getItemCount() = if (adapter.itemCount == 0) 0 else adapter.itemCount + 1

    override fun getItemViewType(position: Int): Int {
        // The footer is picked by position, not by any type the wrapped adapter returns.
        return if (position == adapter.itemCount) {
            LOAD_MORE_VIEW
        } else {
            adapter.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == LOAD_MORE_VIEW) {
            LoadMoreHolder(LayoutInflater.from(context).inflate(R.layout.item_list_load_more, parent, false))
                    .apply {
                        // status is read at click time, so the same holder starts a retry only
                        // after loadMoreFail() has been called.
                        itemView.setOnClickListener {
                            if (status == STATE_LOAD_FAIL) loadMoreCallback()
                        }
                    }
        }
        else adapter.onCreateViewHolder(parent, viewType)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams != null && layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            // Only the footer spans every column, and other rows are set back to false. The
            // position check keeps getItemViewType from passing an out-of-range position on to the
            // wrapped adapter.
            layoutParams.isFullSpan = holder.layoutPosition < itemCount && getItemViewType(holder.layoutPosition) == LOAD_MORE_VIEW
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadMoreHolder) {
            holder.statusChange(status)
        }
        else {
            adapter.onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The footer ignores payloads and redraws from status alone.
        if (holder is LoadMoreHolder) {
            holder.statusChange(status)
        }
        else {
            adapter.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun setStatus(status: Int) {
        // Rebinds only on an actual change; calling loading() twice in a row triggers one
        // notifyItemChanged.
        if (this.status != status) {
            this.status = status
            // adapter.itemCount is the footer's position.
            notifyItemChanged(adapter.itemCount)
        }
    }

    /**
     * 中断加载，恢复为可加载更多状态
     */
    fun breakLoading() {
        // Sets the field directly, skipping setStatus, so there is no notifyItemChanged and the
        // footer keeps its last look until it is next bound.
        status = STATE_HAS_MORE
    }

    /**
     * 加载成功
     *
     * @param hasMore 是否能再加载
     */
    fun loadSuccess(hasMore: Boolean) {
        setStatus(if (hasMore) STATE_HAS_MORE else STATE_NO_MORE)
    }

    /**
     * 加载失败
     */
    fun loadMoreFail() {
        setStatus(STATE_LOAD_FAIL)
    }

    fun loading() {
        setStatus(STATE_LOADING)
    }

    fun isLoading(): Boolean {
        return status == STATE_LOADING
    }

    /**
     * 返回是否有更多内容可加载
     */
    fun hasMore(): Boolean {
        return status == STATE_HAS_MORE
    }

    inner class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvLoad = view.findViewById<TextView>(R.id.tvLoad)
        private val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)

        /**
         * A status value outside the four constants matches no branch and leaves the view as it
         * was.
         */
        fun statusChange(status: Int) {
            when (status) {
                STATE_NO_MORE -> {
                    itemView.visibility = View.GONE
                    // Height 0 as well as GONE, so the hidden footer takes no space; this edits
                    // the layout params that inflate(..., parent, false) gave the view.
                    itemView.layoutParams.height = 0
                }
                STATE_HAS_MORE -> {
                    itemView.visibility = View.VISIBLE
                    itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    progressBar.visibility = View.GONE
                    tvLoad.visibility = View.VISIBLE
                    tvLoad.text = "上拉加载更多"
                }

                STATE_LOADING -> {
                    itemView.visibility = View.VISIBLE
                    itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    progressBar.visibility = View.VISIBLE
                    tvLoad.visibility = View.VISIBLE
                    // The progress bar shows with an empty label.
                    tvLoad.text = ""
                }

                STATE_LOAD_FAIL -> {
                    itemView.visibility = View.VISIBLE
                    itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    progressBar.visibility = View.GONE
                    tvLoad.visibility = View.VISIBLE
                    tvLoad.text = "加载失败, 点击重试"
                }
            }
        }
    }
}
