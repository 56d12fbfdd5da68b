/*
 * Shows a scrollable list of group posts whose data, paging and actions come from a
 * GroupListPresenter, with the fragment acting as its IGroupListView. The presenter calls back
 * into it to end requests, switch the empty page, open bottom menus and dialogs, or navigate.
 * initView sets the layout manager and adapter, and initEvent attaches the load-more listener only
 * if that layout manager is already set. Scrolling shrinks or restores the add-post button through
 * animation state shared in addPostAnimatorStatus and addPostAnimator. The first resume starts the
 * initial load, and each time the fragment becomes visible it may show a deferred help bubble,
 * force a refresh and post a feed-show statistics event.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import bottomitem.Payload
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.framework.utils.StringUtils
import com.zendator.framework.widget.page.empty.PageEmptyView
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.library.views.loading.PageLoadingView
import com.zendator.library.views.loadmore.OnRecyclerScrollLoadMoreListener
import com.zendator.shared.data.message.MessageListBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.base.report.ReportGate
import com.zendator.galnoto.group.GroupGate
import com.zendator.galnoto.group.GroupLikeAnimationHelper
import com.zendator.galnoto.group.GroupMessageJumpHelper
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.getString as getResString
import com.zendator.galnoto.user.ChatPreviewGate
import com.zendator.galnoto.views.CommonDialog
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import kotlin.Pair
import databinding.FragmentGroupListBinding
import databinding.GroupEmptyBinding

class GroupListFragment : BaseFragmentViewBinding<GroupListPresenter, FragmentGroupListBinding>(),
    IGroupListView {

    /**
     * Receives forbidden-user codes, banner eligibility changes and new-post notices forwarded
     * from the presenter; while it is null those events are dropped.
     */
    var onGroupListListener: OnGroupListListener? = null
    /**
     * Used only by checkHelpBubble to ask the host to show the help bubble.
     */
    var onGroupListListener2: OnGroupListListener2? = null

    /**
     * Set in initView; initEvent's load-more hookup and scrollToTop do nothing while it is still
     * null.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Bound lazily from the empty-view stub on the first read of pageEmptyView. It is cached
     * because a ViewStub can be inflated only once.
     */
    private var groupEmptyBinding: GroupEmptyBinding? = null


    override fun generatePresenter() = GroupListPresenter(requireActivity(), this, this)

    override fun generateViewBinding(container: ViewGroup?): FragmentGroupListBinding = FragmentGroupListBinding.inflate(layoutInflater, container, false)

    override fun createExecute(savedInstanceState: Bundle?) {
    }

    /**
     * Inflates the stub on first access when a binding exists; returns null if the binding is gone
     * and nothing was inflated before.
     */
    override val pageEmptyView: PageEmptyView?
        get() {
            groupEmptyBinding ?: let {
                binding?.let {
                    groupEmptyBinding = GroupEmptyBinding.bind(it.emptyStub.inflate())
                }
            }

            return groupEmptyBinding?.root
        }

    override fun getPageLoadingView(): PageLoadingView? = binding?.loadingView

    override fun initData(savedInstanceState: Bundle?) {
        // The key "result_report" must match the lookup in showBottomReport's
        // activityResultLauncherMap access. On RESULT_OK a toast is shown and the returned group
        // id is recorded in the group cache, so checkReport later blocks a second report of the
        // same group; a missing or empty id only shows the toast.
        registerActivityResultLauncher("result_report") { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val gid = result.data?.getStringExtra("group_id")
                showToast(2131823485)
                if (!gid.isNullOrEmpty()) GalnoToApplication.getAppRunCache().groupCache.addReportGid(gid)
            }
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        // Taps on the add-post button reach onClick through a guard against quick double taps.
        registerViewClickNoQuickDoubleClick(binding?.ivAddPost)

        // Pull-to-refresh exists only on the main page; other lists cannot be refreshed by
        // swiping.
        if (presenter?.isMainPage == true) {
            binding?.refreshLayout?.setEnabled(true)
            binding?.refreshLayout?.setOnRefreshListener {
                presenter!!.refreshGroup()
            }
        } else {
            binding?.refreshLayout?.setEnabled(false)
        }



        layoutManager?.let {
            binding?.rvGroup?.addOnScrollListener(object : OnRecyclerScrollLoadMoreListener(it) {
                override fun onLoadMore() {
                    presenter?.loadMore()
                }
            })
        }

        // Tracks a running scroll distance per direction and starts at most one animation per run:
        // shrink once it passes 10 pixels with positive dy, restore once it drops below -10. For
        // example dy values 4, 4, 4 give offsets 4, 8, 12 and shrink on the third event. A later
        // dy of -3 flips the direction, restarting at -3, and -5 then -5 reach -13 and restore.
        binding?.rvGroup?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Set after an animation starts and cleared only when the scroll direction flips, so
            // continued scrolling in one direction starts nothing more.
            private var mainHasAnimed = false
            private var scrollOffset = 0
            // Starts positive, so the first downward scroll counts as a continuation and
            // accumulates at once. A dy of 0 gives a product of 0, never a flip.
            private var currentDirection = 1

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // A negative product means dy has the opposite sign to the stored direction, so
                // the offset restarts from this dy.
                if (currentDirection * dy < 0) {
                    scrollOffset = dy
                    currentDirection = dy
                    mainHasAnimed = false
                } else {
                    scrollOffset += dy

                    if (!mainHasAnimed) {
                        if (scrollOffset > 10) {
                            // When not resumed, the shrink is skipped and mainHasAnimed stays
                            // false, so the next scroll event in the same direction tries again.
                            if (!isResumed) return
                            binding!!.ivAddPost.let {
                                // Disabled before the animation starts so a tap during the shrink
                                // cannot open post creation.
                                it.isClickable = false
                                val scaleXAnimator = ObjectAnimator.ofFloat(it, "scaleX", 1f, 0f)
                                val scaleYAnimator = ObjectAnimator.ofFloat(it, "scaleY", 1f, 0f)

                                val animatorSet = AnimatorSet()
                                animatorSet.duration = 500L
                                animatorSet.addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {
                                        // Stores the scaleX animator so the restore branch can
                                        // cancel a shrink still running.
                                        addPostAnimator = scaleXAnimator
                                        addPostAnimatorStatus = 1
                                        binding?.ivAddPost?.isClickable = false
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        addPostAnimator = null
                                        // State 2 means fully hidden; the button stays unclickable
                                        // until a restore ends.
                                        addPostAnimatorStatus = 2
                                        binding?.ivAddPost?.isClickable = false
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                    }


                                    override fun onAnimationRepeat(animation: Animator) {
                                    }
                                })
                                animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
                                animatorSet.start()

                                mainHasAnimed = true
                            }

                        } else if (scrollOffset < -10) {
                            binding!!.ivAddPost.let {
                                it.isClickable = false
                                // Cancels any shrink still in progress before scaling back up from
                                // 0.
                                addPostAnimator?.cancel()
                                val scaleXAnimator = ObjectAnimator.ofFloat(it, "scaleX", 0f, 1f)
                                val scaleYAnimator = ObjectAnimator.ofFloat(it, "scaleY", 0f, 1f)

                                val animatorSet = AnimatorSet()
                                animatorSet.duration = 500L
                                animatorSet.addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {
                                        addPostAnimator = scaleXAnimator
                                        addPostAnimatorStatus = 3
                                        binding?.ivAddPost?.isClickable = false
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        addPostAnimator = null
                                        addPostAnimatorStatus = 0
                                        // The button becomes clickable again only when the restore
                                        // has finished, which returns the state to 0.
                                        binding?.ivAddPost?.isClickable = true
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                    }


                                    override fun onAnimationRepeat(animation: Animator) {
                                    }
                                })
                                animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
                                animatorSet.start()

                                mainHasAnimed = true
                            }
                        }
                    }
                }

            }
        })
    }

    // 0-正常状态；1-正在进行消失动画效果；2-处于消失状态；3-正在进行恢复动画效果
    var addPostAnimatorStatus = 0
    /**
     * Holds the scaleX animator of the shrink or restore in progress and is null when none runs;
     * only the animation listeners above write it.
     */
    var addPostAnimator: Animator? = null



    override fun initView(savedInstanceState: Bundle?) {
        // Must be assigned before initEvent runs, or the load-more listener is never attached.
        layoutManager = InvalidContentLinearLayoutManager(requireContext())

        binding?.rvGroup?.setLayoutManager(layoutManager)
        // The adapter is the presenter's load-more decorator, so the presenter must already exist
        // here.
        binding?.rvGroup?.adapter = presenter!!.loadMoreDecorator

        // Waits for the first layout pass with a nonzero height, then removes itself so the sizing
        // runs once. The loading view is stretched to the full root height, and non-main pages get
        // a 100 dp bottom padding on it.
        root!!.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (root!!.getHeight() > 0) {
                    root!!.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    binding?.loadingView?.layoutParams?.height = root!!.height
                    val bottomPadding = if (presenter?.isMainPage == true) 0 else 100.dp()
                    binding?.loadingView?.let {
                        it.setPadding(0, 0, 0, bottomPadding)
                    }
                }
            }
        })
    }

    override fun insertItem(position: Int) {
    }

    /**
     * Chooses title, statistics point label, subtitle and content for either post creation or
     * private chat. jump is only handed to the helper as its callback, so the helper decides
     * whether it runs.
     */
    override fun checkJump(create: Boolean, jump: () -> Unit) {
        val jumpTitle = if (create) R.string.message_jump_create_jump_title else R.string.message_jump_chat_jump_title
        val jumpPoint = if (create) "找搭子-发布帖子" else "找搭子-私信"
        val jumpSubTitle =
            if (create) R.string.message_jump_create_jump_sub_title else R.string.message_jump_chat_jump_sub_title
        val jumpContent =
            if (create) R.string.message_jump_create_jump_content else R.string.message_jump_chat_jump_content

        GroupMessageJumpHelper.checkMessageJump(
            requireActivity(),
            jumpTitle,
            jumpPoint,
            jumpSubTitle,
            jumpContent,
        ) {
            jump()
        }
    }

    override fun jumpDetail(positionImage: Int, group: GroupInfoBean) {
        // Returns early without an attached activity, because requireActivity below would throw.
        if (activity == null) return
        GlobalClickInterceptor.delayClick(300)
        GroupGate.jumpGroupImageDetail(requireActivity(), group, positionImage, true)
    }

    override fun jumpMessage(uid: String) {
        GroupMessageJumpHelper.jumpMessage(uid)
    }

    /**
     * The gender passed to the toast text and the preview is fixed at 1. banType 1 and 2 each show
     * their own limit toast and stop; null or any other value opens the preview.
     */
    override fun jumpUserPreview(group: GroupInfoBean) {
        val gender = 1
        group.banType?.let {
            when (it) {
                1 -> {
                    showToast(getString(R.string.message_preview_limit, StringUtils.getGenderText(gender)))
                    return
                }

                2 -> {
                    showToast(getString(R.string.message_preview_chat_limit, StringUtils.getGenderText(gender)))
                    return
                }
            }
        }

        ChatPreviewGate.showPreviewInfoFromGroup(requireActivity(), group.uid, group.gId, gender, null)
    }

    /**
     * Every network failure code is forwarded to the host as onUserForbidden.
     */
    override fun netFail(code: Int) {
        onGroupListListener?.onUserForbidden(code)
    }

    override fun newLike() {
        GroupLikeAnimationHelper.showLikeEffect(requireContext(), this)
    }

    /**
     * A null view is ignored; only the add-post button is handled here, all others go to the base
     * class.
     */
    override fun onClick(v: View?) {
        v?.let {
            if (v == binding?.ivAddPost) {
                createGroup()
            } else {
                super.onClick(v)
            }
        }
    }

    override fun onFemaleOnlyPelnoVelBannerEligibilityChanged(show: Boolean) {
        onGroupListListener?.onFemaleOnlyPelnoVelBannerEligibilityChanged(show)
    }

    /**
     * Becoming unhidden counts as visible only while resumed; with onResume's isHidden check this
     * covers both ways the fragment can appear.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            if (isResumed) {
                fragmentVisible()
            }
        }
    }

    override fun onNewPostAdd() {
        onGroupListListener?.onNewPostAdd()
    }

    /**
     * Both branches behave alike, except that the main page also stops the refresh indicator.
     * Success hides the loading area and shows the list. A failed first load hides the list and
     * add button and offers a retry that calls getGroup again. A failed later load changes nothing
     * else.
     */
    override fun onRequestFinish(success: Boolean, firstTime: Boolean) {
        if (presenter?.isMainPage == true) {
            binding?.refreshLayout?.isRefreshing = false

            if (success) {
                binding?.loadingScroll?.gone()
                binding?.rvGroup.visible()
            } else if (firstTime) {
                binding?.ivAddPost?.gone()
                binding?.rvGroup.gone()
                binding?.loadingScroll?.visible()

                getPageLoadingView()?.showPageRetry {
                    presenter?.getGroup()
                }
            }

        } else {
            if (success) {
                binding?.loadingScroll.gone()
                binding?.rvGroup.visible()
            } else if (firstTime) {
                binding?.ivAddPost?.gone()
                binding?.rvGroup.gone()
                binding?.loadingScroll?.visible()

                getPageLoadingView()?.showPageRetry {
                    presenter?.getGroup()
                }
            }
        }
    }

    override fun onResume() {
        // The initial load is requested only on the first resume, as signalled by firstOnResume.
        if (firstOnResume) {
            presenter?.getGroup()
        }
        super.onResume()

        if (!isHidden) {
            fragmentVisible()
        }
    }

    override fun onScrollWhenHideAll(scrollY: Int) {
        // Scrolls the list vertically by scrollY pixels with animation.
        binding?.rvGroup?.smoothScrollBy(0, scrollY)
    }

    override fun removeItem(position: Int) {
    }

    override fun routePrivateMessage(gid: String, group: GroupInfoBean, messageListBean: MessageListBean?) {
        if (activity == null) return

        // The helper's callback gives a user id that the presenter then registers as read.
        GroupMessageJumpHelper.routePrivateMessage(requireActivity(), gid, group, messageListBean) {
                uid ->
            presenter?.registerReadMessage(uid)
        }
    }

    override fun scrollToTop() {
        // Jumps straight to the first item with no offset, without animating.
        layoutManager?.let {
            it.scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * Builds a one-item menu; choosing the item opens a confirm dialog, and only its positive
     * button asks the presenter to delete the captured group. The listener's own position
     * parameter shadows the outer one and is not used.
     */
    override fun showBottomDelete(position: Int, group: GroupInfoBean) {
        if (activity == null || isDetached) return
        val bottomMenuView = BottomMenuView.Builder(requireActivity())
            .setCancelRes(R.string.common_cancel)
            .addItemWithSub(getString(R.string.postgroup_pst_delete_button), null)
            .build()

        bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {

            override fun onItemClick(item: Payload, position: Int) {
                dismissBottomView()

                val commonDialog = CommonDialog(requireActivity())
                val configuredDialog = commonDialog
                    .setTitle(GalnoToApplication.getInstance().getString(R.string.delete_dialog_title))
                    .setMessage(GalnoToApplication.getInstance().getString(R.string.delete_dialog_message))
                    .setNegative(GalnoToApplication.getInstance().getString(R.string.common_cancel))
                    .setPositive(GalnoToApplication.getInstance().getString(R.string.delete))

                configuredDialog.withOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                    override fun onNegativeClick() {
                        dismissImportantWindow()
                    }

                    override fun onPositiveClick() {
                        dismissImportantWindow()

                        presenter?.deleteGroupNet(group)
                    }
                })
                commonDialog.show()
            }

            override fun onTitleClick() {
                dismissBottomView()
            }


        })

        showBottomView(bottomMenuView)
    }

    /**
     * Offers one report item. If the group cache already lists gid as reported, only a toast
     * appears; otherwise the report screen starts with the launcher registered in initData, whose
     * result then marks gid reported.
     */
    override fun showBottomReport(position: Int, gender: Int, uid: String, gid: String) {
        if (activity == null || isDetached) return


        val builder = BottomMenuView.Builder(requireActivity()).setCancelRes(2131820571)

        builder.addItemWithSub(getString(R.string.report_b3), null)

        val bottomMenuView = builder.build()

        bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {

            override fun onItemClick(item: Payload, position: Int) {
                dismissBottomView()
                if (!GalnoToApplication.getAppRunCache().groupCache.checkReport(gid)) {
                    ReportGate.startGroupReport(
                        requireActivity(),
                        uid,
                        gid,
                        activityResultLauncherMap["result_report"]
                    )
                } else {
                    showToast(R.string.group_has_reported)
                }
            }

            override fun onTitleClick() {
                dismissBottomView()
            }


        })

        showBottomView(bottomMenuView)
    }

    /**
     * For type 0 on the same-city or long list, the add button stays and a fixed text is shown,
     * with isLong chosen first: same-city and long both set give the long text. Otherwise, when
     * showAddIfEmpty is set, the floating button hides and the empty page itself offers creation.
     * In the remaining case type 1 or 3 gets its own text and other types pass null. A non-empty
     * list hides the empty page and shows list and button.
     */
    override fun updateEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            if (presenter?.type == 0 && (presenter?.isSameCity == true || presenter?.isLong == true)) {
                binding?.ivAddPost?.visible()

                val emptyText =
                    if (presenter?.isLong == true) "目前没有长期搭子帖子" else "你所在的城市\n当前没有找搭子帖子"
                pageEmptyView?.showPageEmpty(emptyText)
            } else {
                if (presenter?.showAddIfEmpty == true) {
                    binding?.ivAddPost?.gone()
                    pageEmptyView?.showPageEmpty(
                        onClick = { createGroup() })
                } else {
                    binding?.ivAddPost?.visible()

                    val emptyText = when (presenter?.type) {
                        1 -> "你还没有发布找搭子帖子"
                        3 -> "你还没有点赞过帖子"
                        else -> null
                    }
                    pageEmptyView?.showPageEmpty(emptyText)
                }

            }
            binding?.rvGroup?.gone()
        } else {
            pageEmptyView?.hidePageEmpty()
            binding?.ivAddPost?.visible()
            binding?.rvGroup?.visible()
        }
    }

    private fun createGroup() {
        // Creation first passes the jump check; after that a block flag in the group cache turns
        // the attempt into a toast instead of opening the create screen.
        checkJump(true) {
            if (GalnoToApplication.getAppRunCache().groupCache.block) {
                showToast(getResString(R.string.group_create_black_tip))
            } else {
                jumpCreateGroup()
            }
        }
    }

    private fun fragmentVisible() {
        // Marker 1 is added by createOfFavorite when the fragment was not fully shown; it is
        // removed here so the deferred bubble check runs only once.
        if (restartExecute.contains(1)) {
            restartExecute.remove(1)
            checkHelpBubble()
        }
        // The flag is cleared even when no load has succeeded yet, in which case no refresh or
        // scroll happens.
        if (GalnoToApplication.getAppRunCache().groupCache.mainPageUnAvailability) {
            GalnoToApplication.getAppRunCache().groupCache.mainPageUnAvailability = false
            //进行一次刷新
            if (presenter?.loadedSuccess == true) {
                presenter?.refreshGroup()
                scrollToTop()
            }
        }
        // The event's type value is a tab label when the profile has same-city set or the
        // long-group test is on, and a single no-tab label otherwise.
        StatisticsManager.getInstance().postEvent(
            PointConstants.playmates_feed_show,
            Pair(
                "type",
                when {
                    // A missing test kit counts as long-group off.
                    AccountRuntimeServices.myProfileStore.get().hasSameCity == true || (GalnoToApplication.getAbTestKit()?.longGroup ?: false) -> {
                        if (presenter?.isSameCity == true) "同城tab" else if (presenter?.isLong == true) "长期搭子tab" else "推荐tab"
                    }

                    else                                -> {
                        "不分tab"
                    }
                }
            )
        )
    }

    /**
     * The bubble is shown at most once per preference store: the flag is checked first and set
     * after asking the host to show it.
     */
    private fun checkHelpBubble() {
        if (activity != null) {
            if (PreferenceServices.getStore().getBoolean(
                    LoginSettingKey.GROUP_MAIN_BUBBLE_SHOWED,
                    false
                )
            ) return
            onGroupListListener2?.showGroupMineHelp()
            PreferenceServices.getStore().put(LoginSettingKey.GROUP_MAIN_BUBBLE_SHOWED, true)
        }
    }

    override fun createOfFavorite() {
        // Acts only on the main page when the model's mainType is 0. If fully shown the bubble
        // check runs now, otherwise marker 1 defers it to fragmentVisible.
        if (presenter?.isMainPage == true && (presenter?.model as GroupListModel?)?.mainType == 0) {
            if (isFullShow()) {
                checkHelpBubble()
            } else {
                restartExecute.add(1)
            }
        }
    }

    private fun jumpCreateGroup() {
        // Skips navigation when no activity is attached, since requireActivity would throw.
        activity?.let {
            GroupGate.jumpCreate(requireActivity())
        }
    }

    /**
     * Implemented by the host to receive events the presenter reports through this fragment.
     */
    interface OnGroupListListener {
        fun onUserForbidden(code: Int)
        fun onFemaleOnlyPelnoVelBannerEligibilityChanged(show: Boolean)
        fun onNewPostAdd()
    }

    /**
     * Implemented by the host to show the help bubble the first time checkHelpBubble allows it.
     */
    interface OnGroupListListener2 {
        fun showGroupMineHelp()
    }
}
