/*
 * Footer row of the result list: it shows the end-of-list content once the bound card reports
 * isEnd, and a progress bar otherwise.
 */
package com.zendator.galnoto.search.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import app.annotation.Targets
import com.zendator.library.recyclerview.FastViewHolder
import com.zendator.galnoto.R
import com.zendator.galnoto.search.bean.SearchCardBean
import app.binding.LoadingBinding
import app.view3.setVisible

@Keep
@Targets(targets = ["loadMoreState"])
class SearchResultFooterViewHolder(
    private val context: Context,
    parent: ViewGroup
) : FastViewHolder(context, parent, R.layout.loading) {

    private lateinit var binding: LoadingBinding


    override fun onRefresh(data: Any, position: Int, extra: Any?) {
        val isEnd = (data as SearchCardBean).isEnd
        // A null isEnd counts as not ended, so the progress bar shows.
        val isEndValue = isEnd ?: false
        binding.contentGroup.setVisible(isEndValue)
        binding.progressBar.setVisible(!isEndValue)
    }


    override fun onViewCreated(itemView: View) {
        // onRefresh reads this lateinit binding, so it fails if it is called before this runs.
        binding = LoadingBinding.bind(itemView)
    }
}
