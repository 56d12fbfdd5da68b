/*
 * Shows recommendation history in a view pager with tabs, using the adapter and fragments the
 * presenter supplies. initView wires the pager, can open page 1 from the "pass_history" extra, and
 * shows a tip icon over tab 1 when the stored super-like time equals today's start. Selecting page
 * 1 hides that tip. Purchase prompts go through a PurchaseSuperView helper, and guide windows from
 * RecommendImportWindowProvider are closed through dismissImportantWindow. Back presses defer to
 * the current fragment, and onPreDestroy detaches the helper, removes an analytics user property
 * and clears the session's history items.
 */
package com.zendator.galnoto.recommend.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.PagerTabsBinding
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.recommend.presenter.RecommendHistoryPresenter
import com.zendator.galnoto.recommend.widget.RecommendImportWindowProvider
import com.zendator.galnoto.user.beans.SimpleUserInfo
import app.player.PlayerView
import purchase.PayDialogLauncher
import purchase.PurchaseSuperView
import app.format.TimeFormatter
import app.preferences.PreferenceStoreProvider
import com.zendator.core.runtime.AppStateStore
import app.today.view.ToggleView
import app.util2.toPixelInt
import app.view3.gone
import app.view3.visible

class RecommendHistoryActivity : BaseActivityViewBinding<RecommendHistoryPresenter, PagerTabsBinding>(), ToggleView,
    PayDialogLauncher {
    /**
     * Both launchPay and showRecommendInfo delegate to this helper, and clearHelper detaches its
     * presenter during onPreDestroy.
     */
    private val helper = PurchaseSuperView()

    /**
     * The count, hint and subtitle views are updated by refreshCounts only when they are non-null.
     * A click on iv_back resets all three to null.
     */
    private var countView: TextView? = null
    private var hintView: TextView? = null
    private var subtitleView: TextView? = null

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }

    /**
     * 将提示图标对齐到下标1的标签右上方并显示
     */
    private fun alignTipToTab(it: RecommendHistoryActivity) {
        // Returns early without placing or showing the tip whenever onResume2() reports true.
        if (onResume2()) {
            return
        }
        binding?.run {
            // The tab rect may be null, and in that case nothing is positioned, shown or reset.
            val rect = tabStrip.getTabRect(1)
            rect?.run {
                (binding?.rightIcon?.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    // Top sits half the text size below the tab's vertical middle, e.g. bottom
                    // 100, height 40, textSize 30 gives 95; left is the tab's centre minus 50
                    // through toPixelInt.
                    topMargin = (bottom - height() / 2.0f + tabStrip.getTab(1).textSize / 2).toInt()
                    leftMargin = (left + width() / 2.0f - 50.toPixelInt()).toInt()
                }
                binding?.rightIcon?.visible()
                // The stored time is reset to 0 once the tip is shown, so the today check in
                // initView fails on later launches and the tip appears only once.
                PreferenceStoreProvider.store().putLong(AppStateStore.getSuperLikeTimeKey(), 0L)
            }
        }
    }

    override fun initView() {
        initSystemBars()
        binding?.run {
            // The adapter must be set before setupWithViewPager so the tab strip can build its
            // tabs from the adapter's pages.
            viewPager.adapter = presenter!!.pagerAdapter
            tabStrip.setupWithViewPager(viewPager)
        }
        val needExpand = intent.getBooleanExtra("pass_history", false)
        if (needExpand) {
            // selectPage ignores 1 if the adapter has fewer than two pages.
            selectPage(1)
        }
        // 提示时间为今天时，在下标1的标签右上方显示提示图标
        val tipTime = PreferenceStoreProvider.store().getLong(AppStateStore.getSuperLikeTimeKey(), 0L)
        // A stored 0 means no tip is pending. Any value other than today's start, such as
        // yesterday's, also leaves the tip hidden.
        if (tipTime > 0 && tipTime == TimeFormatter.startOfToday()) {
            binding?.rightIcon?.let {
                // Posting delays the alignment until after layout, so the tab rect and icon layout
                // params are measured.
                it.post {
                    alignTipToTab(this)
                }
            }
        }
    }

    override fun initEvent() {
        setClickListeners(binding?.leftIcon)
        binding?.run {
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // 切到下标1的标签时隐藏提示图标
                    if (position == 1) {
                        // Leaving page 1 does not show the tip again, because only this page hides
                        // it.
                        binding?.rightIcon?.gone()
                    }
                }
            })
        }
    }

    /**
     * 恢复状态时把FragmentManager交给Presenter
     */
    override fun onRestoreState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val fragmentManager = supportFragmentManager
        // The presenter gets the fragment manager again after restore so it works with the
        // fragments the manager recreated.
        presenter!!.bindFragments(fragmentManager)
    }

    /**
     * 选择Fragment页
     */
    fun selectPage(index: Int) {
        // With an adapter count of 2, index 1 switches pages while 2 or -1 is ignored. A missing
        // binding or adapter gives a count of 0, so every index is rejected.
        if (index >= 0 && index < binding?.viewPager?.adapter?.count ?: 0) {
            binding?.viewPager?.currentItem = index
        }
    }

    override fun createPresenter(): RecommendHistoryPresenter {
        return RecommendHistoryPresenter(this, this, supportFragmentManager)
    }

    override fun launchPay(context: Context, userInfo: SimpleUserInfo?, payList: PayListGroupBean, mvpView: MvpView?, callback: (() -> Unit)?) {
        helper.launchPay(context, userInfo, payList, mvpView, callback)
    }

    fun showRecommendInfo(
        context: Context, from: String, userInfo: SimpleUserInfo?,
        playerView: PlayerView?, mvpView: MvpView?, callback: (() -> Unit)?
    ) {
        helper.showPurchase(context, from, userInfo, playerView, mvpView, callback)
    }

    private fun launchVipPurchase(it: RecommendHistoryActivity): Unit {
        // Opens the VIP purchase screen with 0, a click description and a source pair naming the
        // super-like purchase dialog and its daily free offer.
        VipPurchaseActivity.launchVipPurchase(
                it,
                0,
                "点击超喜欢购买弹窗上的“开通VIP，每天一个超喜欢”按钮",
                VipPurchaseSource("购买超喜欢弹窗", "每天1次免费超喜欢")
        )
        return Unit
    }

    override fun onPurchaseClicked(che: Boolean) {
        // The analytics source joins the presenter's routeFrom with a label chosen by che. The
        // lambda opens VIP purchase if the helper invokes the callback.
        showRecommendInfo(this,
            AnalyticsEvents.instance.joinWithDash(presenter?.model?.routeFrom, if (che) "进心动足迹点购买" else "进无感的人点购买"),
            null,
            this,
            this
        ) { launchVipPurchase(this) }
    }

    /**
     * 显示弹窗
     */
    override fun showPurchaseDialog() {
        // Shows the super-like guide window only when the provider returns one. Its callback
        // closes the current important window.
        val localWindow = RecommendImportWindowProvider.getInstance().superGuide(this) { dismissLoadingDialog(this) }
        localWindow?.let { showImportantWindow(it) }
    }

    /**
     * 关闭弹窗
     */
    private fun dismissLoadingDialog(activity: RecommendHistoryActivity) {
        activity.let { it.dismissImportantWindow() }
    }

    /**
     * 显示提示弹窗
     */
    override fun showLoginPrompt() {
        // This works like showPurchaseDialog, but uses the exchange guide window.
        val localWindow = RecommendImportWindowProvider.getInstance().superGuideForExchange(this) { dismissRetryDialog(this) }
        localWindow?.let { showImportantWindow(it) }
    }

    /**
     * 关闭Dialog
     */
    private fun dismissRetryDialog(activity: RecommendHistoryActivity) {
        activity.let { it.dismissImportantWindow() }
    }

    fun clearHelper() {
        helper.detachPresenter()
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id != null && id == R.id.iv_top_right) {
            showPurchaseDialog()
        } else if (id != null && id == R.id.iv_back) {
            // Dismisses the bottom view and drops the references to the count, subtitle and hint
            // views, so later refreshCounts calls skip them.
            dismissBottomView()
            countView = null
            subtitleView = null
            hintView = null
        } else if (id != null && id == R.id.tv_exchange) {
            var superNum2 = presenter!!.superNum2
            var canSuper2 = presenter!!.canSuper2
            // The exchange is requested only when canSuper2 is positive and superNum2 is at least
            // 100. For example, superNum2 of 99 or canSuper2 of 0 does nothing.
            if (canSuper2 > 0 && superNum2 >= 100) {
                presenter!!.exchangeSuperLike()
            }
        } else if (id != null && id == R.id.iv_arrow_back) {
            finish()
        } else {
            // Ids handled by none of the branches, including a null view, fall through to the base
            // click handling.
            super.onClick(view)
        }
    }

    /**
     * 刷新数量显示
     */
    override fun refreshCounts() {
        subtitleView?.let { it3 ->
            it3.text = String.format(getStringById(R.string.using_super_like2), presenter!!.viewMonth2)
        }
        countView?.let { it2 ->
            it2.text = presenter!!.canSuper2.toString()
        }
        // The hint view is hidden on every refresh.
        hintView.gone()
    }

    override fun createBinding(): PagerTabsBinding {
        return PagerTabsBinding.inflate(LayoutInflater.from(this))
    }

    override fun onBackPressed() {
        // Back defaults to allowed. When the presenter has a fragment at the current page, that
        // fragment's isHandleBackEnabled() decides, and false swallows the press.
        var canBackPressed: Boolean = true
        val currentItem = binding?.viewPager?.currentItem
        if (null != currentItem) {
            var historyPresenter = presenter
            if (null != historyPresenter) {
                historyPresenter.getFragmentAt(binding?.viewPager!!.currentItem)?.let {
                    canBackPressed = it.isHandleBackEnabled()
                }
            }
        }
        if (canBackPressed) {
            super.onBackPressed()
        }
    }

    override fun onPreDestroy() {
        // The helper is detached first, then the landing-page user property is removed and the
        // session's history items are cleared.
        clearHelper()
        StatisticsReporter.instance.removeUserProperty(
            AnalyticsEvents.friendPraiseLandingpage.key
        )
        GalnoToApplication.getUserSession().historyItems.clear()
    }

    /**
     * Declares callbacks for tab metrics, loaded items, the empty state, today's like data, and
     * the purchase dialog and click actions.
     */
    interface RecommendHistoryListener {
        fun onTabMetricsChanged(tabIndex: Int, heartMotionCount: Int, totalManual: Int)

        fun onItemsLoaded(recommendUsers: List<Any>)

        fun onEmpty()

        fun onLikeToday(likeTodayBean: LikeTodayBean)

        fun showPurchaseDialog()

        fun onPurchaseClicked(che: Boolean)
    }

}
