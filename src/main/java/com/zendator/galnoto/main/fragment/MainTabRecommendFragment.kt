package com.zendator.galnoto.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.player.PlayerView
import com.zendator.galnoto.expose.activity.ExposeEndActivity
import com.zendator.galnoto.R
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.model.MainTabRecommendModel
import com.zendator.galnoto.main.presenter.RecommendPresenter
import com.zendator.galnoto.main.views.RecommendActionLayout
import com.zendator.galnoto.recommend.fragment.ExploreFragment
import com.zendator.galnoto.recommend.fragment.RecommendEmptyBaseFragment
import com.zendator.galnoto.recommend.fragment.RecommendFragment
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import com.zendator.galnoto.views.ConfirmDialog2
import home.view.RecommendView
import main.view.LikeMeRedirectView
import main.view.VisibilityView

/**
 * 推荐tab: holds one recommend page at a time (RecommendFragment, RecommendEmptyFragment,
 * ExploreFragment or IxlaVoFragment), the one that MainTabRecommendModel names, under its action bar
 * (RecommendActionLayout: 推荐, and 小队 where the duo squads are open to the user). RecommendPresenter
 * drives it through RecommendView; the cards themselves live in RecommendFragment.
 */
class MainTabRecommendFragment : InputFragment<RecommendPresenter, ViewBinding>(), RecommendView {
    private var container: FrameLayout? = null
    private var actionLayout: RecommendActionLayout? = null
    /** A page that a route named before this tab had its view (MainTabMvpActivity.showMainTabRecommend). */
    private var pendingPage: String? = null
    private var currentPage: Fragment? = null
    private var currentPageName: String = ""
    private var recommendPageShown = false
    private var recommendFragment: RecommendFragment? = null
    /** The empty page; RecommendEmptyBaseFragment.newInstance makes it. */
    private var emptyPage: Fragment? = null
    private val recommendPresenter: RecommendPresenter? get() = presenter
    private val recommendModel: MainTabRecommendModel? get() = presenter?.model
    @get:JvmName("currentVisibilityView")
    private val visibilityView: VisibilityView? get() = currentPage as? VisibilityView

    /** Opens a profile or a purchase for a result; RecommendPresenter.onActivityResult takes it. */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            presenter?.onActivityResult(requireContext(), REQUEST_PROFILE, result.resultCode, result.data)
        }

    override fun createBinding(container: ViewGroup?): ViewBinding {
        val frame = FrameLayout(requireContext()).apply { id = android.R.id.tabcontent }
        this.container = frame
        val bar = RecommendActionLayout(requireContext())
        // Its actions: 0 the recommend page, 1 the duo squads' team page.
        bar.setActionClick { action ->
            when (action) {
                0 -> showPage(recommendPresenter?.getDefaultPage() ?: RECOMMEND)
                1 -> if (recommendModel?.canShowFragment(IXLAVO) == true) showPage(IXLAVO)
            }
        }
        actionLayout = bar
        val root = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(frame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        return ViewBinding { root }
    }

    /** The bar's team entry shows while the duo squads are open to the user; the page on screen is its tab at full strength. */
    private fun refreshActionLayout() {
        val bar = actionLayout ?: return
        bar.findViewById<View>(R.id.subtitleText).visibility =
            if (recommendModel?.canShowFragment(IXLAVO) == true) View.VISIBLE else View.GONE
        bar.findViewById<View>(R.id.titleText).alpha = if (currentPageName == IXLAVO) 0.5f else 1f
        bar.findViewById<View>(R.id.subtitleText).alpha = if (currentPageName == IXLAVO) 1f else 0.5f
    }

    override fun onResume() {
        super.onResume()
        refreshActionLayout()
    }

    /** The main activity shows toasts and loading; this tab is the view the presenter drives. */
    override fun createPresenter(): RecommendPresenter =
        RecommendPresenter(requireActivity() as PlayerView, this)

    override fun initParams(savedInstanceState: Bundle?) {}

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initListeners(savedInstanceState: Bundle?) {}

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val restored = savedInstanceState?.getString(KEY_PAGE)
        showPage(pendingPage ?: restored ?: recommendPresenter?.getDefaultPage() ?: RECOMMEND)
        pendingPage = null
        recommendPresenter?.initLocation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PAGE, currentPageName)
    }

    /**
     * Shows the page called [name], creating it the first time; the pages already made stay in the
     * child fragment manager, hidden.
     */
    private fun showPage(name: String) {
        val frame = container ?: return
        val manager = childFragmentManager
        val page = manager.findFragmentByTag(name) ?: createPage(name)
        val transaction = manager.beginTransaction()
        currentPage?.takeIf { it !== page }?.let { transaction.hide(it) }
        if (!page.isAdded) transaction.add(frame.id, page, name) else transaction.show(page)
        // Named the tab's page before the commit: the page, resumed or shown by it, asks getTabTag
        // whether it is the one on screen (IxlaVoFragment.isTabVisible).
        currentPage = page
        currentPageName = name
        transaction.commitNowAllowingStateLoss()
        when (page) {
            is RecommendFragment -> recommendFragment = page
            else -> if (name == RECOMMEND_EMPTY) emptyPage = page
        }
        recommendPresenter?.onRecommendFragmentChanged(name)
        refreshActionLayout()
    }

    private fun createPage(name: String): Fragment {
        val model = recommendModel
        return when (name) {
            RECOMMEND_EMPTY -> RecommendEmptyBaseFragment.newInstance(
                model?.outMissions, model?.recommendBrowsing ?: false, model?.afterLast ?: false,
                false, null, recommendPresenter?.showedAvatarList
            )
            EXPLORE -> ExploreFragment.newInstance()
            IXLAVO -> IxlaVoFragment.newInstance().apply { setTabListener(recommendPresenter?.windowController) }
            else -> RecommendFragment()
        }.also { (it as? BaseMainFragment<*, *>)?.mainFragmentListener = (activity as? MainTabMvpActivity)?.mainFragmentListener }
    }

    /** Drops the page called [name] so that the next showPage makes it anew. */
    private fun replacePage(name: String) {
        childFragmentManager.findFragmentByTag(name)?.let {
            childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        if (currentPageName == name) currentPage = null
        if (name == RECOMMEND) recommendFragment = null
        if (name == RECOMMEND_EMPTY) emptyPage = null
        showPage(name)
    }

    /** The name of the page on screen, e.g. "RecommendFragment" or "IxlaVoFragment". */
    fun getTabTag(): String = currentPageName

    /** Shows or hides the app-store comment window over the tab. */
    fun setCommentWindowVisible(visible: Boolean) {
        if (visible) {
            val content = AppStoreCommentContent(this)
            showImportantWindowDetailed({ content.renderContent() }, null, COMMENT_WINDOW, true, null, true)
        } else {
            dismissImportantWindowByTag(COMMENT_WINDOW)
        }
    }

    // region RecommendView
    override fun getMainActivity(): MainTabMvpActivity = requireActivity() as MainTabMvpActivity

    override fun getRecommendFragment(): RecommendFragment? = recommendFragment

    override fun getRecommendParams(): RecommendEmptyBaseFragment<*>? = emptyPage as? RecommendEmptyBaseFragment<*>

    override fun getResultLauncher(): ActivityResultLauncher<Intent> = launcher

    override fun replaceRecommendPage(smoothScroll: Boolean) = replacePage(RECOMMEND)

    override fun replaceRecommendEmptyPage(smoothScroll: Boolean) = replacePage(RECOMMEND_EMPTY)

    override fun showRecommendPage(smoothScroll: Boolean) =
        showPage(recommendPresenter?.getDefaultPage() ?: RECOMMEND)

    override fun appendCards(list: List<*>?) {
        recommendFragment?.appendSuggestInfo(list.orEmpty().filterIsInstance<SuggestInfoBean>())
    }

    /** A new list starts a new RecommendFragment with it. */
    override fun setRecommendList(list: List<*>?) {
        replacePage(RECOMMEND)
        appendCards(list)
    }

    // The expanded card is the after-match card over the stack: the host closes it (LikeMeRedirectView).
    override fun collapseCards() { input?.clearRedirectState() }

    override fun isCardExpanded(): Boolean = input?.isRedirectShown() ?: false

    override fun refreshCards() { input?.refreshCards() }

    override fun setSwipeEnabled(enabled: Boolean) { input?.setSwipeEnabled(enabled) }

    override fun resetFilter() { input?.setSwipeEnabled(true) }

    override fun showTips() { input?.setTipVisible(true) }

    override fun dismissTips() { input?.setTipVisible(false) }

    override fun updateCardRange(start: Int, end: Int) { visibilityView?.scrollToPosition(start) }

    override fun scrollToPosition(position: Int) { visibilityView?.scrollToPosition(position) }

    override fun setCurrentPage(page: Int) { visibilityView?.scrollToPosition(page) }

    override fun setPageIndex(index: Int) { visibilityView?.scrollToPosition(index) }

    override fun setLoadingMore(loading: Boolean) { visibilityView?.setFooterVisible(loading) }

    override fun showLoadingState() { visibilityView?.setLoadingVisible(true) }

    override fun onPageLoaded() { visibilityView?.setLoadingVisible(false) }

    override fun hideRefresh() { visibilityView?.setLoadingVisible(false) }

    override fun setGuideVisible(visible: Boolean) { visibilityView?.setHeaderVisible(visible) }

    /** No more cards: the presenter moves the tab to the empty page. */
    override fun showNoMoreHint() { recommendPresenter?.onRecommendEmpty(false, true, false) }

    override fun setBannerVisible(visible: Boolean) {
        if (visible) recommendFragment?.showCompleteBanner() else recommendFragment?.hideCompleteBanner()
    }

    override fun showPermissionHint() { recommendFragment?.showPreferenceGuide() }

    /** The location moved far: asks before the recommends are made again for [address]. */
    override fun showFilterResult(address: String?, location: List<*>?) {
        val dialog = ConfirmDialog2(requireContext())
        dialog.setTitleText("位置已变化")
            .setMessage("当前位置：${address.orEmpty()}，是否按新位置推荐？")
            .setConfirmText("按新位置推荐")
            .setCancelText("保持不变")
            .setButtonListener(CommentDialogListener(dialog, this, address.orEmpty(), location.orEmpty().filterIsInstance<Double>()))
            .show()
    }
    // endregion

    // region ScreenView
    override fun getLikeMeRedirectView(): LikeMeRedirectView? = input

    override fun getVisibilityView(): VisibilityView? = visibilityView

    override fun getTitleText(): String = currentPageName

    override fun onPageStart() { recommendPresenter?.startRecommend() }

    override fun restoreState(bundle: Bundle) {
        bundle.getString(KEY_PAGE)?.let { if (container == null) pendingPage = it else showPage(it) }
    }

    override fun showContent() = showPage(recommendPresenter?.getDefaultPage() ?: RECOMMEND)

    override fun onTabSelected(index: Int) {
        (currentPage as? TabSelectListener)?.onTabSelected(index)
    }
    // endregion

    // region RecommendListView
    /** The presenter reports whether the page now shown is a recommend page (full or empty). */
    override fun isRecommendPage(recommendPage: Boolean) {
        recommendPageShown = recommendPage
    }

    override fun isRecommendTabSelected(): Boolean = isVisible && recommendPageShown

    override fun onRecommendSlotChanged() {
        if (currentPageName == RECOMMEND || currentPageName == RECOMMEND_EMPTY) {
            showPage(recommendModel?.getDefaultRecommendPage() ?: RECOMMEND)
        }
    }

    override fun getLauncher(): ActivityResultLauncher<Intent> = launcher

    override fun refreshItem(item: String) { recommendFragment?.refreshRecommend() }

    override fun onProfileEdited() { recommendFragment?.editInfo() }

    override fun showRefreshing() { visibilityView?.setLoadingVisible(true) }

    override fun recreateRecommendPage() = replacePage(recommendModel?.getDefaultRecommendPage() ?: RECOMMEND)

    override fun reloadRecommend() { recommendFragment?.refreshRecommend() }

    /** The app-store feedback was sent: its window closes. */
    override fun showFeedbackResult(success: Boolean) {
        if (success) setCommentWindowVisible(false)
    }

    override fun showExposeNum(exposeNum: Int) { recommendFragment?.showExpose(exposeNum) }

    /** An exposure that ended (the window queue's "window_expose_end"): its end page, which tells the queue when it closes. */
    override fun showExposeResult(exposeNum: Int, likeNum: Int) {
        recommendFragment?.showExpose(null)
        ExposeEndActivity.start(requireContext(), exposeNum, likeNum)
    }

    override fun showLikeUserPhotos(urls: List<String>) { recommendParams?.showPhotos(urls) }

    override fun updateShowedAvatars(avatars: List<String>) { recommendParams?.updateShowedAvatars(avatars) }

    override fun setTipBarState(state: Int) { input?.setTipVisible(state == 1) }

    override fun setGuideBarState(state: Int) { visibilityView?.setHeaderVisible(state == 1) }
    // endregion

    companion object {
        private const val KEY_PAGE = "main_tab_recommend_page"
        private const val COMMENT_WINDOW = "window_app_store_comment"
        private const val REQUEST_PROFILE = 1001
        private const val RECOMMEND = "RecommendFragment"
        private const val RECOMMEND_EMPTY = "RecommendEmptyFragment"
        private const val EXPLORE = "ExploreFragment"
        private const val IXLAVO = "IxlaVoFragment"

        fun getPresenter(fragment: MainTabRecommendFragment): RecommendPresenter? = fragment.recommendPresenter

        fun getEmptyFragment(fragment: MainTabRecommendFragment): RecommendEmptyBaseFragment<*>? =
            fragment.emptyPage as? RecommendEmptyBaseFragment<*>
    }
}
