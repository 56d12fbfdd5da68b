/*
 * Shows a feed of group posts in a RecyclerView and carries out the screen actions its
 * GroupFeedPresenter asks for through GroupFeedView: opening chats, report and delete menus, and
 * empty or retry pages. The presenter owns the adapter and the data. The fragment forwards
 * scroll-end, pull-to-refresh and retry events to it and passes tab state on to an optional parent
 * FeedTabListener. A scroll listener shrinks and regrows the floating image button, which becomes
 * clickable only after a regrow finishes. Each time the page becomes visible, trackTabType runs
 * deferred guide work, refreshes once if the app cache flagged the main page, and logs a feed-show
 * event.
 */
package com.zendator.galnoto.group.feed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.GroupFeedBinding
import app.binding.PageEmptyStatusBinding2
import bottomitem.Payload
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.shared.data.message.MessageListBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import ui.emptystate.EmptyPageView
import app.format.GenderFormatter
import app.presenter2.BindingFragment
import app.launcher.ChatLauncher
import app.view4.LoadingController
import loadmore.ScrollEndListener
import app.chat.launch.ChatOpener
import app.chat.launch.GroupNavigator
import app.chat.launch.ImportantWindowAnimator
import app.preferences.PreferenceStoreProvider
import app.util.RateLimiter
import report.ReportLauncher
import app.util2.ResourceUtils
import app.util2.toPixelInt
import app.view3.gone
import app.view3.visible

/**
 * Acts as both the view and the click handler for its presenter; createPresenter passes this
 * fragment in both roles.
 */
class GroupFeedFragment : BindingFragment<GroupFeedPresenter, GroupFeedBinding>(), GroupFeedView {

    /**
     * Cached binding for the empty-page stub; it stays null until getEmptyView first inflates the
     * stub.
     */
    private var emptyBinding: PageEmptyStatusBinding2? = null
    private var tabListener: FeedTabListener? = null
    private var refreshListener: FeedRefreshListener? = null
    /**
     * Set only in initParams; initData attaches the load-more listener only when this is already
     * non-null.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * The scaleX animator of the running shrink or grow set, recorded in that set's start callback
     * and cleared when it ends.
     */
    private var currentAnimator: Animator? = null
    /**
     * Follows the button animation phases: 1 while shrinking, 2 once hidden, 3 while growing and 0
     * once fully shown again.
     */
    private var scrollState = 0
    // Work deferred until the page is shown again; 1 is the guide queued by scrollToTop.
    private val pendingTasks = mutableSetOf<Int>()

    override val loadingController: LoadingController?
        get() = binding?.loadingStatus

    /**
     * Callback interface for tab state changes reported to the parent view
     */
    interface FeedTabListener {
        /**
         * Called with the position given to onTabSelected.
         */
        fun onTabPositionChanged(position: Int)
        /**
         * Called with the flag the presenter passes to setEmptyVisible.
         */
        fun onTabVisibilityChanged(hasContent: Boolean)
        /**
         * Called when the presenter calls onLoadMore on this view.
         */
        fun onLoadMore()
    }

    /**
     * Callback notified once when the main feed's guide should be shown
     */
    interface FeedRefreshListener {
        fun onRefreshNeeded()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Registers the result callback under the key "result_report"; showJoinResult fetches the
        // launcher by the same key, so the two strings must match.
        registerActivityLauncher("result_report") { result: ActivityResult ->
            handleReportResult(result)
        }
    }

    override fun initListeners(savedInstanceState: Bundle?) {}

    override fun initData(savedInstanceState: Bundle?) {
        setClickDelegates(binding?.image)

        // Pull-to-refresh is enabled only on the main page, where it reloads the groups through
        // refreshPresenter.
        if (presenter?.isMainPage() == true) {
            binding?.refreshLayout?.isEnabled = true
            binding?.refreshLayout?.setOnRefreshListener { this.refreshPresenter() }
        } else {
            binding?.refreshLayout?.isEnabled = false
        }

        if (layoutManager != null) {
            binding?.recyclerView?.addOnScrollListener(object : ScrollEndListener(layoutManager!!) {
                override fun onScrollEnd() {
                    presenter?.loadMoreGroups()
                }
            })
        }

        // Hides the floating button while scrolling down and shows it again on scrolling up
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Sum of dy since the last change of scroll direction, compared against ±10 to decide
            // whether to animate.
            private var dy2 = 0
            // Starts at 1, so the first downward scroll counts as the same direction. It changes
            // only when the direction flips.
            private var lastDy = 1
            // Allows one animation per direction run and is reset when the direction flips.
            private var animStart = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (binding == null) {
                    return
                }

                // A negative product means the direction flipped. Example: scrolling down by 4, 4,
                // 4 gives dy2 of 4, 8 and then 12, which passes 10 and starts the shrink. A
                // following dy of -3 flips the direction and restarts dy2 at -3. Then -5 and -4
                // bring it to -12 and start the grow. A dy of 0 gives a product of 0, so it only
                // adds nothing.
                if (lastDy * dy < 0) {
                    dy2 = dy
                    lastDy = dy
                    animStart = false
                } else {
                    dy2 += dy
                    if (!animStart) {
                        if (dy2 > 10) {
                            // The shrink starts only while the fragment is resumed. The grow
                            // branch below has no such check.
                            if (this@GroupFeedFragment.isResumed) {
                                // The button stays unclickable after the shrink ends, so a tap
                                // can't reach onClick while it is hidden or mid-animation.
                                binding!!.image.isClickable = false

                                val scaleXAnimator = ObjectAnimator.ofFloat(binding!!.image, "scaleX", 1.0f, 0.0f)
                                val scaleYAnimator = ObjectAnimator.ofFloat(binding!!.image, "scaleY", 1.0f, 0.0f)

                                val animatorSet = AnimatorSet()
                                animatorSet.duration = 500
                                animatorSet.addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {
                                        currentAnimator = scaleXAnimator
                                        scrollState = 1
                                        binding?.image?.isClickable = false
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        currentAnimator = null
                                        scrollState = 2
                                        binding?.image?.isClickable = false
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                    }

                                    override fun onAnimationRepeat(animation: Animator) {
                                    }
                                })

                                animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
                                animatorSet.start()
                                animStart = true
                            }
                        } else if (dy2 < -10) {
                            binding!!.image.isClickable = false
                            // Cancels the animator recorded by the last started set before the
                            // grow begins.
                            if (currentAnimator != null) {
                                currentAnimator!!.cancel()
                            }
                            val scaleXAnimator = ObjectAnimator.ofFloat(binding!!.image, "scaleX", 0.0f, 1.0f)
                            val scaleYAnimator = ObjectAnimator.ofFloat(binding!!.image, "scaleY", 0.0f, 1.0f)

                            val animatorSet = AnimatorSet()
                            animatorSet.duration = 500
                            animatorSet.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                    currentAnimator = scaleXAnimator
                                    scrollState = 3
                                    binding?.image?.isClickable = false
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    currentAnimator = null
                                    scrollState = 0
                                    // Only the end of a grow makes the button clickable again.
                                    binding?.image?.isClickable = true
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }
                            })

                            animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
                            animatorSet.start()
                            animStart = true
                        }
                    }
                }
            }
        })
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // Builds the layout manager that initData later needs for load-more, and hands the list
        // the adapter the presenter owns. This requires the presenter to exist already.
        layoutManager = InvalidContentLinearLayoutManager(requireContext())
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = presenter!!.adapter

        // Waits for the first layout that gives the root a real height, then removes itself, so
        // the sizing below runs once.
        getRootView()!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (getRootView()!!.height > 0) {
                    getRootView()!!.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // Makes the loading status view as tall as the whole page. Non-main pages also
                    // get 100.toPixelInt() of bottom padding.
                    binding?.loadingStatus?.layoutParams?.height = getRootView()!!.height
                    binding?.loadingStatus?.setPadding(
                        0,
                        0,
                        0,
                        if (presenter?.isMainPage() == true) 0 else 100.toPixelInt()
                    )
                }
            }
        })
    }

    override fun showMessages(gid: String, group: GroupInfoBean, bean: MessageListBean?) {
        if (activity == null) {
            return
        }

        // A uid picked inside the opened chat is sent back through onUidSelected to
        // presenter.openChat.
        ChatOpener.openGroupChat(
            requireActivity(),
            gid,
            group,
            bean
        ) { uid: String -> this.onUidSelected(uid) }
    }

    /**
     * Offers a single report item. It launches the report screen through the "result_report"
     * launcher, whose result goes to handleReportResult.
     */
    override fun showJoinResult(resourceId: Int, hasProfile: Int, uid: String, gid: String) {
        if (activity == null || isDetached) {
            return
        }

        val menuBuilder = BottomMenuView.Builder(requireActivity())
            .setCancelRes(R.string.cancel_action)

        menuBuilder.addItemByResId(R.string.report_post)

        val bottomMenuView = menuBuilder.build()
        bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(item: Payload, position: Int) {
                dismissBottomView()

                // Groups already reported are not reported again. A failure message is shown instead.
                if (!GalnoToApplication.getAppRunCache().groupCache.checkReport(gid)) {
                    ReportLauncher.startGroupReport(
                        requireActivity(),
                        uid, gid, getActivityResultLaunchers()["result_report"]
                    )
                } else {
                    setProgress4(R.string.group_report_failed)
                }
            }
        })

        showBottomView(bottomMenuView)
    }

    override fun onLoadMore() {
        tabListener?.onLoadMore()
    }

    override fun setEmptyVisible(hasContent: Boolean) {
        tabListener?.onTabVisibilityChanged(hasContent)
    }

    /**
     * Acts only on the main page when the model's mainType is 0. The guide is shown now if
     * isShowingLoading is true. Otherwise trackTabType shows it the next time the page becomes
     * visible.
     */
    override fun scrollToTop() {
        if (presenter?.isMainPage() == true) {
            val model = presenter?.model as GroupListModel?
            if (model != null && model.mainType == 0) {
                if (this.isShowingLoading) {
                    maybeShowGuide()
                } else {
                    // Deferred until the page is shown again
                    pendingTasks.add(1)
                }
            }
        }
    }

    override fun showGroupDetail(group: GroupInfoBean) {
        // banType 1 and 2 each show a different ban message and stop there. Any other value opens
        // the group's message screen.
        when (group.banType) {
            1 -> setTitle3(
                getString(
                    R.string.message_ban_show,
                    GenderFormatter.format(1)
                )
            )

            2 -> setTitle3(
                getString(
                    R.string.message_ban_show_permanent,
                    GenderFormatter.format(1)
                )
            )

            else -> ChatLauncher.openGroupMessage(
                requireActivity(),
                group.uid,
                group.gId,
                1,
                null
            )
        }
    }

    override fun updateGroup(position: Int, group: GroupInfoBean) {
        if (activity != null) {
            // Called with a 300 ms delay before the image detail screen opens.
            RateLimiter.instance.postpone(300L)
            GroupNavigator.openGroupImageDetail(
                requireActivity(),
                group, position, true
            )
        }
    }

    override fun removeItem(position: Int) {
        binding?.recyclerView?.smoothScrollBy(0, position)
    }

    override fun refreshFeed() {
        ImportantWindowAnimator.show(requireContext(), this)
    }

    override fun onTabSelected(position: Int) {
        tabListener?.onTabPositionChanged(position)
    }

    /**
     * When enabled is true, the list is hidden and an empty page is shown. Which page depends on
     * the presenter: list type 0 with a matching main type gives a fixed text for that main type.
     * Otherwise, if getShowAddIfEmpty is true, the button is hidden and the empty page's own click
     * starts the post flow. In every other case a text chosen by list type is shown, or null for
     * types other than 1 and 3. When enabled is false, the empty page is dismissed and the list
     * and button return.
     */
    override fun setFollowing(enabled: Boolean) {
        if (enabled) {
            if (presenter != null && presenter!!.getListType() == 0 &&
                (presenter!!.isMatchMainType() || presenter!!.isSpecialMainType())
            ) {
                binding?.image?.visible()
                getEmptyView()?.let { pageEmptyView ->
                    pageEmptyView.showPageEmpty(
                        if (presenter?.isSpecialMainType() == true) "目前没有长期搭子帖子" else "你所在的城市\n当前没有找搭子帖子"
                    )
                }
            } else {
                if (presenter?.getShowAddIfEmpty() == true) {
                    binding?.image?.gone()
                    getEmptyView()?.let { pageEmptyView ->
                        pageEmptyView.showPageEmpty(
                            onClick = { view -> this.onFabClick(view) }
                        )
                    }
                } else {
                    binding?.image?.visible()
                    getEmptyView()?.let { pageEmptyView ->
                        val emptyText: String?
                        if (presenter?.getListType() == 1) {
                            emptyText = "你还没有发布找搭子帖子"
                        } else if (presenter?.getListType() == 3) {
                            emptyText = "你还没有点赞过帖子"
                        } else {
                            emptyText = null
                        }
                        pageEmptyView.showPageEmpty(emptyText)
                    }
                }
            }

            binding?.recyclerView?.gone()
        } else {
            getEmptyView()?.dismissPageEmpty()

            binding?.image?.visible()
            binding?.recyclerView?.visible()
        }
    }

    /**
     * hasProfile is checked first and restores the list. Failing that, hasData swaps the list for
     * the scroll view and wires the loading action to loadInitialGroups. If both are false,
     * nothing changes except that the main page's refresh spinner is stopped.
     */
    override fun setRefreshing(hasProfile: Boolean, hasData: Boolean) {
        if (presenter?.isMainPage() == true) {
            // Only the main page enables pull-to-refresh, so only it has a spinner to stop here.
            binding?.refreshLayout?.isRefreshing = false
            if (hasProfile) {
                binding?.scrollView?.gone()
                binding?.recyclerView.visible()
            } else if (hasData) {
                binding?.image?.gone()
                binding?.recyclerView.gone()
                binding?.scrollView?.visible()
                loadingController?.setOnActionClick { view ->
                    this.onEmptyActionClick(
                        view
                    )
                }
            }
        } else if (hasProfile) {
            binding?.scrollView.gone()
            binding?.recyclerView.visible()
        } else if (hasData) {
            binding?.image?.gone()
            binding?.recyclerView.gone()
            binding?.scrollView?.visible()
            loadingController?.setOnActionClick { view -> this.onRetryClick(view) }
        }
    }

    // Internal Helpers

    private fun maybeShowGuide() {
        if (activity != null) {
            val pref = PreferenceStoreProvider.getStore()
            if (!pref.getBoolean(AppStateStore.groupMainBubbleShowed, false)) {
                if (refreshListener != null) {
                    refreshListener!!.onRefreshNeeded()
                }
                PreferenceStoreProvider.getStore().putBoolean(AppStateStore.groupMainBubbleShowed, true)
            }
        }
    }

    /**
     * Runs the fill-info check in its post variant (enabled = true) and continues to
     * handleSearchClick afterwards.
     */
    private fun requestSearchWithLogin() {
        setLoadingState(true) { this.handleSearchClick() }
    }

    private fun handleSearchClick() {
        // Users blocked by the main feed's answer get a message and stop here. Everyone else goes
        // on to group creation.
        if (GalnoToApplication.getAppRunCache().groupCache.block) {
            setTitle3(ResourceUtils.getStringRes(R.string.group_create))
            return
        }
        // Despite its name, this opens the group-create screen.
        showLoginPrompt()
    }

    /**
     * Called from onResume and onHiddenChanged, each time the page becomes visible while resumed.
     */
    private fun trackTabType() {
        // Consumes the guide request that scrollToTop deferred.
        if (pendingTasks.contains(1)) {
            pendingTasks.remove(1)
            maybeShowGuide()
        }

        if (GalnoToApplication.getAppRunCache().groupCache.mainPageUnAvailability) {
            // The flag is cleared before the check below, so it is used up even when the presenter
            // has not loaded yet and no refresh happens.
            GalnoToApplication.getAppRunCache().groupCache.mainPageUnAvailability = false

            if (presenter?.isLoadedSuccess() == true) {
                presenter?.refreshGroups()
                scrollToFirstItem()
            }
        }

        // The "type" value is one of three tab labels chosen by main type when same-city data
        // exists or the feature flag is on. Otherwise it is a single fixed label.
        StatisticsReporter.getInstance().trackEvent(
            AnalyticsEvents.instance.playmatesFeedShow,
            Pair(
                "type",
                if (RuntimeRegistry.getInstance().runtimeStateReader.hasSameCity == true
                    || GalnoToApplication.getAppComponents().featureFlags?.isFeature350Enabled() == true
                ) if (presenter?.isMatchMainType() == true) "同城tab" else if (presenter?.isSpecialMainType() == true) "长期搭子tab" else "推荐tab"
                else "不分tab"
            )
        )
    }

    private fun showLoginPrompt() {
        if (activity != null) {
            GroupNavigator.openGroupCreate(
                requireActivity()
            )
        }
    }

    /**
     * Only RESULT_OK counts. The success message shows even without a "group_id" extra, but only a
     * non-empty id is recorded in the report cache.
     */
    private fun handleReportResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val gid = intent?.getStringExtra("group_id")
            setProgress4(R.string.report_success)
            if (gid != null && !gid.isEmpty()) {
                GalnoToApplication.getAppRunCache().groupCache.addReportGid(gid)
            }
        }
    }

    private fun refreshPresenter() {
        presenter!!.refreshGroups()
    }

    private fun onUidSelected(uid: String) {
        presenter?.openChat(uid)
    }

    private fun onEmptyActionClick(view: View) {
        presenter?.loadInitialGroups()
    }

    private fun onRetryClick(view: View) {
        presenter?.loadInitialGroups()
    }

    private fun onFabClick(view: View) {
        requestSearchWithLogin()
    }

    /**
     * Sets the listener for tab state changes
     */
    fun setTabListener(listener: FeedTabListener?) {
        this.tabListener = listener
    }

    fun setRefreshListener(listener: FeedRefreshListener?) {
        this.refreshListener = listener
    }

    /**
     * enabled picks the post or the chat set of texts and the analytics label. jump is handed to
     * guardFillInfo to run once its check passes.
     */
    override fun setLoadingState(enabled: Boolean, jump: () -> Unit) {
        ChatOpener.guardFillInfo(
            requireActivity(),
            if (enabled) R.string.group_find_tip_post else R.string.group_find_tip_chat,
            if (enabled) "找搭子-发布帖子" else "找搭子-私信",
            if (enabled) R.string.go_to_select else R.string.group_go_to_update,
            if (enabled) R.string.group_find_tip_select else R.string.group_find_tip_update,
            jump
        )
    }

    /**
     * Taps on the floating image start the post flow. Other views go to the base handler, and a
     * null view is ignored.
     */
    public override fun onClick(v: View?) {
        if (v != null) {
            if (v == binding?.image) {
                requestSearchWithLogin()
            } else {
                super.onClick(v)
            }
        }
    }

    override fun onResume() {
        // The first resume triggers the initial load before the base onResume runs.
        if (isFirstResume()) {
            presenter?.loadInitialGroups()
        }

        super.onResume()
        // A hidden fragment is skipped here. onHiddenChanged covers it when it is shown later.
        if (!this.isHidden) {
            trackTabType()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && this.isResumed) {
            trackTabType()
        }
    }

    override fun createBinding(parent: ViewGroup?): GroupFeedBinding {
        return GroupFeedBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    }

    override fun createPresenter(): GroupFeedPresenter {
        return GroupFeedPresenter(
            requireActivity(),
            this,
            this
        )
    }

    /**
     * A ViewStub can be inflated only once, so the inflated binding is cached and reused. Returns
     * null before the main binding exists.
     */
    fun getEmptyView(): EmptyPageView? {
        if (emptyBinding == null && binding != null) {
            emptyBinding = PageEmptyStatusBinding2.bind(binding!!.stub.inflate())
        }

        return emptyBinding?.root
    }

    /**
     * Offers a single delete item. Deletion goes through a confirm dialog and reaches
     * presenter.deleteGroup only from its confirm button.
     */
    override fun showGroupInfo(position: Int, group: GroupInfoBean) {
        if (activity == null || this.isDetached) {
            return
        }

        val menuBuilder = BottomMenuView.Builder(requireActivity())
            .setCancelRes(R.string.cancel)

        menuBuilder.addItemByResId(R.string.delete_post)

        val bottomMenuView = menuBuilder.build()
        bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(item: Payload, position: Int) {
                dismissBottomView()

                val dialog = ConfirmDialog2(requireActivity())
                val configured = dialog
                    .setTitleText(GalnoToApplication.instance.getString(R.string.delete_group_tip))
                    .setHint(GalnoToApplication.instance.getString(R.string.if_delete_username_tip))
                    .setCancelText(GalnoToApplication.instance.getString(R.string.cancel))
                    .setConfirmText(GalnoToApplication.instance.getString(R.string.confirm2))
                configured.setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                    override fun onCancel() {
                        this@GroupFeedFragment.dismissImportantWindow()
                    }

                    override fun onConfirm() {
                        // The window is dismissed before the delete request, whichever button was
                        // pressed.
                        this@GroupFeedFragment.dismissImportantWindow()
                        presenter?.deleteGroup(group)
                    }
                })

                dialog.show()
            }
        })

        showBottomView(bottomMenuView)
    }

    override fun scrollToFirstItem() {
        // Jumps with no animation so that the first item sits flush with the top.
        layoutManager?.scrollToPositionWithOffset(0, 0)
    }

    override fun showToast(uid: String) {
        ChatOpener.sendUserCard(uid)
    }
}
