/*
 * Hosts the message tab, which shows one of three child pages in rightFrame: the session list,
 * friend posts or a TheOne session page. The presenter records which page is current by name, and
 * the action bar switches between pages. Pages are built by replaceCurrentTab on a fresh start or
 * on onPageStart, swapped by switchTab and the action bar clicks, and rebound in
 * onViewStateRestored after recreation. The fragment also runs a tip bubble with a five-second
 * auto-hide and the review and rating prompts, which keep their history as a string set in the
 * preferences. The user session's sessionTracker flag is switched on and off across page changes
 * and lifecycle calls.
 */
package com.zendator.galnoto.main.fragment

import analytics.AgentAnalytics
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import appmarket.AppMarketLauncher
import app.binding.SessionActionBinding
import app.bridge.SelectionHolder
import listener.SlowClickListener
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.presenter.MainTabSessionPresenter
import com.zendator.galnoto.base.mvp.showComposeWindow
import com.zendator.galnoto.message.ai.activity.MessageAiActivity
import com.zendator.galnoto.message.fragment.SessionFragment
import com.zendator.galnoto.screen.window.AppStoreReviewScreen
import com.zendator.galnoto.screen.window.FeedbackExperienceScreen
import com.zendator.galnoto.screen.window.FeedbackInputScreen
import com.zendator.galnoto.screen.window.FeedbackOption
import com.zendator.galnoto.setting.SettingsFlags
import home.view.EmptyStateView
import feedback.FeedbackHelper
import jallenix.FriendPostFragment
import weakhandler.WeakMainHandler
import layouts.ChatItemViews
import messaging.MessageListener
import app.post.nav.PostNavigator
import app.preferences.PreferenceStoreProvider
import com.zendator.galnoto.main.ui.RatingsInStoreGuideScreen
import main.view.BubbleTipView
import main.view.CountCallback
import main.view.LikeMeRedirectView
import main.view.VisibilityView
import app.placeholder.TheOneSessionFragment
import app.format.TimeFormatter
import app.util.NetworkUtils
import app.util.RateLimiter
import app.view3.gone
import app.view3.visible
import window.tags.WindowTags

/**
 * Serves as empty-state view and tip-bubble view for its presenter and child pages. Pages are
 * identified by name strings such as "SessionFragment", "FriendPostsFragment" and the two TheOne
 * names, which both the presenter and the activity's window presenter report.
 */
public class MainTabSessionFragment : InputFragment<MainTabSessionPresenter, SessionActionBinding>(), EmptyStateView, BubbleTipView {
    /**
     * Child page references. Each is set only by its bind method, and replaceCurrentTab clears all
     * three together. A reference can stay non-null while its page is hidden.
     */
    private var sessionFragment: SessionFragment? = null
    private var friendPostsFragment: FriendPostFragment? = null
    private var theOneFragment: TheOneSessionFragment? = null
    /**
     * Posted on labelText to hide the tip bubble five seconds after setEmptyMessage shows it. It
     * is kept as one instance so removeCallbacks can cancel an earlier posting.
     */
    private val hideTipRunnable: Runnable = Runnable { hideTipBubbleTask(this) }
    /**
     * Created on first use, in onPause. Its message re-enables the session tracker after 300 ms
     * unless onStop removes it first.
     */
    private val hideHandler: SessionHandler by lazy { SessionHandler(this) }
    /**
     * Queued in the pending requests when the review window cannot show yet. The contains and
     * remove calls in onPageShown find it because this same Pair instance is the one added.
     */
    private val appStoreCommentRequest: Pair<String, suspend () -> Unit> = Pair("1") { showAppStoreCommentWindow() }

    /**
     * Returns the presenter's current page name, or an empty string when there is no presenter, so
     * the name comparisons elsewhere are false in that case.
     */
    public override fun getTitleText(): String {
        return this.getPresenter()?.getSessionName2() ?: ""
    }

    public override fun onTabSelected(accent: Int) {
        this.getBinding()?.root?.setBackgroundColor(accent) 
    }

    /**
     * Rebuilds the default child page, then sets the action bar and status bar for the current
     * TheOne status.
     */
    public override fun onPageStart() {
        this.getPresenter()?.doNothing() 
        this.replaceCurrentTab() 
        this.refreshSessionLayout() 
    }

    /**
     * Nothing happens while the user session holds pending text. Otherwise the current page gets
     * onSessionReset when the saved flag is the string "true", and onFinished in either case.
     */
    public override fun restoreState(savedInstanceState: Bundle) {
        val pendingInput: CharSequence? = GalnoToApplication.getUserSession().pendingSessionText
        if (pendingInput == null || pendingInput.length == 0) {
            if ("true" == savedInstanceState.getString("session_full_show")) {
                val currentFragment: MessageListener? = this.getCurrentFragment()
                currentFragment?.onSessionReset() 
            }
            val currentFragment: MessageListener? = this.getCurrentFragment()
            currentFragment?.onFinished() 
        }
    }

    /**
     * Both lookups return null when the host activity is not a MainTabMvpActivity, which makes
     * every call through them a no-op.
     */
    public override fun getLikeMeRedirectView(): LikeMeRedirectView? {
        return (this.getActivity() as? MainTabMvpActivity)?.getWindowPresenter()
    }

    public override fun getVisibilityView(): VisibilityView? {
        return (this.getActivity() as? MainTabMvpActivity)?.getAiPresenter()
    }

    /**
     * Refreshes the session list only when a session page exists, onResume2() returns false and
     * the page is still attached. The page is switched to its loading state first.
     */
    public override fun showContent() {
        val sessionFragment: SessionFragment? = this.sessionFragment
        if (sessionFragment != null && !sessionFragment.onResume2()) {
            val sessionFragment: SessionFragment? = this.sessionFragment
            if (sessionFragment != null && !sessionFragment.isDetached()) {
                this.sessionFragment?.showLoadingPage2() 
                this.sessionFragment?.refreshContent() 
            }
        }
    }

    public override fun hideEmptyPage() {
        // Replaces whatever important window is showing with the option dialog, opened with focus
        // set to true.
        this.dismissImportantWindow()
        this.showPrivacyDialog(true)
    }

    public override fun showLoadingPage() {
        // Hides the tip bubble: it cancels the pending auto-hide, hides leftFrame and resets the
        // session mode from 1 to 0; any other mode is left as it is. Nothing happens before the
        // binding exists.
        val labelText: TextView? = this.getBinding()?.labelText
        if (labelText != null) {
            labelText.removeCallbacks(this.hideTipRunnable) 
            this.getBinding()?.leftFrame?.gone() 
            if (GalnoToApplication.getUserSession().getMode() == 1) {
                GalnoToApplication.getUserSession().setMode(0) 
            }
        }
    }

    public override fun setEmptyMessage(message: String) {
        // Shows the tip bubble only when the TheOne status is 0 and the session page is current.
        // For topic type 1 it logs one of two guide events, depending on the entry flag, and tells
        // the presenter. Any other topic type logs the good-comment guide event instead.
        if (RuntimeRegistry.getInstance().getUserConfig().theOneStatus == 0 && this.getTitleText() == "SessionFragment") {
            val labelText: TextView? = this.getBinding()?.labelText
            if (labelText != null) {
                labelText.text = message
                this.getBinding()?.leftFrame?.visible() 
                if (this.getPresenter()?.getTopicType() == 1) {
                    if (this.isLansaZaEnabled()) {
                        AgentAnalytics.trackGuideShown() 
                    } else {
                        StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.afterCompletePhotoSkip) 
                    }
                    this.getPresenter()?.reportBestieGuideShownIfPending()
                } else {
                    StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.popupGoodcommentGuide) 
                }
                // Cancelling first means a repeated call restarts the five-second timer instead of
                // queueing a second hide.
                labelText.removeCallbacks(this.hideTipRunnable) 
                labelText.postDelayed(this.hideTipRunnable, 5_000L) 
            }
        }
    }

    protected override fun initListeners(savedInstanceState: Bundle?) {
    }

    protected override fun initParams(savedInstanceState: Bundle?) {
        // Builds the first page only on a fresh start; after recreation, onViewStateRestored
        // rebinds the restored pages instead. A keyword stored before the fragment was added is
        // applied here through switchTab.
        this.setupBaseView()
        if (this.getBinding() != null && this.getPresenter() != null && savedInstanceState == null) {
            this.replaceCurrentTab() 
            this.refreshSessionLayout() 
            if (!this.getKeyword().isNullOrEmpty()) {
                this.switchTab(this.getKeyword()) 
                val pendingSessionText: CharSequence? = GalnoToApplication.getUserSession().pendingSessionText
                if (pendingSessionText == null || pendingSessionText.length == 0) {
                    val currentFragment: MessageListener? = this.getCurrentFragment()
                    currentFragment?.onFinished() 
                }
            }
        }
    }

    protected override fun initData(savedInstanceState: Bundle?) {
        this.getBinding()?.sessionAction?.setAddPostClickListener { onAddPostClicked(this) } 
        // The entry's visibility reads the same feature flag that isLansaZaEnabled checks.
        this.getBinding()?.sessionAction?.setLansaZaEntryVisible(GalnoToApplication.getAppComponents().featureFlags?.isBestieEntryShown() == true) 
        this.getBinding()?.sessionAction?.setLansaZaClickListener { onLansaZaClicked(this) } 
        this.getBinding()?.labelText?.setOnClickListener(SlowClickListener { label -> onEntryClicked(this, label) }) 
        this.getBinding()?.sessionAction?.setActionClick { isMale -> handleActionClick(this, isMale) } 
    }

    public override fun onRetryClick() {
        // The review window shows only while the fragment is resumed, visible and not covered by
        // the preset question guide mask. Otherwise it is deferred until onPageShown.
        if (this.isResumed() && !this.isHidden() && !this.isPresetGuideShown()) {
            this.showAppStoreCommentWindow()
        } else {
            this.getPendingRequests().add(this.appStoreCommentRequest)
        }
    }

    public fun onPageShown() {
        // Runs from onResume and onHiddenChanged. The session tracker is enabled on every page
        // except friend posts. A deferred review window is shown once the mask is gone and is then
        // dequeued.
        GalnoToApplication.getUserSession().sessionTracker.enabled = this.getTitleText() != "FriendPostsFragment"
        if (this.getPendingRequests().contains(this.appStoreCommentRequest) && !this.isPresetGuideShown()) {
            this.showAppStoreCommentWindow()
            this.getPendingRequests().remove(this.appStoreCommentRequest)
        }
    }

    public override fun updateItem(itemId: Int, show: Boolean) {
        // When the window presenter reports friend posts as current, the post cache is cleared and
        // the badge is left alone. Otherwise a positive id sets the unread count to -1, and zero
        // or less sets it to 0.
        if ("FriendPostsFragment" == this.getLikeMeRedirectView()?.getCurrentUserId()) {
            GalnoToApplication.getAppRunCache().postCache.clearData()
        } else {
            this.getBinding()?.sessionAction?.setUnreadCount(if (itemId > 0) -1 else 0) 
        }
    }

    public fun showRatingPrompt() {
        // Opens the vendor's app market for the activity and shows a toast resource when no market
        // could be opened. It is skipped when the fragment is detached, when onResume2() is true
        // or when there is no activity.
        if (!this.isDetached() && !this.onResume2() && this.getActivity() != null) {
            if (!AppMarketLauncher.getInstance().openVendorMarket(this.requireActivity())) {
                this.showToastRes(2_131_823_674) 
            }
        }
    }

    public override fun removeItem(itemId: Int) {
        this.getPresenter()?.onTopicTypeChanged(itemId) 
    }

    // Shows the in-app rating guide at most within the time and count limits stored in the preferences.
    public override fun showConfirmDialog(canRate: Boolean, showGuide: Boolean, s: String?, s1: String?) {
        // With the remote review check on, the presenter schedules the prompt only when both texts
        // are non-empty. The local guide below is then skipped even when showGuide is true.
        if (RuntimeRegistry.getInstance().getUserConfig().checkReviewPrompt) {
            if (!s.isNullOrEmpty() && !s1.isNullOrEmpty()) {
                this.getPresenter()?.schedulePromptAppStoreComment(canRate, s, s1) 
            }
        } else if (showGuide) {
            var enterTime: Long = PreferenceStoreProvider.getStore().getLong(AppStateStore.registerEnterTime, 0L)
            // Falls back to the first login time. If both values are 0, the elapsed time equals
            // the current time, so the seven-day check passes.
            if (enterTime == 0L) {
                enterTime = PreferenceStoreProvider.getStore().getLong(AppStateStore.firstLoginTime, 0L)
            }
            // With a network connection and the settings flag on, the gaps shrink to 2 and 4
            // minutes and the count window to the last 20 minutes. Otherwise 604,800,000 ms is 7
            // days, 2,592,000,000 ms is 30 days, and shows are counted from
            // TimeFormatter.startOfYear().
            val useTestIntervals: Boolean = NetworkUtils.isConnected(GalnoToApplication.getInstance().getApplicationContext()) && SettingsFlags.INSTANCE.isEnabled()
            val sevenDaysMillis: Long = if (useTestIntervals) 120_000L else 604_800_000L
            val thirtyDaysMillis: Long = if (useTestIntervals) 240_000L else 2_592_000_000L
            val twentyMinutesMillis: Long = if (useTestIntervals) System.currentTimeMillis() - 1_200_000L else TimeFormatter.startOfYear()
            if (System.currentTimeMillis() - enterTime < sevenDaysMillis) {
                return
            }
            // Continues only if one of the four vendor checks on the user repository returns true.
            val romDetector = GalnoToApplication.getInstance().getUserRepository()
            if (!romDetector.isHuawei() && !romDetector.isXiaomi() && !romDetector.isOppo() && !romDetector.isVivo()) {
                return
            }
            // The stored set mixes millisecond timestamps with markers: "-1" stops the guide for
            // good, "-3" requires the long gap since the newest show, and "-2" requires the short
            // gap.
            val showedTimes: List<String> = PreferenceStoreProvider.getStore().getStringSet(AppStateStore.getRatingsGuideDialogShowedTime())?.toList() ?: emptyList()
            if (showedTimes.contains("-1")) {
                return
            }
            val dropInitialThreeDays: List<String> = showedTimes
            if (dropInitialThreeDays.contains("-3")) {
                // The gap is measured from the newest stored timestamp.
                val timestamp: String? = dropInitialThreeDays.maxOrNull()
                // The comparison is on strings. Timestamps with the same digit count sort like
                // numbers, and markers begin with '-', which sorts before every digit, so
                // maxOrNull picks the newest timestamp whenever one exists. For example, if the
                // newest show was 10 days ago and "-3" is present, 10 days is under 30, so the
                // method returns.
                if (timestamp != null && timestamp.compareTo((System.currentTimeMillis() - thirtyDaysMillis).toString()) > 0) {
                    return
                }
            }
            // After a rating of 0 the set holds "-2" without "-3", so the next check uses only the
            // seven-day gap. "-3" is added back when that next show is recorded.
            if (dropInitialThreeDays.contains("-2")) {
                val timestamp: String? = dropInitialThreeDays.maxOrNull()
                if (timestamp != null && timestamp.compareTo((System.currentTimeMillis() - sevenDaysMillis).toString()) > 0) {
                    return
                }
            }
            // Markers sort below any timestamp string, so only real shows after the cutoff are
            // counted; reaching five of them blocks the guide.
            val recentShows: List<String> = dropInitialThreeDays.filter { it.compareTo(twentyMinutesMillis.toString()) > 0 }
            if (recentShows.size >= 5) {
                return
            }
            // The show is saved before the window opens, so it counts even when the fragment is
            // detached and no window appears.
            val updatedShows: MutableSet<String> = LinkedHashSet<String>()
            updatedShows.addAll(dropInitialThreeDays)
            updatedShows.add(System.currentTimeMillis().toString())
            if (!updatedShows.contains("-3")) {
                updatedShows.add("-3")
            }
            PreferenceStoreProvider.getStore().putStringSet(AppStateStore.getRatingsGuideDialogShowedTime(), updatedShows)
            if (!this.isDetached() && !this.onResume2() && this.getContext() != null) {
                // The same mutable set is passed to onRatingSelected, which edits it and saves it
                // again for the chosen rating.
                this.showImportantWindow(ChatItemViews.getInstance().createSelectionItem(this.requireContext()) { rating -> onRatingSelected(this, updatedShows, rating) })
                FeedbackHelper.reportTriggerCount(updatedShows)
            }
        }
    }

    public fun showSessionFragment(showStatus: Boolean) {
        // Shows the session page over friend posts when the presenter reports the session page and
        // that page exists. showSessionPage then runs in every case, and the flag is passed on to
        // the indicator reset.
        if (this.getPresenter()?.isSessionFragment("SessionFragment") == true && this.sessionFragment != null) {
            if (this.friendPostsFragment != null) {
                this.getChildFragmentManager().beginTransaction().show(this.sessionFragment!!).hide(this.friendPostsFragment!!).commitFragmentTransaction()
            } else {
                this.getChildFragmentManager().beginTransaction().show(this.sessionFragment!!).commitFragmentTransaction()
            }
        }
        this.showSessionPage(showStatus) 
    }

    private fun showSessionPage(layout: Boolean) {
        // Turns off swiping on the window presenter, enables the session tracker and records the
        // session page as current in the presenter.
        this.getLikeMeRedirectView()?.setSwipeEnabled(false)
        this.getBinding()?.sessionAction?.resetIndicator(layout) 
        GalnoToApplication.getUserSession().sessionTracker.enabled = true
        this.getPresenter()?.switchSessionFragment("SessionFragment") 
    }

    private fun showFriendPostsFragment(statusBarVisible: Boolean) {
        // Mirrors showSessionFragment for friend posts. setSessionTabState then moves the
        // indicator, hides the tip, clears the post cache and stops the tracker.
        if (this.getPresenter()?.isSessionFragment("FriendPostsFragment") == true && this.friendPostsFragment != null) {
            if (this.sessionFragment != null) {
                this.getChildFragmentManager().beginTransaction().show(this.friendPostsFragment!!).hide(this.sessionFragment!!).commitFragmentTransaction()
            } else {
                this.getChildFragmentManager().beginTransaction().show(this.friendPostsFragment!!).commitFragmentTransaction()
            }
        }
        this.setSessionTabState(statusBarVisible) 
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onViewStateRestored reads this name back to pick the page after recreation.
        outState.putString("main_tab_session_pager_name", this.getPresenter()?.getSessionName2())
    }

    public override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the tab hides the tip bubble. Showing it while resumed repeats the onResume work
        // and reloads the session list.
        if (!hidden && this.isResumed()) {
            this.onPageShown() 
            // Back on this tab: the list is loaded anew, so a match made meanwhile shows its session.
            this.showContent()
        } else if (hidden) {
            this.showLoadingPage() 
        }
    }

    public override fun onResume() {
        super.onResume()
        if (!this.isHidden()) {
            this.onPageShown() 
        }
    }

    public override fun onPause() {
        super.onPause()
        // The tip is hidden on pause, and the delayed message 0 re-enables the session tracker
        // after 300 ms.
        this.showLoadingPage() 
        this.hideHandler.sendEmptyMessageDelayed(0, 300L) 
    }

    public override fun onStop() {
        super.onStop()
        // If the fragment stops within 300 ms of pausing, the message is dropped and the tracker
        // keeps its current state.
        this.hideHandler.removeMessages(0) 
    }

    public override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState == null) {
        } else {
            // Child fragments recreated by the system lack the callbacks set in the bind methods,
            // so each one is rebound here by its type before the page is chosen.
            val fragments: List<Fragment> = this.getChildFragmentManager().getFragments()
            if (fragments.isNotEmpty()) {
                for (fragment: Any in fragments) {
                    if (fragment is FriendPostFragment) {
                        this.bindFriendPostsFragment(fragment)
                    } else if (fragment is SessionFragment) {
                        this.bindSessionFragment(fragment)
                    } else if (fragment is TheOneSessionFragment) {
                        this.bindTheOneFragment(fragment)
                    }
                }
            }
            val restoredName: String? = savedInstanceState.getString("main_tab_session_pager_name")
            if (!restoredName.isNullOrEmpty()) {
                this.getPresenter()?.switchSessionFragment(restoredName) 
            }
            // The stored keyword is applied after the saved name, so the keyword wins when both
            // exist.
            if (!this.getKeyword().isNullOrEmpty()) {
                val pendingKeyword: String? = this.getKeyword()
                if (pendingKeyword != null) {
                    this.getPresenter()?.switchSessionFragment(pendingKeyword) 
                }
            }
            // The UI state follows whatever title the presenter reports after these switches, and
            // only when a saved name existed. The two TheOne pages hide both the action bar and
            // the status bar.
            if (restoredName != null) {
                val tabTitle: String = this.getTitleText()
                when (tabTitle) {
                    "SessionFragment" -> {
                        this.showSessionPage(false) 
                        this.getBinding()?.sessionAction.visible() 
                        this.setStatusBarVisible(true) 
                    }
                    "FriendPostsFragment" -> {
                        this.setSessionTabState(false) 
                        this.getBinding()?.sessionAction.visible() 
                        this.setStatusBarVisible(true) 
                    }
                    "TheOneTemporarySessionFragment", "TheOnePermanentSessionFragment" -> {
                        this.getBinding()?.sessionAction.gone() 
                        this.setStatusBarVisible(false) 
                    }
                }
            }
        }
    }

    private fun setSessionTabState(statusBarVisible: Boolean) {
        // Moves the indicator with the flag, then resets the tip, the post cache and the tracker
        // before the presenter records friend posts as current.
        this.getBinding()?.sessionAction?.moveIndicatorToTab(statusBarVisible) 
        this.showLoadingPage()
        GalnoToApplication.getAppRunCache().postCache.clearData()
        GalnoToApplication.getUserSession().sessionTracker.enabled = false
        this.getPresenter()?.switchSessionFragment("FriendPostsFragment") 
    }

    private fun getCurrentFragment(): MessageListener? {
        // The session page takes priority. Friend posts never answers here, so these calls reach
        // no page while friend posts is the only page.
        return this.sessionFragment ?: this.theOneFragment
    }

    public override fun selectItem(itemId: Int) {
        // The third argument tells the action bar whether friend posts is the window presenter's
        // current page.
        val tabSignal: Boolean = this.getLikeMeRedirectView()?.getCurrentUserId() == "FriendPostsFragment"
        this.getBinding()?.sessionAction?.selectItem(itemId, false, tabSignal) 
    }

    public override fun createBinding(container: ViewGroup): SessionActionBinding {
        return SessionActionBinding.inflate(this.getLayoutInflater(), container, false)
    }

    protected override fun createPresenter(): MainTabSessionPresenter {
        return MainTabSessionPresenter(this, this)
    }

    private fun replaceCurrentTab() {
        // Drops all three references, then builds the presenter's default page, binds it and
        // replaces rightFrame's content with it. An unknown default name leaves the frame
        // untouched. The binding must exist, because it is dereferenced with !!.
        this.sessionFragment = null
        this.friendPostsFragment = null
        this.theOneFragment = null
        val fragment: Fragment? = when (this.getPresenter()?.getDefaultSessionPage2()) {
            "TheOneTemporarySessionFragment", "TheOnePermanentSessionFragment" -> {
                TheOneSessionFragment.newInstance().also { 
                    this.bindTheOneFragment(it) 
                }
            }
            "SessionFragment" -> {
                SessionFragment.newInstance().also { 
                    this.bindSessionFragment(it) 
                }
            }
            "FriendPostsFragment" -> {
                PostNavigator.newPostPageFragment().also { 
                    this.bindFriendPostsFragment(it) 
                }
            }
            else -> null
        }
        if (fragment != null) {
            // The presenter records the default name before the transaction is committed.
            this.getPresenter()?.getDefaultSessionPage2()?.let { this.getPresenter()?.switchSessionFragment(it) } 
            this.getChildFragmentManager().beginTransaction().replace(this.getBinding()!!.rightFrame.getId(), fragment).commitFragmentTransaction()
        }
    }

    private fun refreshSessionLayout() {
        // A nonzero TheOne status hides the action bar, and the status-bar hide is posted to
        // rightFrame's queue. Status 0 shows both bars and selects the session page.
        if (RuntimeRegistry.getInstance().getUserConfig().theOneStatus != 0) {
            this.getBinding()?.sessionAction.gone() 
            this.getBinding()?.rightFrame?.post { this.setStatusBarVisible(false) } 
        } else {
            this.getBinding()?.sessionAction.visible() 
            this.setStatusBarVisible(true) 
            this.showSessionPage(false) 
        }
    }

    private fun isPresetGuideShown(): Boolean {
        // True only while the window host shows the preset question guide mask.
        return this.getLikeMeRedirectView()?.getWindowHost()?.isShowing("window_preset_question_guide_mask") == true
    }

    private fun isLansaZaEnabled(): Boolean {
        return GalnoToApplication.getAppComponents().featureFlags?.isBestieEntryShown() == true
    }

    private fun switchToTheOneFragment() {
        // Status 2 picks the permanent name; any other status picks the temporary one. An existing
        // TheOne page only refreshes its countdown; otherwise a new page replaces rightFrame's
        // content.
        val tag: String = if (RuntimeRegistry.getInstance().getUserConfig().theOneStatus == 2) "TheOnePermanentSessionFragment" else "TheOneTemporarySessionFragment"
        if (this.theOneFragment != null) {
            this.theOneFragment!!.refreshCountdown() 
        } else {
            val theOneSessionFragment: TheOneSessionFragment = TheOneSessionFragment.newInstance()
            this.bindTheOneFragment(theOneSessionFragment)
            this.getChildFragmentManager().beginTransaction().replace(this.getBinding()!!.rightFrame.getId(), theOneSessionFragment).commitFragmentTransaction()
        }
        this.ensureFragment(tag) 
        this.getPresenter()?.switchSessionFragment(tag) 
    }

    public fun getHostBridge(): CountCallback? {
        return (this.getActivity() as? MainTabMvpActivity)?.getCountPresenter()
    }

    public fun getWrapperHost(): SelectionHolder? {
        return (this.getActivity() as? MainTabMvpActivity)?.getPageController()
    }

    public override fun showErrorPage() {
        // Opens the bestie screen in MessageAiActivity. The girl flag is true only when the entry
        // flag is on and the user's gender equals 0.
        val lansaZaEnabledForEntry: Boolean = GalnoToApplication.getAppComponents().featureFlags?.isBestieEntryShown() == true
        val isGirlUser: Boolean = lansaZaEnabledForEntry && RuntimeRegistry.getInstance().getUserConfig().user.gender == 0
        this.startActivity(MessageAiActivity.createBestieIntent(this.requireContext(), isGirlUser, lansaZaEnabledForEntry))
    }

    public fun ensureFragment(fragmentName: String) {
        // Hides the action bar when the presenter reports this name and a TheOne page exists.
        if (this.getPresenter()?.isSessionFragment(fragmentName) == true && this.theOneFragment != null) {
            this.getBinding()?.sessionAction.gone() 
        }
    }

    public fun dispatchAction(action: Int) {
        // Only action 11 is forwarded, and only to the session page.
        if (action == 11) {
            this.sessionFragment?.handleAction(11)
        }
    }

    public fun switchTab(targetName: String?) {
        // Null, empty or current names are ignored. Before the fragment is added, the name is kept
        // as the keyword for initParams or onViewStateRestored. Once added, the keyword is
        // cleared, and a nonzero TheOne status sends any target to the TheOne page.
        if (targetName.isNullOrEmpty()) {
        } else if (targetName != this.getPresenter()?.getSessionName2()) {
            if (this.isAdded()) {
                this.setKeyword(null) 
                if (RuntimeRegistry.getInstance().getUserConfig().theOneStatus != 0) {
                    this.switchToTheOneFragment() 
                    this.setStatusBarVisible(false) 
                } else {
                    var switchStatusBar: Boolean = true
                    when (targetName) {
                        "SessionFragment", "tab_session_renew_active" -> {
                            this.resumeCurrentTab() 
                            if (targetName == "tab_session_renew_active") {
                                this.sessionFragment?.onRenewActive() 
                            }
                            switchStatusBar = true
                        }
                        "FriendPostsFragment" -> {
                            this.showFriendPostsTab() 
                            switchStatusBar = true
                        }
                    }
                    // Every branch leaves the flag true, so an unknown name on status 0 only shows
                    // the status bar.
                    this.setStatusBarVisible(switchStatusBar) 
                }
            } else {
                this.setKeyword(targetName) 
            }
        }
    }

    private fun resumeCurrentTab() {
        // With a session page, that page is shown unless it is already current. Without one, the
        // default page is rebuilt and the session page is selected.
        if (this.sessionFragment != null) {
            val tabTitle: String? = this.getLikeMeRedirectView()?.getCurrentUserId()
            if (tabTitle != "SessionFragment") {
                this.showSessionFragment(tabTitle == "FriendPostsFragment")
            }
        } else {
            this.replaceCurrentTab() 
            this.showSessionPage(false) 
        }
    }

    private fun showFriendPostsTab() {
        // The first visit adds friend posts on top in rightFrame and hides the session page in
        // place rather than replacing it. Later visits switch show and hide, and do nothing when
        // friend posts is already current.
        if (this.friendPostsFragment == null) {
            this.bindFriendPostsFragment(PostNavigator.newPostPageFragment())
            val transaction = this.getChildFragmentManager().beginTransaction().add(this.getBinding()!!.rightFrame.getId(), this.friendPostsFragment!!)
            val sessionFragment: SessionFragment? = this.sessionFragment
            if (sessionFragment != null) {
                transaction.hide(sessionFragment)
            }
            transaction.commitFragmentTransaction()
            this.setSessionTabState(this.getLikeMeRedirectView()?.getCurrentUserId() == "SessionFragment")
        } else {
            val tabTitle: String? = this.getLikeMeRedirectView()?.getCurrentUserId()
            when (tabTitle) {
                "FriendPostsFragment" -> {
                    return
                }
                "SessionFragment" -> {
                    this.showFriendPostsFragment(true)
                }
                else -> {
                    this.showFriendPostsFragment(false)
                }
            }
        }
    }

    private fun bindSessionFragment(sessionFragment: SessionFragment) {
        // Wires the page to the activity's presenters and to this fragment as listener and tip
        // view, then stores it. The presenter values are null when the activity is not a
        // MainTabMvpActivity.
        sessionFragment.setShallNotification(this.getWrapperHost()) 
        sessionFragment.setSessionCallback(this.getLikeMeRedirectView()) 
        sessionFragment.setEventListener(this.getVisibilityView()) 
        sessionFragment.setCountCallback(this.getHostBridge()) 
        sessionFragment.setListener4(this) 
        sessionFragment.setTipListener(this) 
        this.sessionFragment = sessionFragment
    }

    private fun bindFriendPostsFragment(friendPostsFragment: FriendPostFragment) {
        friendPostsFragment.bottomView = this.getLikeMeRedirectView()
        friendPostsFragment.setTipView(this)
        this.friendPostsFragment = friendPostsFragment
    }

    private fun bindTheOneFragment(theOneFragment: TheOneSessionFragment) {
        theOneFragment.setNotifyHandler(this.getWrapperHost()) 
        theOneFragment.setHost(this.getLikeMeRedirectView()) 
        theOneFragment.setListener(this.getVisibilityView()) 
        this.theOneFragment = theOneFragment
    }

    private fun showPrivacyDialog(focus: Boolean) {
        if (!this.isDetached() && !this.onResume2()) {
            if (this.getContext() != null) {
                // The dialog's callback only dismisses it; focus is passed through to the dialog
                // factory.
                this.showImportantWindow(ChatItemViews.getInstance().createOptionItem(this.requireContext(), focus) { dismissLoginSheet(this) }, null)
            }
        }
    }

    private fun showReplyInput() {
        if (!this.isDetached() && !this.onResume2()) {
            if (this.getContext() != null) {
                // Logs the feedback popup event and opens a text input whose result goes to
                // onReplyInputResult.
                StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.popupGoodcommentFeedback) 
                this.showImportantWindow(ChatItemViews.getInstance().createInputView(this.requireActivity()) { comment -> onReplyInputResult(this, comment) }, null)
            }
        }
    }

    private fun showAppStoreCommentWindow() {
        // Builds a non-cancelable satisfaction window. The postpone action logs, asks the
        // presenter for a zero delay and closes the window; the chosen options go to
        // onFeedbackOptionSelected.
        val composeView: ComposeView = ComposeView(this.requireActivity())
        composeView.setContent {
            FeedbackExperienceScreen(
                {
                    StatisticsReporter.getInstance().trackPointFlag(AnalyticsEvents.popupGoodcommentFeedback, "下次再说")
                    this.getPresenter()?.delayAppStoreComment(0L)
                    this.dismissImportantWindow()
                },
                { option -> onFeedbackOptionSelected(this, option) }
            )
        } 
        WindowTags.setNotCancelable(composeView)
        this.showImportantWindow(composeView)
        // A stored user property is logged with the popup event and then removed, so a later show
        // does not log it again.
        val property: String? = StatisticsReporter.getInstance().getUserProperty(AnalyticsEvents.popupGoodcomment.key)
        if (property != null) {
            StatisticsReporter.getInstance().trackPointFlag(AnalyticsEvents.popupGoodcomment, property) 
        }
        StatisticsReporter.getInstance().removeUserProperty(AnalyticsEvents.popupGoodcomment.key)
    }

    private fun showAppStoreCommentGoodWindow() {
        // The dismiss action delays the comment prompt by 0. The rate action passes a much larger
        // delay and then opens the vendor market.
        val composeView: ComposeView = ComposeView(this.requireActivity())
        composeView.setContent {
            AppStoreReviewScreen(
                {
                    this.getPresenter()?.delayAppStoreComment(0L)
                    this.dismissImportantWindow()
                },
                {
                    this.getPresenter()?.delayAppStoreComment(28_944_000_000L)
                    this.dismissImportantWindow()
                    AppMarketLauncher.getInstance().openVendorMarket(this.requireActivity())
                }
            )
        } 
        WindowTags.setNotCancelable(composeView)
        this.showImportantWindow(composeView)
    }

    private fun showRatingsGuideInStoreDialog(showedTimes: MutableSet<String>) {
        // Swaps the "-3" marker for "-2" and saves the set before showing, so the next guide needs
        // only the short gap. The rate-now action stores just "-1", which stops the guide for
        // good, and opens the market; postponing only logs and closes.
        showedTimes.remove("-3")
        if (!showedTimes.contains("-2")) {
            showedTimes.add("-2")
        }
        PreferenceStoreProvider.getStore().putStringSet(AppStateStore.getRatingsGuideDialogShowedTime(), showedTimes) 
        if (!this.isDetached() && !this.onResume2() && this.getContext() != null) {
            this.showComposeWindow({
                RatingsInStoreGuideScreen(
                    {
                        this.dismissImportantWindow()
                        StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.popupRatingsGuideClick, "现在去评")
                        PreferenceStoreProvider.getStore().putStringSet(AppStateStore.getRatingsGuideDialogShowedTime(), setOf("-1"))
                        this.showRatingPrompt()
                    },
                    {
                        StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.popupRatingsGuideClick, "下次再说")
                        this.dismissImportantWindow()
                    }
                )
            }, cancelable = false)
            StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.popupRatingsGuide) 
        }
    }

    companion object {
        private fun hideTipBubbleTask(activity: MainTabSessionFragment) {
            activity.showLoadingPage() 
        }

        private fun onAddPostClicked(activity: MainTabSessionFragment) {
            if (!activity.isDetached() && !activity.onResume2() && activity.getContext() != null) {
                PostNavigator.openAddPost(activity.requireActivity(), "createPostFromPostPlus", source = "消息tab_动态列表_点击发布按钮")
            }
        }

        private fun onLansaZaClicked(activity: MainTabSessionFragment) {
            activity.getPresenter()?.onSessionShown()
        }

        private fun onEntryClicked(activity: MainTabSessionFragment, label: View) {
            activity.getPresenter()?.onSessionRefresh() 
        }

        private fun handleActionClick(activity: MainTabSessionFragment, isMale: Boolean) {
            // The click is dropped when RateLimiter.instance.tryAcquire(500L) returns false. True
            // opens the session tab and false opens friend posts.
            if (!RateLimiter.instance.tryAcquire(500L)) {
                return
            }
            if (isMale) {
                activity.resumeCurrentTab() 
            } else {
                activity.showFriendPostsTab() 
            }
        }

        private fun dismissLoginSheet(sheet: MainTabSessionFragment) {
            sheet.dismissImportantWindow()
        }

        private fun onReplyInputResult(activity: MainTabSessionFragment, comment: String?) {
            // A null comment means the user postponed: the input closes and the option dialog
            // opens without focus. Otherwise the text is passed to the presenter.
            if (comment == null) {
                activity.dismissImportantWindow()
                StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.popupGoodcommentFeedbackClick, "下次再说") 
                activity.showPrivacyDialog(false)
            } else {
                StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.popupGoodcommentFeedbackClick, "提交") 
                activity.dismissImportantWindow()
                activity.getPresenter()?.feedback(comment) 
            }
        }

        private fun onFeedbackOptionSelected(activity: MainTabSessionFragment, option: FeedbackOption) {
            // Very satisfied leads to the store review window. So-so delays the prompt by 0 and
            // shows a thank-you toast. Unsatisfied opens a feedback input and passes the largest
            // delay value given to delayAppStoreComment anywhere here.
            when (option) {
                FeedbackOption.VerySatisfied -> {
                    StatisticsReporter.getInstance().trackPointFlag(AnalyticsEvents.popupGoodcommentFeedback, "非常满意")
                    activity.dismissImportantWindow()
                    activity.showAppStoreCommentGoodWindow()
                }
                FeedbackOption.SoSo -> {
                    StatisticsReporter.getInstance().trackPointFlag(AnalyticsEvents.popupGoodcommentFeedback, "一般般")
                    activity.getPresenter()?.delayAppStoreComment(0L)
                    activity.dismissImportantWindow()
                    activity.showToast("提交成功，感谢您的反馈！")
                }
                FeedbackOption.Unsatisfied -> {
                    StatisticsReporter.getInstance().trackPointFlag(AnalyticsEvents.popupGoodcommentFeedback, "不满意")
                    activity.dismissImportantWindow()
                    activity.showComposeWindow({
                        FeedbackInputScreen(
                            {
                                activity.dismissImportantWindow()
                                activity.showPrivacyDialog(false)
                            },
                            { words -> activity.getPresenter()?.feedback(words) }
                        )
                    })
                    activity.getPresenter()?.delayAppStoreComment(3_153_600_000_000L)
                }
            }
        }

        private fun onRatingSelected(activity: MainTabSessionFragment, showedTimes: MutableSet<String>, rating: Int) {
            // Logs the rating with FeedbackHelper and closes the picker. A rating of 0 goes to the
            // store guide, 1 or 2 only shows a toast, and 3 or 4 stops the guide with "-1" and
            // asks for written feedback. Any other value only closes the picker.
            FeedbackHelper.showSatisfactionDialog(rating)
            activity.dismissImportantWindow()
            when (rating) {
                0 -> activity.showRatingsGuideInStoreDialog(showedTimes)
                1, 2 -> activity.showToastRes(2_131_823_385)
                3, 4 -> {
                    PreferenceStoreProvider.getStore().putStringSet(AppStateStore.getRatingsGuideDialogShowedTime(), setOf("-1"))
                    activity.showReplyInput() 
                }
            }
        }

    }

    /**
     * Holds the fragment weakly through WeakMainHandler. Any message re-enables the session
     * tracker, and onPause is the only sender, using message 0.
     */
    class SessionHandler(owner: MainTabSessionFragment) : WeakMainHandler<MainTabSessionFragment>(owner) {
        public override fun handleMessage(msg: Message) {
            GalnoToApplication.getUserSession().sessionTracker.enabled = true
        }

    }

}
