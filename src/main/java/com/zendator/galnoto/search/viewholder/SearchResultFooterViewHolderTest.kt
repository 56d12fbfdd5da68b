/*
 * Footer row that ignores its bound data and always fills the secondary text with a fixed
 * spannable string resource.
 */
package com.zendator.galnoto.search.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import app.annotation.Targets
import com.zendator.library.recyclerview.FastViewHolder
import com.zendator.galnoto.R
import app.binding.TextPairBinding3
import app.util2.ResourceUtils

@Keep
@Targets(targets = ["footer"])
class SearchResultFooterViewHolderTest(private val context: Context, parent: ViewGroup)
    : FastViewHolder(context, parent, R.layout.text_pair3) {

    private lateinit var binding: TextPairBinding3


    override fun onRefresh(data: Any, position: Int, extra: Any?) {
        // data and position are unused, so every refresh of this footer looks the same.
        binding.secondaryText.text = ResourceUtils.getSpannableRes(R.string.search_result_footer)
    }


    override fun onViewCreated(itemView: View) {
        // The binding is set here; onRefresh throws if it runs before this.
        binding = TextPairBinding3.bind(itemView)
    }
}
