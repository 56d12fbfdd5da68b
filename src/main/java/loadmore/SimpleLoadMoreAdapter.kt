/*
 * Progress-only footer used for horizontal lists. The bar shows while loading is possible or
 * running and hides once loading has failed or finished. It offers no retry action, and the footer
 * row keeps its size in every state.
 */
package loadmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.R

/**
 * 上拉加载、简单的单行样式的 ProgressBar。
 */
class SimpleLoadMoreAdapter(
    adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
) : LoadMoreAdapter(adapter) {

    override fun createFootViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_load_more_single, parent, false)
        return SimpleFootViewHolder(view)
    }

    inner class SimpleFootViewHolder(view: View) : LoadMoreViewHolder(view) {

        private val progressBar = view.findViewById<ProgressBar>(R.id.pbLoad)


        override fun bindState(state: Int) {
            when (state) {
                LOAD_STATE_PULL_UP, LOAD_STATE_LOADING -> {
                    // The visibility checks skip setting a value the bar already has.
                    if (progressBar.visibility != View.VISIBLE) {
                        progressBar.visibility = View.VISIBLE
                    }
                }
                LOAD_STATE_FAILED, LOAD_STATE_LOADED -> {
                    if (progressBar.visibility != View.GONE) {
                        progressBar.visibility = View.GONE
                    }
                }
            }
        }
    }
}
