/*
 * Shows a two-column grid of users who liked the current user, with a count header, a collapsing
 * title bar and prompts to buy a privilege. LikedMeSomePresenter owns the data and the adapter and
 * calls back into this fragment through LikedMeView to show load failures, the empty state,
 * counts, privilege mode and matches. initView must run before initEvent, because
 * setupRecyclerView creates the lateinit layout manager that the scroll listeners and span lookup
 * read. The pay scroll listener is attached only while the profile lacks black privilege. A
 * payPending flag keeps more than one pay window from opening at a time.
 */
package com.zendator.galnoto.user.liked.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.event.EventData
import app.event.bus.EventBus
import com.zendator.library.views.InvalidContentGridLayoutManager
import com.zendator.library.views.loading.PageLoadingView
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.recommend.activity.RecommendMatchedActivity
import com.zendator.galnoto.recommend.activity.RecommendSuperMessageDetailActivity
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.tools.LikedMeUtils
import com.zendator.galnoto.user.activity.PreviewCtrlActivity
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.screen.liked.bean.LikedMeUsersBean
import com.zendator.galnoto.user.liked.presenter.LikedMeSomePresenter
import com.zendator.library.tools.ViewUtils
import loadmore.ScrollEndListener
import og.PayDialogDelegate
import og.PayDialogShower
import og.PayWindowCallback
import rf.LikedMeView
import app.util2.DensityUtils
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import z9.LikedMeSomeBinding
import kotlin.math.abs

class LikedMeSomeFragment :
    BaseFragmentViewBinding<LikedMeSomePresenter, LikedMeSomeBinding>(),
    LikedMeView, PayDialogShower by PayDialogDelegate() {

    /**
     * Created on the first switch to black privilege mode, then only shown or hidden, so at most
     * one instance is added per fragment.
     */
    private var tipFragment: LikedMeTipFragment? = null
    /**
     * Assigned in setupRecyclerView; reading it from a scroll callback or the span lookup before
     * initView throws.
     */
    private lateinit var invalidContentGridLayoutManager: InvalidContentGridLayoutManager
    private var countDownTimer: CountDownTimer? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * When set, this label replaces the source label passed to showPayDialog.
     */
    private var fromPage: String? = null
    /**
     * Set when a pay window opens and cleared only on failure or cancel, so after a success no
     * further pay window opens.
     */
    private var payPending: Boolean = false

    override fun generateViewBinding(
        container: ViewGroup?
    ): LikedMeSomeBinding = LikedMeSomeBinding.inflate(layoutInflater, container, false)

    override fun generatePresenter(): LikedMeSomePresenter = LikedMeSomePresenter(this, this)

    override fun initData(bundle: Bundle?) {
        if (arguments != null) {
            val keyFrom = requireArguments().getString("key_from")
            if (!keyFrom.isNullOrEmpty()) {
                fromPage = keyFrom
            }
        }

        // Built here but attached only in initEvent or updateScrollListener, and only for profiles
        // without black privilege.
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val complete = invalidContentGridLayoutManager.findLastCompletelyVisibleItemPosition()
                // True only when the last adapter item is fully visible, e.g. itemCount 10 and
                // last complete position 9; a null adapter gives false.
                val atEnd = binding?.recyclerView?.adapter?.let { complete == it.itemCount - 1 } ?: false

                if (newState == RecyclerView.SCROLL_STATE_IDLE && atEnd) {
                    // The prompt fires only when the list has settled at the end and the presenter
                    // reports enough users.
                    if (presenter!!.hasEnoughUsers()) {
                        showPayDialog("看喜页 - 滑倒底部")
                    }
                }
            }
        }

        val keyword = presenter?.getSearchKeyword()
        // A non-empty search keyword marks the cached liked-me list as read.
        if (!keyword.isNullOrEmpty()) {
            GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeUnRead = false
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.loadingStatusView?.showPageLoading(null)
        setupRecyclerView()
        setupTitleBar()
        val page = fromPage
        // Opens the pay window at once when the fragment was opened with one fixed source label;
        // the equality check guarantees page is non-null for the !! below.
        if (TextUtils.equals(page, "由新喜欢提醒弹窗触发的黑金购买弹窗")) {
            showPayDialog(page!!)
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        val decorView = binding?.topBackgroundView
        decorView?.setBackgroundColor(Color.WHITE)

        // Asks the presenter for the next page when the list scrolls to its end.
        binding?.recyclerView?.addOnScrollListener(object : ScrollEndListener(invalidContentGridLayoutManager) {
            override fun onScrollEnd() {
                presenter!!.loadMore(false)
            }
        })

        val appBar = binding?.appBarLayout
        appBar?.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, offset ->
                if (binding?.appBarLayout != null) {
                    // The listener can fire after the view is gone, so the binding is checked
                    // before touching it.
                    updateTitleAlpha(offset)
                }
            })

        binding?.helpImage?.setOnClickListener(this::onHelpClick)
        binding?.bottomButton?.setOnClickListener(this::onBottomButtonClick)

        val scroll = scrollListener
        // Black-privilege users never get the pay-at-bottom prompt.
        if (!GalnoToApplication.getMyProfile().inBlackPrivilege() && scroll != null) {
            binding?.recyclerView?.addOnScrollListener(scroll)
        }

        binding?.privateModeView?.setOnClickListener(this)
    }

    override fun createExecute(savedInstanceState: Bundle?) {
        // First load of the liked-me list after the view is set up.
        presenter!!.refreshLikedMe()
    }

    override fun onStart() {
        // On every start but the first, the smooth subscription made in onUserClicked is dropped
        // and queued updates are applied before the base class runs.
        if (!firstOnStart) {
            presenter!!.unsubscribeLikedSmooth()
            presenter!!.applyPendingUpdates()
        }
        super.onStart()
    }

    override fun showLoadStatus(status: Int) {
        // Hides the content and shows the page-failure view, passing the status code as text.
        ViewUtils.hide(binding?.contentLayout)
        binding?.loadingStatusView?.showPageFail(status.toString())
    }

    override fun showContent() {
        // Reveals the empty-state layout and its background.
        ViewUtils.show(binding?.emptyLayout)
        ViewUtils.show(binding?.emptyBackground)
    }

    override fun onContentLoaded() {
        ViewUtils.hide(binding?.emptyLayout)
        ViewUtils.hide(binding?.emptyBackground)
        // Content arrival also refreshes the header count.
        refreshLikedCount()
    }

    override fun refreshLikedCount() {
        val user: MyProfileBean = GalnoToApplication.getMyProfile()
        val count = GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNum

        binding?.titleBar?.setTitle(getTitleText(count))

        // Example: count 5 hides the number and shows the zero tip; count 50 shows "50" without
        // "+"; count 150 shows "99" with "+".
        if (count < 8) {
            binding?.countText?.visibility = View.GONE
            binding?.plusText?.visibility = View.GONE
            binding?.countHintText?.text = GalnoToApplication.getInstance().getString(R.string.liked_me_new_zero_tip_title)
        } else {
            val display = if (count > 99) 99 else count
            binding?.countText?.visibility = View.VISIBLE
            binding?.countText?.text = display.toString()
            binding?.plusText?.visibility = if (count > 99) View.VISIBLE else View.GONE
            binding?.plusText?.text = "+"
            binding?.countHintText?.text = GalnoToApplication.getInstance().getString(R.string.liked_me_num_suffix)
        }

        binding?.descriptionText?.text = LikedMeUtils.getLikedMeDescDetail(requireContext(), user, count)

        // A single-line description needs a larger bottom margin
        val lineCount = binding?.descriptionText?.text?.lines()?.size
        val bottomMarginDp = if (lineCount == 1) 47 else 20
        val params = binding?.descriptionText?.layoutParams as? ConstraintLayout.LayoutParams
        params?.bottomMargin = DensityUtils.dp(bottomMarginDp)

        updateDradeVex()
    }

    /**
     * The layout stays visible only with super privilege and hideToWechat on, and is hidden when
     * the profile lacks black privilege and the cached count is over 99; every other case hides
     * it.
     */
    override fun updateDradeVex() {
        val user = GalnoToApplication.getMyProfile()
        if (user != null && user.inSuperPrivilege()) {
            val settings = GalnoToApplication.getMyProfile()?.settings
            if (settings?.hideToWechat == true) {
                binding?.dradeVexLayout?.let { ViewUtils.show(it) }
                val isBlack = GalnoToApplication.getMyProfile()?.inBlackPrivilege() == true
                if (!isBlack && GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNum > 99) {
                    binding?.dradeVexLayout?.let { ViewUtils.hide(it) }
                    return
                }
                binding?.dradeVexLayout?.let { ViewUtils.show(it) }
                return
            }
        }
        binding?.dradeVexLayout?.let { ViewUtils.hide(it) }
    }

    /**
     * Black mode overlays the tip fragment; otherwise the tip is hidden and the bottom button
     * shown or hidden to match the profile.
     */
    override fun setBlackPrivilegeMode(isBlack: Boolean) {
        if (isBlack) {
            showTipFragment()
            return
        }

        tipFragment?.let {
            activity?.supportFragmentManager?.beginTransaction()?.hide(it)?.commit()
        }

        if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            binding?.bottomButton?.visibility = View.VISIBLE
            binding?.bottomShadow?.visibility = View.VISIBLE
            binding?.recyclerView?.let {
                // Bottom padding of 52dp keeps the last row from sitting under the bottom button.
                it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, DensityUtils.dp(52.0f))
            }
        } else {
            binding?.recyclerView?.let {
                it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, 0)
            }
            binding?.bottomButton?.visibility = View.GONE
            binding?.bottomShadow?.visibility = View.GONE
        }
    }

    /**
     * Keeps the pay scroll listener in step with the profile after its privilege changes.
     */
    override fun updateScrollListener() {
        val listener = scrollListener ?: return
        if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            binding?.recyclerView?.removeOnScrollListener(listener)
        } else {
            binding?.recyclerView?.addOnScrollListener(listener)
        }
    }

    override fun getPageLoadingView(): PageLoadingView? = binding?.loadingStatusView

    private fun showTipFragment() {
        val frag = tipFragment
        if (frag == null) {
            val newFrag = LikedMeTipFragment()
            tipFragment = newFrag
            // Adds the tip fragment into the container of this id in the activity's fragment
            // manager.
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.liked_me_some_fragment_0314, newFrag)
                ?.commit()
        } else {
            activity?.supportFragmentManager?.beginTransaction()?.show(frag)?.commit()
            // A reused tip fragment is asked to refresh its contents each time it is shown again.
            frag.refresh()
        }
    }

    override fun onUserClicked(position: Int, uid: String) {
        // Index of the clicked user in the loaded list, or -1 when that user has not been fetched.
        val fetchedAt = presenter!!.model.data?.userList.orEmpty().indexOfFirst { it.uid == uid }
        val total = GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNum
        // Example: 120 likes gives "99+", 42 gives "42".
        val countStr = if (total <= 99) total.toString() else "99+"
        val source = getString(R.string.liked_me_num_desc, countStr)

        if (fetchedAt == -1) {
            // Without black privilege an unfetched user opens a single preview with index -1.
            if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                val act = activity
                if (act != null) {
                    PreviewCtrlActivity.start(act, uid, -1)
                }
            } else {
                // With black privilege the presenter gathers unfetched uids starting from the
                // clicked position; nothing opens when that list is empty.
                val uids = presenter!!.collectUnfetchedUids(position)
                if (uids.isNotEmpty()) {
                    val act = activity
                    if (act != null) {
                        PreviewCtrlActivity.startWithUids(
                            act,
                            uids,
                            fetchedAt,
                            source
                        )
                    }
                    // Subscribes to list updates while the preview is open; onStart unsubscribes
                    // again when the fragment returns.
                    presenter!!.subscribeLikedSmooth()
                }
            }
        } else {
            val act = activity
            if (act != null) {
                // A fetched user opens the preview at their list index.
                PreviewCtrlActivity.start(act, uid, fetchedAt)
            }
        }
    }

    override fun openSuperMessageDetail(comment: String, name: String) {
        val intent = Intent(context, RecommendSuperMessageDetailActivity::class.java)
        intent.putExtra("recommend_super_message_content", comment)
        intent.putExtra("recommend_super_message_from", name)
        startActivity(intent)
    }

    override fun showPayDialog(from: String) {
        if (payPending) return
        payPending = true

        // The label given at fragment creation takes precedence over the caller's label.
        val fromValue = if (fromPage.isNullOrEmpty()) from else fromPage!!

        showPayWindow(
            activity!!,
            this,
            this,
            fromValue,
            PayWindowProvider.BlackVipPayPage.PageLikedMe,
            false,
            object : PayWindowCallback {
                // Finish and success leave payPending set, so no pay window reopens afterwards.
                override fun onPayFinished() {
                    // no-op
                }

                override fun onPaySucceeded() {
                    // no-op
                }

                // Failure or cancel clears payPending so the user can be prompted again.
                override fun onPayFailed(errorCode: Int, errorMsg: String) {
                    payPending = false
                }

                override fun onPayCancelled() {
                    payPending = false
                }
            }
        )
    }

    override fun onMatchReceived(
        uid: String,
        likedMeUsersBean: LikedMeUsersBean,
        bean: RecommendMatchBean?
    ) {
        val matchSid = bean?.match
        // Nothing happens unless a match bean with a non-empty match value arrived.
        if (bean != null && !matchSid.isNullOrEmpty()) {
            val params = arrayOf(uid, bean.sid ?: "")
            // The event is keyed with this fragment's hash code; a null sid is sent as an empty
            // string.
            val builder = EventData(hashCode().toString())
            builder.setParams(params)

            // Only the "active" and "question" match values dispatch an event, but any non-empty
            // value still opens the matched screen.
            if ("active" == bean.match) {
                EventBus.dispatchWithData("match_gay", builder)
            } else if ("question" == bean.match) {
                EventBus.dispatchWithData("qa_match", builder)
            }

            activity?.let { act ->
                RecommendMatchedActivity.show(
                    act,
                    false,
                    true,
                    2,
                    bean,
                    uid,
                    likedMeUsersBean.avatar,
                    likedMeUsersBean.gender,
                    true
                )
            }
        }
    }

    /**
     * Derives one alpha from how far the app bar has collapsed. Example: offset -100 on a 400px
     * bar gives ratio 0.25 and alpha 127; ratios of 0.5 or more give 255.
     */
    private fun updateTitleAlpha(offset: Int) {
        val total = binding?.appBarLayout?.height
        val ratio = abs(offset.toFloat() / total!!)
        val alpha = if (ratio < 0.5f) (ratio / 0.5f * 255).toInt() else 255

        binding?.topBackgroundView?.background?.setAlpha(alpha)
        binding?.titleBar?.background?.setAlpha(alpha)
        binding?.titleBar?.setTitleAlpha(alpha)

        // Below 30% collapse, the left icon fades out as the bar collapses. Past that point it
        // follows the title alpha.
        binding?.titleBar?.setLeftImage(2131233344)
        // Below ratio 0.3 the icon alpha is 255 minus the bar alpha, so it fades as the bar
        // darkens; at 0.3 it jumps from 102 to 153 and then follows the bar.
        if (ratio < 0.3f) {
            binding?.titleBar?.setLeftImageAlpha(255 - alpha)
        } else {
            binding?.titleBar?.setLeftImageAlpha(alpha)
        }
    }

    private fun getTitleText(count: Int): String {
        return LikedMeUtils.getLikedMeTitle(count)
    }

    private fun onHelpClick(view: View?) {
        openHelp()
    }

    private fun onBottomButtonClick(view: View?) {
        showPayDialog("看喜页 - 点击底部查看谁喜欢了我按钮")
    }

    private fun setupRecyclerView() {
        val act = requireActivity()
        // Two columns; the span lookup below lets the last item fill a whole row.
        invalidContentGridLayoutManager = InvalidContentGridLayoutManager(act, 2)
        invalidContentGridLayoutManager.setSpanSizeLookup(SpanSizeLookup())

        binding?.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = invalidContentGridLayoutManager
            recyclerView.adapter = presenter!!.adapter

            // Stretch the list to fill the space below its top edge
            recyclerView.post {
                // Posted so the heights are measured first; the list height becomes the content
                // height minus the list's top offset.
                val height = binding!!.contentLayout.height - binding!!.recyclerView.top
                binding?.recyclerView?.layoutParams?.height = height
                binding?.recyclerView?.requestLayout()
            }
        }
    }

    private fun setupTitleBar() {
        binding?.titleBar?.setBackgroundColor(Color.WHITE)
        binding?.titleBar?.background?.setAlpha(0)
        binding?.titleBar?.setRightClickListener { openHelp() }
    }

    private fun openHelp() {
        startActivity(Intent(activity, LikedMeHelpActivity::class.java))
    }

    /**
     * The private-mode view turns private mode off through the presenter; other clicks go to the
     * base class, and null views are ignored.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            if (view == binding?.privateModeView) {
                presenter?.disablePrivateMode()
            } else {
                super.onClick(view)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled after the view is torn down so a running timer stops calling back.
        countDownTimer?.cancel()
    }

    // The last item spans the full row
    inner class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Example: with 7 items, position 6 spans 2 columns and positions 0–5 span 1.
         */
        override fun getSpanSize(position: Int): Int {
            return if (invalidContentGridLayoutManager.itemCount - 1 == position) 2 else 1
        }
    }
}
