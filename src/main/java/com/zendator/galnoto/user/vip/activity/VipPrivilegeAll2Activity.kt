/*
 * Shows a VIP privilege screen with two tabs over a ViewPager2 whose adapter comes from the
 * presenter, a sliding indicator, and subscription cards below that are inflated only when needed.
 * Page scroll events set the tab alpha, the indicator translation and the card heights, so the
 * outgoing card collapses before the incoming one grows. The presenter owns the page fragments,
 * and the activity passes loading, purchase-enabled state, match settings, subscribe clicks and
 * activity results on to them. Users who already hold the black privilege get hidden tabs and no
 * scroll effects. A subscription that grants the black privilege reopens the screen.
 */
package com.zendator.galnoto.user.vip.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import appbar.AppBarOffsetHelper.ViewClickCallback
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.beans.MatchSettingBean
import contract.VipPrivilegeView
import databinding.BlackPrivilegeBinding
import databinding.SuperPrivilegeBinding
import databinding.VipPrivilegeAll2Binding
import app.util2.DensityUtils
import app.log.AppLog as AppLogger
import presenters.VipPrivilegeAllPresenter as VipPrivilegePresenter
import com.zendator.library.tools.ViewUtils
import com.zendator.core.runtime.LifecycleRegistry
import kotlin.math.max

/**
 * VIP特权页面
 */
class VipPrivilegeAll2Activity : BaseActivityViewBinding<VipPrivilegePresenter, VipPrivilegeAll2Binding>(),
    VipPrivilegeView, ViewClickCallback {
    /**
     * Stays null until the super card's ViewStub is inflated; the scroll and subscribe code
     * null-check it before resizing.
     */
    private var superPrivilegeBinding: SuperPrivilegeBinding? = null
    /**
     * Stays null until the black card's ViewStub is inflated; a non-null value means the stub is
     * already used up.
     */
    private var blackPrivilegeBinding: BlackPrivilegeBinding? = null
    /**
     * Full pixel height a privilege card reaches when its page is at rest; the scroll math scales
     * it down to 0.
     */
    private var maxPrivilegeHeight = 0f

    //两个tab中心点之间的距离，用于滑动时平移指示器
    private var pageOffset = 0f

    /**
     * Remembers whether the title bar is currently white, so colors are set only when the 10dp
     * threshold is crossed.
     */
    private var isBackgroundShown = false


    override fun initData() {
        // Must run before any scroll event, or every card height would compute as 0.
        maxPrivilegeHeight = getDimension2(2131166185)
    }

    override fun initEvent() {
        setClickListeners(
            binding?.backButton,
            binding?.superTab,
            binding?.blackTab
        )
        // Scroll and selection effects are skipped entirely for black-privilege users, whose tabs
        // are hidden.
        binding?.viewPager?.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (GalnoToApplication.getMyProfile().inBlackPrivilege() || binding == null) {
                    return
                }
                // Measured lazily on the first scroll, after the tabs have layout positions. While
                // the result is still 0 it is measured again on the next callback.
                if (pageOffset == 0f) {
                    //计算移动一个view pager时候的偏移量
                    pageOffset =
                        binding!!.blackTab.x + binding!!.blackTab.width / 2f - (binding!!.superTab.x + binding!!.superTab.width / 2f)
                }
                // Example: position 0 with offset 0.5 puts both tabs at alpha 0.75 and moves the
                // indicator half of pageOffset.
                dispatchPageScroll(position, positionOffset)
            }

            // Snaps the alpha to the same end values the scroll math reaches at offset 0, in case
            // a page change arrives without intermediate scroll frames.
            override fun onPageSelected(i: Int) {
                super.onPageSelected(i)
                if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                    //这里设置未选择的view的透明度是0.5
                    when (i) {
                        0 -> {
                            binding?.superTab?.alpha = 1.0f
                            binding?.blackTab?.alpha = 0.5f
                        }
                        1 -> {
                            binding?.superTab?.alpha = 0.5f
                            binding?.blackTab?.alpha = 1.0f
                        }
                        else -> {}
                    }
                }
            }
        })
    }

    override fun initView() {
        initSystemBars()
        // Keeps the neighbouring page alive, so both privilege fragments can be reached through
        // the adapter while either page is shown.
        binding?.viewPager?.offscreenPageLimit = 1
        binding?.viewPager?.adapter = presenter!!.getPagerAdapter()
        // The first child of a ViewPager2 is its internal RecyclerView; turning off its overscroll
        // removes the edge glow.
        val recyclerView = binding?.viewPager?.getChildAt(0)
        if (recyclerView != null) {
            binding?.viewPager?.getChildAt(0)?.overScrollMode = View.OVER_SCROLL_NEVER
        }
        //已有黑特权时隐藏特权tab
        if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            // Tabs stay INVISIBLE rather than GONE, so the header layout keeps its space.
            hidePrivilegeViews()
        } else {
            showPrivilegeViews()
            // The starting page from the intent is applied only when the tabs are visible.
            if (intent.hasExtra("view_pager_index")) {
                binding?.viewPager?.currentItem = intent.getIntExtra("view_pager_index", 0)
            }
        }
    }

    override fun shouldSkipCreate(): Boolean = GalnoToApplication.getMyProfile().isEmpty()

    /**
     * 显示特权view的方法
     */
    private fun showPrivilegeViews() {
        binding?.superTab?.visibility = View.VISIBLE
        binding?.indicator?.visibility = View.VISIBLE
        binding?.blackTab?.visibility = View.VISIBLE

        //初始化未拥有的特权view
        if (!GalnoToApplication.getMyProfile().inSuperPrivilege()) {
            //初始化superPrivilegeView
            inflateSuperPrivilegeView()
        }
        // The black card is always requested here, while the super card is requested only if the
        // user lacks the super privilege.
        inflateBlackPrivilegeView()
    }

    /**
     * 隐藏特权view的方法
     */
    private fun hidePrivilegeViews() {
        binding?.superTab?.visibility = View.INVISIBLE
        binding?.indicator?.visibility = View.INVISIBLE
        binding?.blackTab?.visibility = View.INVISIBLE
    }

    override fun hideLoading() {
        // Both fragments may be absent from the adapter, so each is reached with a safe call.
        presenter!!.getPagerAdapter().getSuperPrivilegeFragment()?.dismissLoadingProgress()
        presenter!!.getPagerAdapter().getBlackPrivilegeFragment()?.dismissLoadingProgress()
    }

    /**
     * 设置两个特权页面是否可以订阅
     *
     * @param check
     */
    override fun updatePurchaseState(check: Boolean) {
        presenter!!.getPagerAdapter().getSuperPrivilegeFragment()
            ?.setPurchaseEnabled(check && GalnoToApplication.getAppRunCache().payListGroupCache.checkAvailability())
        presenter!!.getPagerAdapter().getBlackPrivilegeFragment()
            ?.setPurchaseEnabled(check && GalnoToApplication.getAppRunCache().payListGroupCache.checkAvailability())
    }

    override fun loadData() {
        // Sets the purchase state before the fragments refresh their settings.
        val bean = presenter!!.isPurchaseAllowed()
        updatePurchaseState(bean)
        presenter!!.getPagerAdapter().getSuperPrivilegeFragment()?.refreshSettings()
        presenter!!.getPagerAdapter().getBlackPrivilegeFragment()?.refreshSettings()
    }

    override fun bindPresenter() {
        presenter!!.attachView(this, this)
    }

    override fun requestProducts() {
        presenter!!.fetchProducts(this)
    }

    override fun getMatchSetting(): MatchSettingBean? {
        return presenter!!.getSetting()
    }

    /**
     * 把匹配设置同步给两个特权页面
     */
    override fun updateMatchSetting() {
        // Both fragments receive the same presenter setting, which may be null.
        presenter!!.getPagerAdapter().getSuperPrivilegeFragment()?.refreshMatchSetting(presenter!!.getSetting())
        presenter!!.getPagerAdapter().getBlackPrivilegeFragment()?.refreshMatchSetting(presenter!!.getSetting())
    }

    /**
     * 初始化黑特权view
     */
    private fun inflateBlackPrivilegeView() { //检查黑特权有没有加载，没有就加载
        // A ViewStub can be inflated only once, so a binding that already exists is shown again
        // instead of inflating.
        if (blackPrivilegeBinding == null) {
            // The listener is set before inflate() so that the binding and click listener exist as
            // soon as inflate() returns.
            binding?.blackPrivilegeStub?.setOnInflateListener { _: ViewStub?, inflated: View? ->
                if (inflated != null) {
                    blackPrivilegeBinding = BlackPrivilegeBinding.bind(inflated)
                    setClickListeners(blackPrivilegeBinding?.subscribeButton)
                    //设置为0高，因为需要默认隐藏
                    blackPrivilegeBinding?.root?.layoutParams?.height = 0
                    blackPrivilegeBinding?.subscribeButton?.setText(
                        if (GalnoToApplication.getMyProfile().inSuperPrivilege()) 2131823610 else 2131823609
                    )
                }
            }
            binding?.blackPrivilegeStub?.inflate()
        } else {
            // On reuse the label is chosen again, because the super privilege may have changed
            // since the first inflation, for example after a subscription.
            ViewUtils.show(blackPrivilegeBinding!!.root)
            blackPrivilegeBinding?.subscribeButton?.setText(
                if (GalnoToApplication.getMyProfile().inSuperPrivilege()) 2131823610 else 2131823609
            )
        }
    }

    /**
     * Same inflate-once pattern as the black card, but the card keeps its layout height instead of
     * starting at 0.
     */
    private fun inflateSuperPrivilegeView() { //检查超级特权有没有加载，没有就加载
        if (superPrivilegeBinding == null) {
            binding?.superPrivilegeStub?.setOnInflateListener { _: ViewStub?, inflated: View? ->
                if (inflated != null) {
                    superPrivilegeBinding = SuperPrivilegeBinding.bind(inflated)
                    if (superPrivilegeBinding?.subscribeButton != null) {
                        superPrivilegeBinding!!.subscribeButton.setText(2131823715)
                    }
                    setClickListeners(superPrivilegeBinding?.subscribeButton)
                }
            }
            binding?.superPrivilegeStub?.inflate()
        } else {
            ViewUtils.show(superPrivilegeBinding!!.root)
        }
    }

    /**
     * 更新tab的透明度和底部特权卡片的高度
     */
    private fun dispatchPageScroll(position: Int, positionOffset: Float) {
        applyPageAlphaAndTranslation(position, positionOffset)
        // Alpha and the indicator use a linear blend, while the card heights use the steeper curve
        // below.
        resizePrivilegeCards(position, positionOffset)
    }

    /**
     * 设置view pager positionOffset事件，主要是用于透明度和页面滑动的移动的操作
     */
    private fun applyPageAlphaAndTranslation(position: Int, positionOffset: Float) {
        when (position) {
            0 -> {
                // At offset 0 the super tab is 1.0 and the black tab 0.5; at offset 1 the values
                // are reversed.
                binding?.superTab?.alpha = 1.0f - 0.5f * positionOffset
                binding?.blackTab?.alpha = 1.0f - 0.5f * (1.0f - positionOffset)
                binding?.indicator?.translationX = pageOffset * positionOffset
            }
            1 -> {
                // At offset 0 this gives super 0.5, black 1.0 and the indicator at pageOffset,
                // which match page 1 being selected.
                binding?.superTab?.alpha = 1.0f - 0.5f * (1.0f - positionOffset)
                binding?.blackTab?.alpha = 1.0f - 0.5f * positionOffset
                binding?.indicator?.translationX = pageOffset * (1.0f - positionOffset)
            }
            else -> {}
        }
    }

    /**
     * 用于更新底部View的高度的
     */
    private fun resizePrivilegeCards(position: Int, positionOffset: Float) {
        AppLogger.debug("vip_scroll", "$position-$positionOffset")
        when (position) {
            0 -> {
                if (!GalnoToApplication.getMyProfile().inSuperPrivilege() && superPrivilegeBinding != null) {
                    // The outgoing card shrinks as 1 - 2.5*offset and reaches 0 at offset 0.4.
                    // With a max of 400, offset 0.2 gives 200.
                    val height = max(
                        0,
                        (maxPrivilegeHeight * (1 - 2.5f * positionOffset)).toInt()
                    )
                    superPrivilegeBinding!!.root.layoutParams.height = height
                    superPrivilegeBinding!!.root.requestLayout()
                }
                if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                    // The incoming card stays at 0 until offset 0.6 and then grows as
                    // 2.5*(offset-0.6), reaching full height at offset 1. With a max of 400,
                    // offset 0.8 gives 200.
                    val height = max(
                        0,
                        (maxPrivilegeHeight * (2.5f * (positionOffset - 0.6f))).toInt()
                    )
                    val root = blackPrivilegeBinding?.root
                    // requestLayout is called only when the height actually changes, which avoids
                    // a layout pass on every scroll frame.
                    if (root != null && root.layoutParams.height != height) {
                        root.layoutParams.height = height
                        root.requestLayout()
                    }
                }
            }
            // The same two curves as page 0, with the roles of the cards reversed: the black card
            // collapses first and the super card grows after offset 0.6.
            1 -> {
                var height: Int
                if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                    height = max(
                        0,
                        (maxPrivilegeHeight * (1 - 2.5f * positionOffset)).toInt()
                    )
                    val root = blackPrivilegeBinding?.root
                    if (root != null && root.layoutParams.height != height) {
                        root.layoutParams.height = height
                        root.requestLayout()
                    }
                }
                if (!GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                    height = max(
                        0,
                        (maxPrivilegeHeight * (2.5f * (positionOffset - 0.6f))).toInt()
                    )
                    val root = superPrivilegeBinding?.root
                    if (root != null && root.layoutParams.height != height) {
                        root.layoutParams.height = height
                        root.requestLayout()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * 订阅成功的回调
     */
    override fun onSubscribeSuccess() { //如果是黑特权则直接关闭当前页面
        // Finishing and starting the activity again rebuilds the screen, so initView takes the
        // hidden-tab branch. The new start happens only when the app is in the foreground.
        if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            finish()
            //重新打开当前页面
            if (LifecycleRegistry.instance.getAppLifecycleReader().isForeground()) {
                startActivity(Intent(this, VipPrivilegeAll2Activity::class.java))
            }
        } else {
            // Runs the inflate-or-show logic again under the updated privileges, which also
            // refreshes the black card's button label.
            showPrivilegeViews()
        }
        if (superPrivilegeBinding != null) {
            // Collapses the super card after any subscription; the height is 0 until a later
            // scroll sets it again.
            superPrivilegeBinding!!.root.layoutParams.height = 0
            superPrivilegeBinding!!.root.requestLayout()
        }
        presenter?.onSubscribed()
    }

    /**
     * 把结果转发给所有的fragment
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragments = supportFragmentManager.fragments
        // Sends the result to every fragment the support FragmentManager holds, including the
        // pager's privilege fragments.
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun createPresenter(): VipPrivilegePresenter {
        return VipPrivilegePresenter(this, this, this)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // The presenter picks the default page and loads settings before any scroll target from
        // the intent is applied.
        presenter!!.selectDefaultPage()
        presenter!!.loadSetting()
        if (intent.hasExtra("scroll_to")) {
            if (binding != null && binding!!.root != null) {
                // Posting delays the scroll until the view hierarchy has been laid out.
                binding!!.root.post { scrollToIntentPosition() }
            }
        }
    }

    private fun scrollToIntentPosition() {
        // If the extra is missing at this point, -1 is passed on to the presenter.
        presenter?.scrollToPage(intent.getIntExtra("scroll_to", -1))
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v == binding?.backButton) {
                finish()
            } else if (v == binding?.superTab) {
                // A tap on the tab that is already selected does nothing, which avoids a redundant
                // page change.
                if (binding != null && binding!!.viewPager != null && binding!!.viewPager.currentItem == 0) {
                    return
                }
                if (binding != null && binding!!.viewPager != null) {
                    binding!!.viewPager.currentItem = 0
                }
            } else if (v == binding?.blackTab) {
                if (binding != null && binding!!.viewPager != null && binding!!.viewPager.currentItem == 1) {
                    return
                }
                if (binding != null && binding!!.viewPager != null) {
                    binding!!.viewPager.currentItem = 1
                }
            } else if (v == superPrivilegeBinding?.subscribeButton) {
                val itemFragment = presenter!!.getPagerAdapter().getSuperPrivilegeFragment()
                if (itemFragment != null) {
                    // Both subscribe buttons forward to the matching fragment's unlock handler
                    // with false; nothing happens if that fragment is absent.
                    itemFragment.onUnlockClicked(false)
                }
            } else if (v == blackPrivilegeBinding?.subscribeButton) {
                val itemFragment = presenter!!.getPagerAdapter().getBlackPrivilegeFragment()
                if (itemFragment != null) {
                    itemFragment.onUnlockClicked(false)
                }
            } else {
                // Views not handled here fall through to the base class click handling.
                super.onClick(v)
            }
        }
    }

    override fun createBinding(): VipPrivilegeAll2Binding {
        return VipPrivilegeAll2Binding.inflate(layoutInflater)
    }

    override fun onVerticalOffsetChanged(verticalOffset: Int) {
        AppLogger.debug("liked_me_nested", "app bar vertical offset $verticalOffset")
        // The header moves up by the offset, capped at its own height. With a 200px header, an
        // offset of 150 gives -150 and an offset of 300 gives -200.
        if (binding != null && verticalOffset < binding!!.headerLayout.height) {
            binding!!.headerLayout.translationY = -verticalOffset.toFloat()
        } else if (binding != null && verticalOffset >= binding!!.headerLayout.height) {
            binding!!.headerLayout.translationY = -binding!!.headerLayout.height.toFloat()
        }
        // At 10dp of scroll or more, the status bar and title bar switch to white; below that they
        // turn transparent again.
        if (verticalOffset >= DensityUtils.dp2px(10)) {
            if (!isBackgroundShown) {
                setStatusBarColor(Color.WHITE)
                binding?.titleBarBackground?.setBackgroundColor(Color.WHITE)
                isBackgroundShown = true
            }
        } else {
            if (isBackgroundShown) {
                setStatusBarColor(Color.TRANSPARENT)
                binding?.titleBarBackground?.setBackgroundColor(Color.TRANSPARENT)
                isBackgroundShown = false
            }
        }
    }

}
