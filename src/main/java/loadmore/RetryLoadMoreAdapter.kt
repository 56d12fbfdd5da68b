/*
 * Footer adapter for vertical lists: the default footer shows a progress bar and a text line for
 * each load state. When a retry listener is given, a tap on the footer while loading has failed
 * calls it. A provider set through setFootViewHolderProvider replaces the default footer entirely.
 */
package loadmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.R

/**
 * 上拉加载、点击重试加载
 */
class RetryLoadMoreAdapter(
    adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    private val retryListener: RetryListener?,
) : LoadMoreAdapter(adapter) {

    /**
     * When set, createFootViewHolder returns this provider's holder and attaches no click
     * listener, so retry taps come only from the default footer. It affects only footer holders
     * created after it is set. Its holder must be a LoadMoreViewHolder to receive state.
     */
    private var footViewHolderProvider: ((ViewGroup) -> RecyclerView.ViewHolder)? = null


    /**
     * 描述：监听重试按钮的点击
     */
    interface RetryListener {

        /**
         * 重试
         */
        fun onRetry()
    }

    /**
     * Taps in any other state are ignored, so a pull-up or loading footer never triggers a retry.
     */
    private fun onFootClicked(view: View) {
        if (loadState == LOAD_STATE_FAILED) {
            retryListener?.onRetry()
        }
    }

    override fun createFootViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        footViewHolderProvider?.let {
            return it.invoke(parent)
        }
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_load_more, parent, false)
        if (retryListener != null) {
            itemView.setOnClickListener(this::onFootClicked)
        }
        return RetryFootViewHolder(itemView)
    }

    fun setFootViewHolderProvider(footViewHolderProvider: (ViewGroup) -> RecyclerView.ViewHolder) {
        this.footViewHolderProvider = footViewHolderProvider
    }

    inner class RetryFootViewHolder(view: View) : LoadMoreViewHolder(view) {

        private val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        private val loadText = view.findViewById<TextView>(R.id.tvLoad)


        /**
         * Each visible state restores WRAP_CONTENT height, because a recycled footer may have been
         * collapsed to height 0 by LOAD_STATE_LOADED.
         */
        override fun bindState(state: Int) {
            when (state) {
                LOAD_STATE_LOADING -> {
                    itemView.visibility = View.VISIBLE
                    itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                    progressBar.visibility = View.VISIBLE
                    loadText.visibility = View.VISIBLE
                    // The loading state clears the text so that earlier pull-up or failure text
                    // does not stay next to the spinner.
                    loadText.text = ""
                }

                LOAD_STATE_PULL_UP -> {
                    itemView.visibility = View.VISIBLE
                    itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                    progressBar.visibility = View.GONE
                    loadText.visibility = View.VISIBLE
                    loadText.text = "上拉加载更多"
                }

                // Setting the height to 0 as well as hiding the view removes the footer's space
                // from the list.
                LOAD_STATE_LOADED -> {
                    itemView.visibility = View.GONE
                    itemView.layoutParams.height = 0
                }

                LOAD_STATE_FAILED -> {
                    itemView.visibility = View.VISIBLE
                    itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                    progressBar.visibility = View.GONE
                    loadText.visibility = View.VISIBLE
                    loadText.text = "加载失败, 点击重试"
                }
            }
        }
    }
}
