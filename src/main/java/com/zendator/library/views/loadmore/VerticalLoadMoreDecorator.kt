/*
 * Supplies the footer holder for the AdapterDecorator base. It uses a provider set through
 * setCustomFootViewHolder if there is one; otherwise it builds a default LoadMoreHolder that maps
 * each status to visibility, height and label text. The default footer starts a retry through
 * onRetryClickListener only when a listener was given and getStatus() reports STATE_LOAD_FAIL at
 * click time.
 */
package com.zendator.library.views.loadmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.R

class VerticalLoadMoreDecorator<T : RecyclerView.Adapter<*>>(adapter: T, private val onRetryClickListener: OnRetryClickListener? = null) :
        AdapterDecorator<T>(adapter) {

    /**
     * Null means the default footer. The provider is consulted only when a holder is created, so
     * holders built before setCustomFootViewHolder is called stay the default kind.
     */
    private var footViewHolderProvider: ((parent: ViewGroup) -> BaseFootViewHolder)? = null

    override fun getFootViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The provider's result is non-null, so the default path runs only when no provider is
        // set.
        return footViewHolderProvider?.invoke(parent) ?: run {
            LoadMoreHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_load_more, parent, false))
                    .apply {
                        // Without a listener no click handler is set, so tapping the default
                        // footer does nothing.
                        if (onRetryClickListener != null) {
                            itemView.setOnClickListener {
                                if (getStatus() == STATE_LOAD_FAIL) onRetryClickListener.onRetryClick()
                            }
                        }
                    }
        }
    }

    /**
     * 自定义底部View Holder
     */
    fun setCustomFootViewHolder(footViewHolderProvider: (parent: ViewGroup) -> BaseFootViewHolder) {
        this.footViewHolderProvider = footViewHolderProvider
    }

    inner class LoadMoreHolder(view: View) : BaseFootViewHolder(view) {

        private val tvLoad = view.findViewById<TextView>(R.id.tvLoad)
        private val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)

        override fun statusChange(status: Int) {
            when (status) {
                // NO_MORE hides the row and sets its height to zero; the other states restore
                // WRAP_CONTENT and show the progress bar only while loading. Unknown values change
                // nothing.
                STATE_NO_MORE -> {
                    itemView.visibility = View.GONE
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

    /**
     * Called only from the default footer, and only in the failed state.
     */
    interface OnRetryClickListener {
        fun onRetryClick()
    }
}
