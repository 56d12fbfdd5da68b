/*
 * Shows a list of recommended users in a RecyclerView whose adapter and data come from an
 * ExplorePresenter, and passes item clicks, bottom menus and purchase prompts on to the presenter
 * and the base fragment. initParams looks up the views, so it must run before initData and
 * updateRecyclerLayout use them. initData records the list's first measured height, which is also
 * saved and restored with instance state. Loading starts in initListeners and runs again on resume
 * or unhide whenever the presenter reports no users. When the presenter says super-like is not
 * allowed, updateRecyclerLayout gives the list a computed height, shows the unlock button and
 * opens a purchase prompt when the user scrolls to the bottom; otherwise the list fills its parent
 * and the button and scroll listener are removed.
 */
package com.zendator.galnoto.recommend.fragment

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingListBinding
import com.zendator.galnoto.R
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.recommend.beans.ExploreInfoBean
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.presenter.ExplorePresenter
import com.zendator.galnoto.user.utils.UserUtils
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.PageLoadingStatusView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.util.ScreenMetrics
import app.view3.gone
import app.view3.visible
import com.zendator.galnoto.user.liked.LikedMeRouter
import app.view4.LoadingController
import app.renrito.RenriToNavigator
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger

class ExploreFragment : RecommendBaseFragment<LoadingListBinding>() {

    /**
     * These lateinit views are assigned in initParams, and reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rvExplore: RecyclerView

    private lateinit var ivUnlockSuper: TextView

    private lateinit var vPageLoading: PageLoadingStatusView

    /**
     * Holds the first non-zero height of rvExplore, or the value restored from saved state, and
     * stays 0 until then; updateRecyclerLayout adds it to the height it computes when the adapter
     * is not loading.
     */
    private var recyclerHeight = 0

    private var layoutManager: LinearLayoutManager? = null

    /**
     * The same lazy instance is used for every remove and add in updateRecyclerLayout, so removing
     * it really drops the earlier registration.
     */
    private val scrollListener: RecyclerView.OnScrollListener by lazy { ScrollListener() }

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The check runs only when scrolling settles. canScrollVertically(1) returning false
            // means nothing is left below, so every settle at the bottom sends a new purchase
            // request.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val canScrollDown = rvExplore.canScrollVertically(1)
                if (!canScrollDown) {
                    // 滚动到底部
                    this@ExploreFragment.onPurchaseRequested("精选页滑动列表到底部", null, ExploreTodayPurchaseTrigger.General)
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {

    }

    override fun showBottomMenu(
        gender: Int,
        hasSuperlike: Boolean,
        token: String?
    ): Boolean {
        // createAdLimitView may return null; the Boolean result tells the caller whether a bottom
        // view was actually shown.
        val bottomView = BottomViewProvider.getInstance()
            .createAdLimitView(requireActivity(), gender, hasSuperlike, token, this)
        return if (null != bottomView) {
            showBottomView(bottomView)
            true
        } else {
            false
        }
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // getInt returns 0 when the key is absent, which leaves the height unmeasured.
            recyclerHeight = savedInstanceState.getInt("state_key_recycler_height")
        }
        presenter?.loadShowUsers()
    }

    override fun refreshContent() {
        presenter!!.loadShowUsers()
    }

    override fun onExploreItemClick(
        position: Int,
        item: ExploreInfoBean,
        match: RecommendMatchBean?,
        hasSuperlike: Boolean,
        token: String?
    ) {
        // A null activity means the fragment is detached, and the requireActivity calls below
        // would throw.
        if (null == activity) {
            return
        }

        // A non-null match with a non-empty match string opens the RenriTo screen and records
        // tracking; any other case falls back to the ad-limit bottom menu.
        if (null != match && !match.match.isNullOrEmpty()) {
            RenriToNavigator.showRenriTo(
                requireActivity(),
                fromRadar = false,
                blinded = false,
                priceGems = 1,
                recommendMatchBean = match,
                uid = item.uid!!,
                avatar = item.avatar,
                isChatGuideData = item.gender,
                fromFlash = true
            )
            UserUtils.trackMatchByType(
                getPageId(),
                item.uid ?: "", match.sid ?: "", match.match, match.qaBranch
            )
            (activity as? MainTabMvpActivity)?.redDotChangeListener?.onExploreDotChange(false)
        } else {
            showBottomMenu(item.gender, hasSuperlike, token)
        }
    }

    override fun onUnsuperClick(position: Int) {
        // The string payload tells the presenter which partial item update to apply.
        presenter!!.notifyItemPayload(position, "unsuper")
    }

    override fun getResultLauncher(): ActivityResultLauncher<Intent>? {
        // The key has to equal the one registered in initViews; if nothing is registered under it,
        // the lookup gives null.
        return getActivityResultLaunchers()["super_like_message_activity_result"]
    }

    /**
     * Liked-me data is refreshed each time, but the user list is reloaded only when it is empty,
     * so returning to the page keeps the current list.
     */
    fun refreshIfVisible() {
        presenter?.refreshLikedMe()
        if (presenter?.isShowUserEmpty() == true) {
            presenter?.loadShowUsers()
        }
    }

    override fun createBinding(viewGroup: ViewGroup?) =
        LoadingListBinding.inflate(LayoutInflater.from(activity), viewGroup, false)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Only RESULT_OK results are forwarded to the super-like action; all other result codes
        // are ignored.
        registerActivityLauncher("super_like_message_activity_result") { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    presenter?.getSuperLikeAction()?.handleIntentResult(result.data)
                }

                else -> {

                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Layout passes that report height 0 keep the listener attached; the first positive height
        // is stored, overwriting any restored value, and then the listener removes itself.
        rvExplore.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (rvExplore.height > 0) {
                    recyclerHeight = rvExplore.height
                    rvExplore.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        // Clicks on this view reach onClick below, where the iv_unlock_super branch opens VIP
        // purchase.
        setClickDelegates(ivUnlockSuper)
        ivUnlockSuper.setOnTouchListener(ClickFeedbackTouchListener())
    }

    override fun onVipEntryClick() {
        LikedMeRouter.startLikedMe(requireActivity())
        // The page-view event is labelled with the explore-page entry as its source.
        StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.getPageViewLikeme(), "精选页入口")
    }

    override fun initParams(savedInstanceState: Bundle?) {
        rvExplore = getRootView()!!.findViewById(R.id.recyclerview)
        ivUnlockSuper = getRootView()!!.findViewById(R.id.iv_unlock_super)
        vPageLoading = getRootView()!!.findViewById(R.id.w_loading)
        layoutManager = LinearLayoutManager(activity)

        rvExplore.setLayoutManager(layoutManager!!)
        rvExplore.adapter = presenter!!.getRecyclerAdapter()
    }

    override fun createPresenter(): ExplorePresenter {
        return ExplorePresenter(this, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_unlock_super -> {
                // 开通VIP，解锁探索模块
                openVipPurchase("精选页点击【开通VIP，解锁探索模块】按钮")
            }

            else -> {
                super.onClick(v)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resources are released after the base class has finished its own destroy work.
        releaseResources()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Both onHiddenChanged and onResume call refreshIfVisible, and each is guarded so the
        // refresh happens only when the fragment is both resumed and not hidden.
        if (!hidden && isResumed) {
            refreshIfVisible()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            refreshIfVisible()
        }
    }

    fun onPause2() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the measured height so a recreated fragment can size the list before its first
        // layout pass.
        outState.putInt("state_key_recycler_height", recyclerHeight)
    }

    override fun getLoadingController(): LoadingController {
        return vPageLoading
    }

    /**
     * For example, with a 1080 px parent at density 3, 30dp is 90 px, so imageWidth is 990 and
     * imageHeight is 495. A parent 1800 px tall then gives 1800 + 495 + 24 = 2319 px, which is
     * taller than the parent. In the branch where the adapter is not loading, (1080 − 72) × 234 /
     * 351 = 672 px, and recyclerHeight is added to that.
     */
    override fun updateRecyclerLayout() {
        if (presenter?.isSuperLikeAllowed() == false) {
            if (presenter?.isAdapterLoading() == true) {
                val parentView = rvExplore.parent as View
                // A parent that is laid out and has no pending layout request already has valid
                // dimensions; otherwise the listener below waits for the next layout.
                if (parentView.isLaidOut && !parentView.isLayoutRequested) {
                    // 如果父布局已布局完成
                    if (presenter?.isAdapterLoading() == true && presenter?.isSuperLikeAllowed() == false) {
                        val containerWidth = parentView.width
                        val imageWidth = containerWidth - ScreenMetrics.dpToPx(parentView.context, 30f)
                        val imageHeight = imageWidth / 2
                        val recyclerViewHeight =
                            parentView.height + imageHeight + ScreenMetrics.dpToPx(
                                parentView.context,
                                8f
                            )
                        // 在这里使用父布局的宽高
                        val params = rvExplore.layoutParams
                        params.height = recyclerViewHeight
                        rvExplore.layoutParams = params
                    }
                } else {
                    // 如果父布局未布局完成，则添加监听器
                    parentView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener removes itself on its first call, so it fires only
                            // once. It checks the presenter again because the state may have
                            // changed while it waited.
                            v.removeOnLayoutChangeListener(this)
                            // 在这里使用父布局的宽高
                            if (presenter?.isAdapterLoading() == true && presenter?.isSuperLikeAllowed() == false) {
                                val containerWidth = v.width
                                val imageWidth =
                                    containerWidth - ScreenMetrics.dpToPx(v.context, 30f)
                                val imageHeight = imageWidth / 2
                                val recyclerViewHeight = v.height + imageHeight + ScreenMetrics.dpToPx(
                                    v.context,
                                    8f
                                )
                                val params = rvExplore.layoutParams
                                params.height = recyclerViewHeight
                                rvExplore.layoutParams = params
                            }
                        }
                    })
                }
            } else if (activity != null) {
                val params = rvExplore.layoutParams
                params.height =
                    (ScreenMetrics.getScreenWidth(requireActivity()) - ScreenMetrics.dpToPx(
                        requireActivity(),
                        24f
                    )) * 234 / 351 + recyclerHeight
                rvExplore.layoutParams = params
            }

            // rvExplore 设置上下滑动监听
            rvExplore.removeOnScrollListener(scrollListener)
            rvExplore.addOnScrollListener(scrollListener)

            // 显示【开通VIP，解锁探索模块】按钮
            ivUnlockSuper.visible()
        } else {
            val params = rvExplore.layoutParams
            // Super-like is allowed in this branch, so the list simply fills its parent.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            rvExplore.layoutParams = params

            rvExplore.removeOnScrollListener(scrollListener)

            ivUnlockSuper.gone()
        }
    }

    override fun onSuperClick(position: Int) {
        // The "super" payload mirrors the "unsuper" one in onUnsuperClick.
        presenter!!.notifyItemPayload(position, "super")
    }

    companion object {
        fun newInstance(): ExploreFragment {
            return ExploreFragment().apply {
                // An empty Bundle means that reading arguments later never gives null.
                arguments = Bundle()
            }
        }
    }

}
