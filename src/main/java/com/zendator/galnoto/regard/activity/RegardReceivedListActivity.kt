/*
 * Pages through received regards in a ViewPager2 that uses the presenter's adapter, with the goods
 * RecyclerView acting as a horizontal page indicator. initState asks the presenter for regards
 * with getMyRegard(false). onResult and updateDotSize then size the indicator and set the header
 * text from the presenter's model data. Each page selection refreshes the indicator and reports
 * the position through onRead. The title bar's right button opens RegardReceivedReplyActivity.
 */
package com.zendator.galnoto.regard.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.offline.MatchMarketIntroduceActivity
import com.zendator.galnoto.regard.bean.RegardReceivedBean
import app.binding.PagedListBinding
import app.view3.gone
import app.view3.visible
import pager.OffsetPageTransformer
import app.view4.LoadingController
import app.util2.ResourceUtils
import app.util2.toPixelFloat
import app.util2.toPixelInt

/**
 * 收到关心列表页面，使用 ViewPager2 展示关心卡片，底部同步滑动指示器。
 */
class RegardReceivedListActivity :
    BaseRegardReceivedActivity<PagedListBinding>() {

    override fun createBinding(): PagedListBinding {
        return PagedListBinding.inflate(layoutInflater)
    }

    override fun initState(bundle: Bundle?) {
        getPresenter()?.getMyRegard(false)
    }

    override fun initData() {
    }

    override fun initEvent() {
        binding?.viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Redraws every indicator item on each selection, then reports the page index to
                // the presenter.
                binding?.goods?.adapter?.notifyDataSetChanged()
                getPresenter()?.onRead(position)
            }
        })
        binding?.titleBar?.setRightClickListener {
            startActivity(Intent(this, RegardReceivedReplyActivity::class.java))
        }
    }

    override fun initView() {
        prepareView()
        // The !! throws if the presenter has not been created by this point.
        binding?.viewPager2?.adapter = getPresenter()!!.adapter
        // ViewPager2 does not save or restore its own state, so the current page is not restored
        // after recreation.
        binding?.viewPager2?.isSaveEnabled = false
        // Keeps up to three pages on each side of the current one attached.
        binding?.viewPager2?.offscreenPageLimit = 3
        binding?.viewPager2?.setPageTransformer(
            OffsetPageTransformer(34.5f.toPixelFloat())
        )
        binding?.goods?.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding?.goods?.addItemDecoration(HorizontalSpacingDecoration())
    }

    /**
     * With zero or one item, the indicator is hidden. Otherwise its adapter is cast to
     * IndicatorAdapter and resized, which throws ClassCastException if any other adapter is
     * attached. If no adapter is set yet, nothing happens.
     */
    override fun updateDotSize() {
        val data: List<RegardReceivedBean>? = getPresenter()?.model?.data
        val size = data?.size ?: 0
        if (size <= 1) {
            binding?.goods?.gone()
        } else {
            binding?.goods?.adapter?.let { adapter ->
                (adapter as MatchMarketIntroduceActivity.IndicatorAdapter).setItemCount(size)
            }
        }
    }

    override fun onResult(success: Boolean) {
        // The true path hides both hostName and the indicator, and shows constraintLayout.
        if (success) {
            binding?.constraintLayout?.visible()
            binding?.hostName?.gone()
            binding?.goods?.gone()
            return
        }
        val data: List<RegardReceivedBean>? = getPresenter()?.model?.data
        if (data != null) {
            // An indicator adapter is created only for two or more items and is bound to
            // viewPager2 with that count.
            if (data.size > 1) {
                binding?.goods?.let { recyclerList ->
                    val adapter =
                        MatchMarketIntroduceActivity.IndicatorAdapter(binding?.viewPager2!!, data.size)
                    recyclerList.adapter = adapter
                }
            }
            val hasGirl = data.any { it.gender == 1 }
            val hasBoy = data.any { it.gender == 0 }
            // Uses the same gender rule as the notification card: both genders give the profile
            // text, only gender 1 gives the first literal, and anything else gives the second.
            val pronoun: String = if (hasGirl && hasBoy) {
                RuntimeRegistry.getInstance().getProfile()
                    .getTargetGenderText()
            } else if (hasGirl) {
                "\u5979"
            } else {
                "\u4ed6"
            }
            // Adds the plural suffix only for more than one regard. For example, 3 regards get
            // pronoun plus suffix, and 1 gets the pronoun alone.
            val suffix = if (data.size > 1) "\u4eec" else ""
            binding?.hostName?.text = ResourceUtils.formatStringRes(
                R.string.banpai_guanxin_wo_zhile_l9lniemegit_there_mb,
                pronoun + suffix
            )
        }
    }

    override fun getLoadingController(): LoadingController? {
        return binding?.refreshLayout
    }

    private class HorizontalSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Adds 4 units on each side, so adjacent indicator items sit 8 units apart.
            outRect.left = 4.toPixelInt()
            outRect.right = 4.toPixelInt()
        }
    }
}
