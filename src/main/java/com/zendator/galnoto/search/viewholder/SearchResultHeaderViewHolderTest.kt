/*
 * Binds a search-results header row: onViewCreated binds the layout once, and each onRefresh reads
 * the card count from the bean and shows either a result view with the count formatted into its
 * text or an empty view with a no-match message. The binding is lateinit, so onViewCreated must
 * run before any onRefresh.
 */
package com.zendator.galnoto.search.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import app.util2.formatStringRes
import cj.stringRes
import com.zendator.library.recyclerview.FastViewHolder
import com.zendator.galnoto.R
import com.zendator.galnoto.search.bean.SearchCardBean
import app.view3.setVisible
import sa.ViewHolderTarget
import tc.SearchResultHeaderBinding

@Keep
@ViewHolderTarget(targets = "header")
class SearchResultHeaderViewHolderTest(
    private val context: Context,
    parent: ViewGroup,
                                       ) :
    FastViewHolder(
        context, parent, R.layout._item_search_result_header
       ) {
    private lateinit var binding: SearchResultHeaderBinding
    override fun onViewCreated(itemView: View) {
        binding = SearchResultHeaderBinding.bind(itemView)
    }

    override fun onRefresh(data: Any, position: Int, payload: Any?) {
        // The data must be a SearchCardBean with a non-null count; otherwise the cast or the !!
        // throws.
        val searchCardNum = (data as SearchCardBean).searchCardNum!!
        // A negative count means the search yielded no match
        val shouldShowResultView = searchCardNum>=0
        // Exactly one of the two views is visible after each refresh.
        binding.resultView.setVisible(shouldShowResultView)
        binding.emptyView.setVisible(!shouldShowResultView)
        if (shouldShowResultView) {
            binding.resultText.text =
                R.string.searching_result_your_search_result_try_amend_something.formatStringRes(
                    searchCardNum
                                                                                                 )
        }else{
            binding.emptyText.text= R.string.searching_result_poor_no_match_result.stringRes()
        }
    }
}
