/*
 * Hosts up to three group feeds in a ViewPager2: initFeeds always creates the type 0 feed, adds
 * the type 1 feed only when the account's user info has hasSameCity true, and adds the type 2 feed
 * only when feature 350 is enabled. On a fresh start initParams builds them. After a restore,
 * onViewStateRestored takes back the feeds the child fragment manager recreated, sorting them by
 * their "group_main_type" argument. Every feed shares feedCallback, and the pager adapter is
 * rebuilt from whichever feed fields are non-null, in fixed order. Action layout tab clicks move
 * the pager, page changes move the tab highlight, and banner visibility comes from the presenter.
 */
package com.zendator.galnoto.group.feed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.chat.launch.GroupNavigator
import app.view3.gone
import app.view3.invisible
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.fragment.InputFragment
import com.zendator.galnoto.main.fragment.MainTabDiscoverFragment
import app.binding.ViewPagerBinding3
import feedback.FeedbackHelper
import androidx.viewpager2.adapter.FragmentStateAdapter as PageAdapter
import kotlin.math.max

/**
 * Group tab that pages between the recommend, same-city and extra group feeds.
 */
class MainGroupFragment : InputFragment<MainGroupPresenter, ViewPagerBinding3>(),
    GroupFeedCallback {

    companion object {
        /**
         * Holds the pager position saved in onSaveInstanceState; onViewStateRestored reads it and
         * clamps it to the page count.
         */
        private const val KEY_PAGER_INDEX = "main_group_pager_index"
    }

    /**
     * These fields set the pager order: allFeedFragment, then sameCityFeedFragment, then
     * extraFeedFragment, each only when non-null. Without a same-city feed, the extra feed
     * therefore sits at position 1.
     */
    private var allFeedFragment: GroupFeedFragment? = null
    private var sameCityFeedFragment: GroupFeedFragment? = null
    private var extraFeedFragment: GroupFeedFragment? = null

    /**
     * Only the type 0 feed receives this, and only when addAllFeed runs, so a later
     * setFeedCloseListener call does not reach a feed that is already added.
     */
    private var feedCloseListener: GroupFeedFragment.FeedRefreshListener? = null

    /**
     * Shared by every feed through the add helpers, so tab events from any page land here.
     */
    private var feedCallback = object : GroupFeedFragment.FeedTabListener {
        override fun onLoadMore() {
            // Jumps back to position 0, the type 0 feed.
            binding?.pager?.setCurrentItem(0)
        }

        override fun onTabPositionChanged(i: Int) {
            // Codes 300 to 302 each forward their own ban message to the input's redirect
            // tracking. Code 303 hides the tip and marks five scheduler windows done. Any other
            // value is ignored.
            when (i) {
                300 -> {
                    input?.trackRedirect(
                        FeedbackHelper.getRecommendBanMessage(
                            300
                        )
                    )
                }

                301 -> {
                    input?.trackRedirect(
                        FeedbackHelper.getRecommendBanMessage(
                            301
                        )
                    )
                }

                302 -> {
                    input?.trackRedirect(
                        FeedbackHelper.getRecommendBanMessage(
                            302
                        )
                    )
                }

                303 -> {
                    input?.hideTip()
                    // If input or windowHost is null, none of the windows below is marked done.
                    val scheduler = input?.windowHost?.scheduler
                    scheduler?.onWindowDone("window_received_regard")
                    scheduler?.onWindowDone("window_expose_end")
                    scheduler?.onWindowDone("window_in_discount")
                    scheduler?.onWindowDone("window_vip_expired_report")
                    scheduler?.onWindowDone("window_prefer_trial_data")
                }
            }
        }

        override fun onTabVisibilityChanged(visible: Boolean) {
            // The presenter stores the eligibility and then reapplies the banner visibility.
            presenter?.updateBannerEligibility(visible)
        }

    }

    /**
     * The fragment is passed for both presenter roles.
     */
    override fun createPresenter(): MainGroupPresenter = MainGroupPresenter(this, this)

    override fun createBinding(contentView: ViewGroup?): ViewPagerBinding3 =
        ViewPagerBinding3.inflate(layoutInflater)

    /**
     * The action layout is shown when hasSameCity is true or feature 350 is on; otherwise it is
     * made invisible, which keeps its space. A null hasSameCity counts as false, so with null user
     * flags and null featureFlags it stays invisible. The divider is removed only when feature 350
     * is on.
     */
    private fun updateActionLayoutVisibility() {
        if (RuntimeRegistry.getLazyAccountId()
                .getUserInfo().hasSameCity != true
        ) {
            val featureFlags = GalnoToApplication.getAppComponents().featureFlags
            if (featureFlags == null || !featureFlags.isFeature350Enabled()) {
                binding?.actionLayout?.invisible()
                return
            }
        }
        binding?.actionLayout?.visible()
        val featureFlags = GalnoToApplication.getAppComponents().featureFlags
        if (featureFlags != null && featureFlags.isFeature350Enabled()) {
            binding?.dividerFour?.gone()
        }
    }

    override fun initParams(bundle: Bundle?) {
        updateActionLayoutVisibility()
        // With saved state, onViewStateRestored takes back the restored feeds instead, so building
        // them here would create duplicates.
        if (bundle == null) {
            initFeeds()
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        super.onClick(v)
    }

    override fun initListeners(bundle: Bundle?) {
        // The discover tab's group help shows once (it keeps its own flag); the "my groups" bubble
        // is shown by the group feeds once they have loaded.
        (getParentFragment() as? MainTabDiscoverFragment)?.showGroupHelp()
    }

    override fun initData(bundle: Bundle?) {
        binding?.headerBinding?.root?.setOnClickListener {
            presenter?.onLorroRoClick()
        }
        binding?.headerBinding?.image?.setOnClickListener {
            presenter?.closeFemaleOnlyPelnoVelBanner2()
        }
        // The tab index is used directly as the pager position.
        binding?.actionLayout?.setGroupClickListener { i: Int ->
            binding?.pager?.setCurrentItem(i)
        }
        binding?.pager?.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    this@MainGroupFragment.updateActionLayoutForType(position)
                }
            })
    }


    /**
     * Does nothing unless the parent is a MainTabDiscoverFragment.
     */
    override fun onRefresh() {
        (getParentFragment() as? MainTabDiscoverFragment)?.showDiscoverTab("LorroRoFragment")
    }

    override fun setVisible3(visible: Boolean) {
        // GONE removes the content frame from layout, not just from view.
        binding?.contentFrame?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    fun setFeedCloseListener(feedCloseListener: GroupFeedFragment.FeedRefreshListener?) {
        this.feedCloseListener = feedCloseListener
    }

    fun onFragmentShown() {
        presenter?.refreshBanner()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the tab becomes visible again, the banner is refreshed.
        if (!hidden) {
            /**
             * event when tab selected
             */
            onFragmentShown()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With no binding or pager, position 0 is saved.
        val idx = binding?.pager?.currentItem ?: 0
        outState.putInt(KEY_PAGER_INDEX, idx)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A fresh start is handled by initParams.
        if (savedInstanceState == null) return
        // Re-attach listeners to the feed fragments restored by the child fragment manager
        val restored = childFragmentManager.getFragments()
        if (!restored.isEmpty()) {
            for (f in restored) {
                if (f !is GroupFeedFragment) continue
                // Missing arguments give null and a missing key gives 0, so both fall through to
                // the type 0 feed.
                val mt = f.getArguments()?.getInt("group_main_type", 0)
                when (mt) {
                    1 -> addSameCityFeed(f)
                    2 -> addExtraFeed(f)
                    else -> addAllFeed(f)
                }
            }
        }
        // With no restored type 0 feed, initFeeds rebuilds all the feeds from scratch.
        if (allFeedFragment == null) {
            initFeeds()
        } else {
            setupPagerAdapter()
        }
        val n =
            listOfNotNull(allFeedFragment, sameCityFeedFragment, extraFeedFragment).size
        // For example, a saved index of 2 with only two pages gives coerceIn(0, 1), which is 1.
        // The max guard keeps the range valid if n were 0.
        val restoredIdx = savedInstanceState.getInt(KEY_PAGER_INDEX, 0)
            .coerceIn(0, max(0, n - 1))
        // The position is passed as the tab type. Position 1 without a same-city feed highlights
        // the long tab, matching the extra feed there.
        updateActionLayoutForType(restoredIdx)
        // Posted to the pager's queue and applied without animation.
        binding?.pager?.post {
            binding?.pager?.setCurrentItem(restoredIdx, false)
        }
    }

    private fun setupPagerAdapter() {
        val pages = listOfNotNull(allFeedFragment, sameCityFeedFragment, extraFeedFragment)
        val n = pages.size
        // With no feeds, any existing adapter is left in place.
        if (n == 0) return
        // The item count is captured now, so the adapter must be rebuilt whenever the feed fields
        // change.
        binding?.pager?.adapter = object : PageAdapter(this) {
            override fun getItemCount(): Int = n

            override fun createFragment(position: Int): Fragment {
                // FragmentStateAdapter tags its fragments "f" plus the item id, which by default
                // equals the position, so a feed already in the child fragment manager is reused.
                val existing = childFragmentManager.findFragmentByTag("f$position")
                if (existing is GroupFeedFragment) return existing
                // For example, with pages [all, extra], position 1 finds sameCityFeedFragment null
                // and falls to the extra feed, creating and registering it if needed.
                return when {
                    position == 0 -> allFeedFragment
                            ?: GroupNavigator.newGroupMainFragment(0)
                                .also { addAllFeed(it) }
                    position == 1 && sameCityFeedFragment != null -> sameCityFeedFragment!!
                    else -> extraFeedFragment
                            ?: GroupNavigator.newGroupMainFragment(2)
                                .also { addExtraFeed(it) }
                }
            }
        }
        // Keeps one neighbouring page on each side alive.
        binding?.pager?.offscreenPageLimit = 1
    }

    /**
     * Only the type 0 feed gets the refresh listener; the other two get just the tab listener.
     */
    private fun addAllFeed(f: GroupFeedFragment) {
        f.setTabListener(feedCallback)
        f.setRefreshListener(feedCloseListener)
        allFeedFragment = f
    }

    private fun addSameCityFeed(f: GroupFeedFragment) {
        f.setTabListener(feedCallback)
        sameCityFeedFragment = f
    }

    private fun addExtraFeed(f: GroupFeedFragment) {
        f.setTabListener(feedCallback)
        extraFeedFragment = f
    }

    /**
     * The adapter is built last so its page count includes every feed created here.
     */
    private fun initFeeds() {
        allFeedFragment = GroupNavigator.newGroupMainFragment(0)
        addAllFeed(allFeedFragment!!)
        if (RuntimeRegistry.getLazyAccountId().getUserInfo().hasSameCity == true) {
            sameCityFeedFragment =
                GroupNavigator.newGroupMainFragment(1)
            addSameCityFeed(sameCityFeedFragment!!)
        }
        val featureFlags = GalnoToApplication.getAppComponents().featureFlags
        if (featureFlags != null && featureFlags.isFeature350Enabled()) {
            extraFeedFragment =
                GroupNavigator.newGroupMainFragment(2)
            addExtraFeed(extraFeedFragment!!)
        }
        setupPagerAdapter()
    }

    /**
     * Highlights the action layout tab for pager position [i].
     */
    private fun updateActionLayoutForType(i: Int) {
        // Position 1 is the same-city feed only when hasSameCity is true; otherwise it holds the
        // extra feed, so the long tab is selected.
        when (i) {
            2 -> binding?.actionLayout?.selectLongTab()
            1 -> {
                if (RuntimeRegistry.getLazyAccountId()
                        .getUserInfo().hasSameCity == true
                ) binding?.actionLayout?.selectSameCityTab() else binding?.actionLayout?.selectLongTab()
            }

            else -> binding?.actionLayout?.selectRecommendTab()
        }
    }
}
