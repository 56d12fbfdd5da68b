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
import utils.toPixelFloat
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
        // false picks the received-list load. The reply screen passes true.
        getPresenter()?.loadMyRegard(false)
    }

    override fun initData() {
    }

    override fun initEvent() {
        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Redraws the indicator so the highlighted dot follows the selected card. It then
                // marks that card as read.
                binding?.recyclerList?.adapter?.notifyDataSetChanged()
                getPresenter()?.markRead(position)
            }
        })
        binding?.titleBar?.setRightClickListener {
            startActivity(Intent(this, RegardReceivedReplyActivity::class.java))
        }
    }

    override fun initView() {
        prepareView()
        binding?.viewPager?.adapter = getPresenter()!!.getAdapter()
        // The pager does not restore its saved page state, so after recreation the content comes
        // from the fresh load started in initState.
        binding?.viewPager?.isSaveEnabled = false
        // Keeps up to three pages on each side built, so the offset transformer can show the
        // neighbouring cards.
        binding?.viewPager?.offscreenPageLimit = 3
        binding?.viewPager?.setPageTransformer(
            OffsetPageTransformer(34.5f.toPixelFloat())
        )
        binding?.recyclerList?.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding?.recyclerList?.addItemDecoration(HorizontalSpacingDecoration())
    }

    override fun showLoadingRegard() {
        val data: List<RegardReceivedBean>? = getPresenter()?.getModel()?.data
        val size = data?.size ?: 0
        // An indicator is pointless for zero or one card, so it is hidden.
        if (size <= 1) {
            binding?.recyclerList?.gone()
        } else {
            binding?.recyclerList?.adapter?.let { adapter ->
                (adapter as MatchMarketIntroduceActivity.IndicatorAdapter).setItemCount(size)
            }
        }
    }

    override fun onResult(success: Boolean) {
        if (success) {
            binding?.contentLayout?.visible()
            binding?.emptyText?.gone()
            binding?.recyclerList?.gone()
            return
        }
        val data: List<RegardReceivedBean>? = getPresenter()?.getModel()?.data
        if (data != null) {
            // The indicator adapter is only created for more than one card and is bound to the
            // pager it tracks.
            if (data.size > 1) {
                binding?.recyclerList?.let { recyclerList ->
                    val adapter =
                        MatchMarketIntroduceActivity.IndicatorAdapter(binding?.viewPager!!, data.size)
                    recyclerList.adapter = adapter
                }
            }
            val hasGirl = data.any { it.gender == 1 }
            val hasBoy = data.any { it.gender == 0 }
            val pronoun: String = if (hasGirl && hasBoy) {
                RuntimeRegistry.getInstance().getAccount()
                    .getTargetGenderText()
            } else if (hasGirl) {
                "\u5979"
            } else {
                "\u4ed6"
            }
            // The plural suffix is only appended when there is more than one sender.
            val suffix = if (data.size > 1) "\u4eec" else ""
            binding?.emptyText?.text = ResourceUtils.formatStringRes(
                R.string.banpai_guanxin_wo_zhile_l9lniemegit_there_mb,
                pronoun + suffix
            )
        }
    }

    override fun getLoadingController(): LoadingController? {
        return binding?.loadingStatus
    }

    private class HorizontalSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 4dp on each side gives 8dp between neighbouring dots.
            outRect.left = 4.toPixelInt()
            outRect.right = 4.toPixelInt()
        }
    }
}
