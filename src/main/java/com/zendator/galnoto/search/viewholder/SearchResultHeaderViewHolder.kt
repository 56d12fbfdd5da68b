/*
 * Header row of the result list that switches between two blocks on the card's searchCardNum: a
 * found-count message when the value is zero or more, and a prompt otherwise.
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
import app.binding.ShadowBlurFrameBinding
import app.util2.ResourceUtils
import app.view3.setVisible

@Keep
@Targets(targets = ["header"])
class SearchResultHeaderViewHolder(private val context: Context, parent: ViewGroup)
    : FastViewHolder(context, parent, R.layout.shadow_blur_frame) {

    private lateinit var binding: ShadowBlurFrameBinding


    override fun onRefresh(data: Any, position: Int, extra: Any?) {
        val searchCardNum = (data as SearchCardBean).searchCardNum
        // A null searchCardNum throws here.
        val searchCardNumValue: Int = searchCardNum!!
        // Only one block shows at a time. For 3, the blur container shows with the found-count
        // text; for -1, content shows with the prompt.
        binding.blurContainer.setVisible(searchCardNumValue >= 0)
        binding.content.setVisible(searchCardNumValue < 0)
        if (searchCardNumValue >= 0) {
            // The nullable original is passed here, and it is known to be non-null by this point.
            binding.text3.text = ResourceUtils.formatStringRes(R.string.search_result_found, searchCardNum)
        } else {
            binding.text2.text = ResourceUtils.getSpannableRes(R.string.search_result_prompt)
        }
    }


    override fun onViewCreated(itemView: View) {
        binding = ShadowBlurFrameBinding.bind(itemView)
    }
}
