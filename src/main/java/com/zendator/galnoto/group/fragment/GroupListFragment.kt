/*
 * Shows a paged list of group posts in a RecyclerView. Pull-to-refresh is enabled only when the
 * presenter reports the list as refreshable, more items load as the list scrolls, and a floating
 * publish button shrinks away on downward scrolls and grows back on upward ones. The presenter
 * drives the screen through the GroupListView callbacks, and the fragment forwards scroll distance
 * and the first item's top offset to an optional ScrollListener set by its host. Publishing passes
 * login, face-certification and ban checks before routing to the publish screen. A one-time help
 * bubble appears on first display; it is deferred to onResume through pendingTasks when the
 * fragment isn't ready, and is removed on pause or after three seconds.
 */
package com.zendator.galnoto.group.fragment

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
import app.preferences.PreferenceStoreProvider
import cj.DimenResources
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.group.beans.GroupInfoBean
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.DialogBuilder
import com.zendator.galnoto.views.PopupTracker
import db.DelayHelper
import app.view3.gone
import app.view3.visible
import com.zendator.framework.data.base.BottomMenuItem
import id.GroupRouter
import kj.ChatRouter
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import mc.ReportRouter
import md.GroupListPresenter
import mj.LoginRouter
import n9.EmptyStateView
import nd.GroupListView
import nb.EndlessScrollListener
import rc.PrefKeys
import sf.BubbleGuideManager
import tc.EmptyViewBinding
import databinding.FragmentGroupListBinding
import xl.FaceCertifyRouter

/**
 * 找搭子帖子列表 Fragment.
 */
class GroupListFragment : BaseFragmentViewBinding<GroupListPresenter, FragmentGroupListBinding>(), GroupListView  {

    /**
     * Implemented by the host to follow this list: notifyScroll receives the offsets passed to
     * onScrollOffset, and notifyTopOffset receives the distance from the first item's top to the
     * list's top padding, sent only while item 0 is the first visible item.
     */
    interface ScrollListener {
        fun notifyScroll(scrollY: Int)
        fun notifyTopOffset(scrollY: Int)
    }

    private var layoutManager: LinearLayoutManager? = null
    /**
     * Set by the fade listeners when an animation starts and cleared when it ends; the scroll-up
     * branch cancels it before starting the grow animation.
     */
    private var currentAnimator: Animator? = null
    /**
     * Written only by the fade listeners: 1 and 2 at the start and end of shrinking, 3 and 0 at
     * the start and end of growing.
     */
    private var animationState = 0 //0，完全显示；1，渐隐中；2，隐藏；3，渐显中；
    /**
     * Filled by getEmptyLayout the first time the stub is inflated; keeping it stops inflate from
     * running again on later calls.
     */
    private var emptyViewBinding: tc.EmptyViewBinding? = null
    private var scrollListener: ScrollListener? = null

    /** 若当前正在显示找搭子帮助气泡，立即移除.  */
    private fun dismissHelpBubble() {
        // The tag is the one showHelpBubble registers with PopupTracker, so a popup tracked under
        // any other tag is left alone.
        if ("group_help_bubble" == currentTag) removeHelpBubble()
    }

    override fun onUserSelectedUid(uid: String) {
    }

    /**
     * The bubble is only considered for refreshable lists; if the fragment isn't ready yet, marker
     * 1 is queued and onResume shows the bubble instead.
     */
    override fun onFirstShow() {
        if (presenter?.isRefreshable() == true) {
            if (isReadyToShow) {
                showHelpBubble()
            } else {
                pendingTasks.add(1)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes the bubble so it isn't left showing while the fragment is paused.
        dismissHelpBubble()
    }

    override fun onResume() {
        super.onResume()
        // Consumes the marker queued by onFirstShow; removing it first means a later resume won't
        // show the bubble again through this path.
        if (pendingTasks.contains(1)) {
            pendingTasks.remove(1)
            showHelpBubble()
        }
        // The flag is cleared before reloading, so one request causes at most one reload. The list
        // reloads and jumps to the top only when the presenter also reports that a reload is
        // needed.
        if (GalnoToApplication.userSession.lockHelper.needsRefresh()) {
            GalnoToApplication.userSession.lockHelper.setNeedsRefresh(false)
            if (presenter?.needsReload() == true) {
                presenter?.refresh()
                scrollToTop()
            }
        }
    }

    override fun createBinding(container: ViewGroup?): FragmentGroupListBinding {
        return FragmentGroupListBinding.inflate(layoutInflater, container, false)
    }

    /**
     * The toolbar host acts as the state view: showState sets its retry callback, and
     * setupRecycler sizes it to the content height.
     */
    override fun getStateView() = binding?.toolbarHost

    override fun createPresenter(): GroupListPresenter {
        return GroupListPresenter(requireActivity(), this, this)
    }

    override fun openGroupChat(item: GroupInfoBean) {
        ChatRouter.openGroupChat(requireActivity(), item.uid, item.gId, 1, null)
    }

    override fun onScrollOffset(scrollY: Int) {
        scrollListener?.notifyScroll(scrollY)
    }

    /**
     * Offset 0 puts item 0 flush with the top of the list, rather than just scrolling it into
     * view.
     */
    override fun scrollToTop() {
        layoutManager?.scrollToPositionWithOffset(0, 0)
    }

    /**
     * Both branches show the list when showContent is true. Otherwise, when showContentOnly is
     * true, they hide the list and publish button and show the empty scroll area, with retry
     * reloading the first page. Only the refreshable branch also stops the refresh spinner. When
     * both flags are false, nothing changes.
     */
    override fun showState(showContent: Boolean, showContentOnly: Boolean) {
        if (presenter?.isRefreshable() == true) {
            // Ends the pull-to-refresh spinner whatever state follows.
            binding?.swipeRefresh?.isRefreshing = false
            if (showContent) {
                binding?.emptyScroll?.gone()
                binding?.recyclerView.visible()
            } else if (showContentOnly) {
                binding?.publishButton?.gone()
                binding?.recyclerView.gone()
                binding?.emptyScroll?.visible()
                // Retry restarts from the first page rather than continuing from the next one.
                getStateView()?.setOnRetryClickListener {
                    presenter?.loadFirstPage()
                }
            }
        } else {
            if (showContent) {
                binding?.emptyScroll.gone()
                binding?.recyclerView.visible()
            } else if (showContentOnly) {
                binding?.publishButton?.gone()
                binding?.recyclerView.gone()
                binding?.emptyScroll?.visible()
                getStateView()?.setOnRetryClickListener {
                    presenter?.loadFirstPage()
                }
            }
        }
    }

    override fun registerResultListener(receiver: Bundle?) {
        // Registered under "result_report", the key onGroupMoreClick looks up and hands to the
        // report screen, so that screen's result arrives here.
        registerForResult("result_report") { activityResult: ActivityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val result = activityResult.data?.getStringExtra("group_id")
                // The toast shows on any OK result, even one without a group id; only a non-empty
                // id is recorded, which lets the more menu refuse a second report of that group.
                showToast(2131822766)
                if (!result.isNullOrEmpty()) {
                    GalnoToApplication.userSession.lockHelper.addReportedGroup(result)
                }
            }
        }
    }

    override fun initViews(arguments: Bundle?) {
        setOnClickViews(binding?.publishButton)
        // Pull-to-refresh can only be triggered on refreshable lists.
        if (presenter?.isRefreshable() == true) {
            binding?.swipeRefresh?.isEnabled = true
            binding?.swipeRefresh?.setOnRefreshListener {
                presenter!!.refresh()
            }
        } else {
            binding?.swipeRefresh?.isEnabled = false
        }

        // layoutManager is created in setupRecycler, so setupRecycler has to run before this
        // method; if it is still null here, loadMore is never wired to scrolling.
        if (null != layoutManager) {
            binding?.recyclerView?.addOnScrollListener(object : EndlessScrollListener(layoutManager!!) {
                override fun onLoadMore() {
                    presenter?.loadMore()
                }
            })
        }
        // Tracks scroll direction and accumulated distance to decide when to shrink or grow the
        // publish button.
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // True once an animation has started for the current direction run, so each run starts
            // at most one animation.
            private var hasAniScrollUp = false
            private var firstScrollY = 0
            // Holds the dy that began the current direction run. Starting at 1 treats the initial
            // direction as downward, so the first upward dy counts as a change.
            private var secondScrollY = 1
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateScrollOffset()
                //判断滚动方向是否改变
                if (secondScrollY * dy < 0) {
                    firstScrollY = dy
                    secondScrollY = dy
                    hasAniScrollUp = false
                } else {
                    // Same direction, so the distance accumulates. For example, dy values of 4, 4
                    // and 4 total 12 on the third event, passing the 10 px threshold.
                    firstScrollY += dy
                    if (!hasAniScrollUp) {
                        // More than 10 px downward shrinks the button, but only while the fragment
                        // is resumed. Otherwise hasAniScrollUp stays false, so a later event in
                        // the same run can still trigger the animation.
                        if (firstScrollY > 10) {
                            if (isResumed) {
                                binding!!.publishButton.isClickable = false
                                val animatorX =
                                    ObjectAnimator.ofFloat(binding!!.publishButton, "scaleX", 1f, 0f)
                                val animatorY =
                                    ObjectAnimator.ofFloat(binding!!.publishButton, "scaleY", 1f, 0f)
                                val animatorSet = AnimatorSet()
                                animatorSet.duration = 500
                                // Only animatorX is handed to the listener, which records it as
                                // currentAnimator when the set starts.
                                animatorSet.addListener(ScrollFadeOutListener(this@GroupListFragment, animatorX))
                                animatorSet.playTogether(animatorX, animatorY)
                                animatorSet.start()
                                hasAniScrollUp = true
                            }
                        } else if (firstScrollY < -10) {
                            // Clicks stay off until ScrollFadeInListener re-enables them when the
                            // grow animation ends.
                            binding!!.publishButton.isClickable = false
                            if (currentAnimator != null) {
                                currentAnimator!!.cancel()
                            }
                            val animatorX =
                                ObjectAnimator.ofFloat(binding!!.publishButton, "scaleX", 0f, 1f)
                            val animatorY =
                                ObjectAnimator.ofFloat(binding!!.publishButton, "scaleY", 0f, 1f)
                            val animatorSet = AnimatorSet()
                            animatorSet.duration = 500
                            animatorSet.addListener(ScrollFadeInListener(this@GroupListFragment, animatorX))
                            animatorSet.playTogether(animatorX, animatorY)
                            animatorSet.start()
                            hasAniScrollUp = true
                        }
                    }
                }
            }
        })
    }

    override fun setupRecycler(arguments: Bundle?) {
        // Must exist before initViews attaches the endless-loading listener.
        layoutManager = InvalidContentLinearLayoutManager(requireContext())
        binding?.recyclerView?.setLayoutManager(layoutManager)
        binding?.recyclerView?.setAdapter(presenter!!.adapter())
        // Waits for the first layout pass with a non-zero height, then removes itself so it runs
        // once. The state view is made as tall as the content, and non-refreshable lists also give
        // it 100 dp of bottom padding.
        contentView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (contentView!!.height > 0) {
                    contentView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    binding?.toolbarHost?.layoutParams?.height = contentView!!.height
                    binding?.toolbarHost?.setPadding(0, 0, 0, if (presenter?.isRefreshable() == true) 0 else DimenResources.dpToPx(100))
                }
            }
        })
        // Non-refreshable lists drop all list padding; a null presenter skips this step.
        if (presenter?.isRefreshable() == false) {
            binding?.recyclerView?.setPadding(0,0,0,0)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when {
            // The publish button goes through the permission checks, and any other view is handled
            // by the base class.
            v == binding?.publishButton -> {
                checkPublishPermission()
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    override fun resetAll(receiver: Bundle?) {
        // A reset reloads from the first page only.
        presenter?.loadFirstPage()
    }

    /**
     * Builds a one-item sheet. Choosing the item opens the report screen with the launcher
     * registered in registerResultListener, unless this gId is already recorded as reported, in
     * which case a toast shows instead.
     */
    override fun onGroupMoreClick(position: Int, type: Int, uid: String, gId: String) {
        if (getHostActivity() == null) return
        if (isDetached) return
        val builder = BottomMenuView.Builder(requireActivity())
            .setCancelText(2131820571)
        builder.addItem(2131821369)
        val bottomMenuView = builder.build()
        bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onItemClick(menuItem: BottomMenuItem, menuPosition: Int) {
                dismissBottomMenu()
                // The reported set is filled by the result listener after a successful report.
                if (!GalnoToApplication.userSession.lockHelper.isGroupReported(gId)) {
                    ReportRouter.openGroupReport(
                        requireActivity(),
                        uid, gId, getResultListeners()["result_report"]
                    )
                } else {
                    showToast(2131821370)
                }
            }

            override fun onCancel() {
                dismissBottomMenu()
            }
        })
        addBottomMenu(bottomMenuView)
    }

    override fun onGroupJoin(position: Int, item: GroupInfoBean) {
        // requireActivity below throws when the fragment has no activity.
        if (getHostActivity() == null) return
        DelayHelper.delay(300L)
        GroupRouter.openGroupDetail(requireActivity(), item, position, true)
    }

    /**
     * The long-press sheet has one item that opens a confirmation dialog; only its confirm button
     * deletes the post through the presenter.
     */
    override fun onGroupLongClick(position: Int, item: GroupInfoBean) {
        if (getHostActivity() == null) return
        if (isDetached) return
        val bottomMenuView = BottomMenuView.Builder(requireActivity())
            .setCancelText(2131820783)
            .addItem(2131821367)
            .build()
        bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onItemClick(menuItem: BottomMenuItem, menuPosition: Int) {
                dismissBottomMenu()
                // Can be dismissed by tapping outside, which deletes nothing.
                val dialogBuilder = DialogBuilder(context)
                dialogBuilder.setTitleText(
                    GalnoToApplication.getInstance().getString(2131823278)
                )
                    .setContentText(
                        GalnoToApplication.getInstance().getString(2131822458)
                    )
                    .setCancelText(
                        GalnoToApplication.getInstance().getString(2131820783)
                    )
                    .setConfirmText(
                        GalnoToApplication.getInstance().getString(2131821175)
                    ).setOutsideCancelable(true)
                    .setButtonListener(GroupDeleteDialogListener(this@GroupListFragment, item))
                dialogBuilder.show()
            }

            override fun onCancel() {
                dismissBottomMenu()
            }
        })
        addBottomMenu(bottomMenuView)
    }

    /**
     * A true argument hides the list and shows the empty layout; false hides the empty layout and
     * shows the list and publish button. Within the true case, when the presenter has items, the
     * button is hidden and the empty layout gets an action that runs the publish checks. Otherwise
     * the button stays visible and the message depends on the tab type.
     */
    override fun showContent(hasContent: Boolean) {
        if (hasContent) {
            if (presenter?.hasItems() == true) {
                binding?.publishButton?.gone()
                getEmptyLayout()?.let {
                    it.showEmpty(
                        showAction = true,
                        onAction = { checkPublishPermission() }
                    )
                }
            } else {
                binding?.publishButton?.visible()
                getEmptyLayout()?.let {
                    it.showEmpty(
                        when {
                            // Tab types 1 and 2 each get their own message, and any other type
                            // passes null.
                            presenter?.currentTabType() == 1 -> {
                                "\u4f60\u8fd8\u6ca1\u6709\u53d1\u5e03\u627e\u642d\u5b50\u5e16\u5b50"
                            }
                            presenter?.currentTabType() == 2 -> {
                                "\u4f60\u8fd8\u6ca1\u6709\u6536\u85cf\u627e\u642d\u5b50\u5e16\u5b50"
                            }
                            else -> null
                        }
                    )
                }
            }
            binding?.recyclerView?.gone()
        } else {
            getEmptyLayout()?.hide()
            binding?.publishButton?.visible()
            binding?.recyclerView?.visible()
        }
    }

    /**
     * Inflates the stub only on the first call made while a binding exists; before the binding
     * exists this returns null.
     */
    fun getEmptyLayout(): EmptyStateView? {
        if (null == emptyViewBinding && null != binding) {
            emptyViewBinding = EmptyViewBinding.bind(
                binding!!.emptyStub.inflate()
            )
        }
        return emptyViewBinding?.root
    }

    override fun scrollListBy(scrollY: Int) {
        // Animates the scroll instead of jumping.
        binding?.recyclerView?.smoothScrollBy(0, scrollY)
    }

    /**
     * Passing null stops the scroll callbacks.
     */
    fun setScrollListener(l: ScrollListener?) {
        scrollListener = l
    }

    /** 首次访问时显示找搭子帮助气泡，3 秒后自动移除  */
    private fun showHelpBubble() {
        // Skipped without a host activity or while any fragment is on the back stack.
        if (getHostActivity() == null) return
        if (backStackCount() != 0) return
        val sharedPreferences = GalnoToApplication.getInstance().getPreferences()
        val key = PrefKeys.getGroupHelpShownKey()
        // Once the flag is written, later calls skip the bubble.
        if (!sharedPreferences.getBoolean(key, false)) {
            // Positioned at the status bar height plus a dimension minus 12 dp. Clicking the
            // bubble opens the help screen and removes the bubble.
            val bubble = BubbleGuideManager.getInstance().createHelpBubble(
                requireActivity(),
                GalnoToApplication.getGalnoToData().deviceInfo.getStatusBarHeight()
                        + getDimensionPx(2131166112) - DimenResources.dpToPx(12),
                this
            ) {
                GroupRouter.openGroupHelp(requireActivity())
                removeHelpBubble()
            }
            showPopup(bubble)
            // The timed removal goes through dismissHelpBubble, so after 3 seconds it removes only
            // a popup still tracked under this bubble's tag.
            binding?.root?.postDelayed({ dismissHelpBubble() }, 3000)
            // This tag must match the one checked in dismissHelpBubble.
            PopupTracker.getInstance().track(bubble, "group_help_bubble")
            // Written right after showing, so the bubble counts as seen even if it is dismissed at
            // once.
            PreferenceStoreProvider.getStore().putBoolean(key, true)
        }
    }

    /** 从 RecyclerView 滚动事件更新列表顶部偏移量  */
    private fun updateScrollOffset() {
        // For example, a first item at top 20 with top padding 20 reports 0; after scrolling 30 px
        // its top is -10, which reports -30.
        if (null == binding || null == layoutManager) return
        val firstPosition = layoutManager!!.findFirstVisibleItemPosition()
        if (firstPosition == 0) {
            val firstView = layoutManager!!.findViewByPosition(0)
            if (null != firstView) {
                val gap = firstView.top - binding!!.recyclerView.paddingTop
                scrollListener?.notifyTopOffset(gap)
            }
        }
    }

    /**
     * Checks run in order: login, face certification, then the publish ban. The first failing
     * check shows a dialog or toast and stops before the publish screen opens.
     */
    private fun checkPublishPermission() {
        if (getHostActivity() == null) return
        if (!GalnoToApplication.getSessionManager().isLoggedIn()) {
            // Outside taps don't close this dialog, so the user has to pick a button.
            val dialogBuilder = DialogBuilder(requireActivity())
            dialogBuilder.setContentText(getStyledString(2131821357))
                .setConfirmText(getString(2131822660))
                .setCancelText(getString(2131820783)).setOutsideCancelable(false)
                .setButtonListener(LoginDialogListener(dialogBuilder, this))
            dialogBuilder.show()
            return
        }
        if (!GalnoToApplication.getMyProfile().isFaceCertified()) {
            val dialogBuilder = DialogBuilder(requireActivity())
            dialogBuilder.setContentText(getStyledString(2131821359))
                .setConfirmText(getString(2131821867))
                .setCancelText(getString(2131820783)).setOutsideCancelable(false)
                .setButtonListener(CertifyDialogListener(dialogBuilder, this))
            dialogBuilder.show()
        } else {
            if (GalnoToApplication.userSession.lockHelper.isPublishBanned()) {
                toast("\u4f60\u56e0\u8fdd\u89c4\u884c\u4e3a\uff0c\u5df2\u88ab\u9650\u5236\u53d1\u5e03\u627e\u642d\u5b50\u5e16\u5b50")
            } else {
                if (getHostActivity() != null) {
                    GroupRouter.openPublish(requireActivity())
                }
            }
        }
    }

    /**
     * Deletion happens only on confirm, after the open dialogs are dismissed.
     */
    private class GroupDeleteDialogListener(private val fragment: GroupListFragment, private val bean: GroupInfoBean) :
        DialogBuilder.Listener {
        override fun onCancel() {
            fragment.dismissDialogs()
        }

        override fun onConfirm() {
            fragment.dismissDialogs()
            fragment.presenter?.deleteGroup(bean)
        }
    }

    /**
     * Confirming starts face certification from the fragment itself.
     */
    private class CertifyDialogListener(
        private val dialog: DialogBuilder,
        private val fragment: GroupListFragment
    ) : DialogBuilder.Listener {
        override fun onCancel() {
            dialog.dismiss()
        }

        override fun onConfirm() {
            dialog.dismiss()
            FaceCertifyRouter.startCertify(fragment)
        }
    }

    /**
     * Confirming dismisses the dialog and opens the login screen.
     */
    private class LoginDialogListener(
        private val dialog: DialogBuilder,
        private val fragment: GroupListFragment
    ) : DialogBuilder.Listener {
        override fun onCancel() {
            dialog.dismiss()
        }

        override fun onConfirm() {
            dialog.dismiss()
            LoginRouter.openLogin(fragment.requireActivity())
        }
    }

    /**
     * Keeps the button unclickable while it grows, then re-enables clicks and clears
     * currentAnimator when the animation ends.
     */
    private class ScrollFadeInListener(
        private val fragment: GroupListFragment,
        private val animator: ObjectAnimator
    ) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            fragment.currentAnimator = null
            fragment.animationState = 0
            if (fragment.binding != null) {
                fragment.binding!!.publishButton.isClickable = true
            }
        }

        override fun onAnimationStart(animation: Animator) {
            fragment.currentAnimator = animator
            fragment.animationState = 3
            if (fragment.binding != null) {
                fragment.binding!!.publishButton.isClickable = false
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Leaves the button unclickable after it ends, since it is then scaled to zero; only the end
     * of a grow animation makes it clickable again.
     */
    private class ScrollFadeOutListener(
        private val fragment: GroupListFragment,
        private val animator: ObjectAnimator
    ) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            fragment.currentAnimator = null
            fragment.animationState = 2
            if (fragment.binding != null) {
                fragment.binding!!.publishButton.isClickable = false
            }
        }

        override fun onAnimationStart(animation: Animator) {
            fragment.currentAnimator = animator
            fragment.animationState = 1
            if (fragment.binding != null) {
                fragment.binding!!.publishButton.isClickable = false
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
