/*
 * Load-more decorator for horizontal lists whose footer is a single progress bar inflated from
 * item_list_load_more_single. The bar is shown while more data may come or is loading. It is
 * hidden when nothing more remains or the load failed, so those two states look the same.
 */
package com.zendator.library.views.loadmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.R

class HorizontalLoadMoreDecorator<T : RecyclerView.Adapter<*>> constructor(adapter: T) :
    AdapterDecorator<T>(adapter) {
    override fun getFootViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LoadMoreHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_list_load_more_single,
                parent,
                false
            )
        )
    }

    inner class LoadMoreHolder(view: View) : AdapterDecorator.BaseFootViewHolder(view) {
        private val pbLoad: ProgressBar = view.findViewById(R.id.pbLoad)
        override fun statusChange(status: Int) {
            when (status) {
                AdapterDecorator.STATE_NO_MORE,
                AdapterDecorator.STATE_LOAD_FAIL -> {
                    // Visibility is written only when it differs, so rebinding the footer with the
                    // same status changes nothing.
                    if (pbLoad.visibility != View.GONE) {
                        pbLoad.visibility = View.GONE
                    }
                }
                AdapterDecorator.STATE_HAS_MORE,
                AdapterDecorator.STATE_LOADING -> {
                    if (pbLoad.visibility != View.VISIBLE) {
                        pbLoad.visibility = View.VISIBLE
                    }
                }
            }
        }

    }
}
