/*
 * Shows a vertical list whose adapter comes from the presenter, and asks the presenter to load
 * data when state is initialised. It reacts to presenter callbacks through the view interface:
 * showInfo opens a popup window with one of two fixed explanation texts, onDataEmpty swaps the
 * list for placeholder views, and showUser opens a preview screen for one list item.
 * SpacingDecoration adds the gaps between rows.
 */
package com.zendator.galnoto.regard.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.regard.bean.RegardRecordBean
import com.zendator.galnoto.user.activity.PreviewCtrlActivity
import app.binding.RecyclerPageBinding5 as RecyclerPageBinding
import databinding.TextPairBinding
import app.gesture.fling.DebouncedClickListener
import com.zendator.library.views.loading.PageLoadingView
import com.zendator.galnoto.regard.presenter.RegardRecordPresenter
import com.zendator.galnoto.regard.view.IRegardRecordView
import app.util2.DensityUtils
import app.view3.gone
import app.view3.visibleAll

class RegardRecordActivity : BaseActivityViewBinding<RegardRecordPresenter, RecyclerPageBinding>(),
    IRegardRecordView {

    override fun initView() {
        setupBaseView()
        // The adapter belongs to the presenter; if presenter is still null here, the list gets no
        // adapter and shows nothing.
        binding?.itemList?.adapter = presenter?.adapter
        binding?.itemList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding?.itemList?.addItemDecoration(SpacingDecoration())
    }

    override fun initData() {

    }

    protected override fun initEvent() {

    }

    override fun initState(savedInstanceState: Bundle?) {
        // Loading starts here rather than in initData, and results come back through
        // IRegardRecordView callbacks such as onDataEmpty.
        presenter?.request()
    }

    override fun showInfo(countLoading: Boolean) {
        val dialogBinding = TextPairBinding.inflate(LayoutInflater.from(this))

        // countLoading only chooses which of the two fixed texts fills subtitleView; titleView's
        // text is not set here.
        dialogBinding.subtitleView.text = if (countLoading) {
            "对方如果未在48小时内查看心意卡，客服会在后续2个工作日内致电提醒，节假日可能有延迟。\n\n为了保护你的隐私，客服无法查看你的个人信息和心意卡内容。"
        } else {
            "“已查看·未回应”代表对方已经完整阅读了你的心意卡内容，且没有选择“接受”或者“拒绝”，而是选择暂不反馈。这个情况一般有2个可能：\n\n1. 对方对待关系比较认真，正在思考是否要接受你的心意。如果对方刚查看你的心意卡，这个可能性不小哦，再给对方一点时间吧~\n\n2. 对方不准备接受匹配，但是不好意思明确表达拒绝。如果已查看较长时间但是一直没有回应，很可能是这个情况。\n\n很遗憾，平台无法强制对方做明确反馈。如果对方后续选择明确反馈“接受”或者“拒绝”，你将会收到提醒并告知结果。"
        }

        addImportantWindow(dialogBinding.root)

        // Must run after addImportantWindow: a view inflated without a parent has no layout params, so
        // this cast would throw before the view is attached.
        val layoutParams = dialogBinding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // With MATCH_PARENT width, these equal side margins make the popup narrower than its
        // container by toPixel(36) on each side.
        layoutParams.leftMargin = DensityUtils.toPixel(36)
        layoutParams.rightMargin = DensityUtils.toPixel(36)

        dialogBinding.root.layoutParams = layoutParams

        // Tapping the title is the only close action set up here, and it goes through
        // exitActivity.
        dialogBinding.titleView.setOnClickListener(DebouncedClickListener { exitActivity() })
    }

    /**
     * Despite its name, this only dismisses the popup window; the activity stays open.
     */
    private fun exitActivity() {
        dismissImportantWindow()
    }

    override fun getPageLoadingView(): PageLoadingView? {
        return binding?.loadingStatus
    }

    // Shows the placeholder views and hides the list
    override fun onDataEmpty() {
        visibleAll(binding?.backgroundImage, binding?.countText)
        binding?.itemList.gone()
    }

    override fun showUser(item: RegardRecordBean) {
        // Only the item's uid and cancelled flag are passed to the preview launcher.
        PreviewCtrlActivity.launcher.startEducationVerify(this@RegardRecordActivity, item.uid, item.cancelled)
    }
    override fun createPresenter() = RegardRecordPresenter(this, this, this)
    override fun createBinding() = RecyclerPageBinding.inflate(layoutInflater)

    /**
     * For the first adapter position, toPixel(20) goes above the row, and every other row gets
     * toPixel(14); all rows get toPixel(20) on the left and right. For example, rows 0, 1 and 2
     * get tops of 20, 14 and 14. A view with no adapter position (-1) falls into the else branch.
     */
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = DensityUtils.toPixel(20)
            } else {
                outRect.top = DensityUtils.toPixel(14)
            }
            outRect.left = DensityUtils.toPixel(20)
            outRect.right = DensityUtils.toPixel(20)
        }
    }
}
