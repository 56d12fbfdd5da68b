/*
 * Shows a two-column grid of today's like entries and reacts when the user opens, chats with or
 * unlocks them. LikeTodayPresenter owns the list data and the adapter, and it calls back into this
 * fragment through the TodayLikeView methods. initViews registers two activity-result launchers
 * under string keys, and openLikeDetail and getResultLauncher later look them up by those same
 * keys. A header is inflated once from a stub and then only shown or hidden. Items clicked
 * elsewhere are buffered in the presenter and merged when the fragment becomes visible while
 * resumed.
 */
package com.zendator.galnoto.recommend.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presenter2.BindingFragment
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.framework.data.recommend.LikeTodayResponseBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.recommend.activity.RecommendHistoryActivity
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.presenter.LikeTodayPresenter
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import explore.LikeTodayAdapter
import app.launcher.ChatLauncher
import app.launcher.ImportantWindowChecker
import app.binding.ItemHeaderBinding
import app.binding.RecyclerPageBinding3
import app.notification3.NotificationPermissionScreen
import com.zendator.galnoto.base.mvp.showComposeWindow
import purchase.PayDialogLauncher
import purchase.PurchaseSuperView
import app.renrito.RenriToNavigator
import scrollheader.LikeStatusCalculator
import app.notification4.NotificationSettings
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.today.view.TodayLikeView
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.visible

/**
 * Payment dialogs requested through PayDialogLauncher are forwarded to payDelegate, so this
 * fragment holds no payment state of its own.
 */
class LikeTodayFragment : BindingFragment<LikeTodayPresenter, RecyclerPageBinding3>(), TodayLikeView, PayDialogLauncher {
    /**
     * Stored so that createPresenter can hand it to a presenter that is built after
     * setHistoryListener was called.
     */
    private var historyListener: RecommendHistoryActivity.RecommendHistoryListener? = null

    /**
     * Null until the stub has been inflated; a non-null value is what stops showContentView from
     * inflating the stub a second time, which a ViewStub does not allow.
     */
    private var headerBinding: ItemHeaderBinding? = null
    private val payDelegate = PurchaseSuperView()

    private fun showContentView() {
        if (headerBinding == null) {
            // The listener is set before inflate() so that it runs during that same inflation and
            // captures the header binding.
            binding?.stubView?.setOnInflateListener { _, inflated ->
                if (inflated != null) {
                    headerBinding = ItemHeaderBinding.bind(inflated)
                    // Registers the divider so that onClick, which compares against topDivider,
                    // can open the VIP purchase screen.
                    setClickDelegates(headerBinding?.topDivider)
                    headerBinding?.titleText?.let {
                        val titleText: String
                        // With the feature flag on, the title is a fixed string; otherwise the
                        // title is formatted with the presenter's maxNum, which falls back to 0
                        // when there is no presenter.
                        if (GalnoToApplication.getAppComponents().featureFlags?.isFeature362Enabled() == true)
                            titleText = ResourceUtils.getStringRes(R.string.recommend_title_arrived_today)
                        else {
                            val maxNum = presenter?.maxNum() ?: 0
                            titleText = ResourceUtils.formatStringRes(R.string.recommend_title_arrived_today2, maxNum)
                        }
                        it.text = titleText
                    }
                }
            }
            binding?.stubView?.inflate()
        } else {
            // Later calls only re-show a header that onLikeTodayLoaded may have hidden for
            // super-privilege users.
            headerBinding?.root?.let { it.visible() }
        }
    }

    private fun handlePreviewResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            presenter?.restoreFromIntent(it.data)
        }
    }

    private fun handleSuperLikeResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            presenter?.superLikeController?.handleIntentResult(it.data)
        }
    }

    override fun showBottomMenu(type: Int, checked: Boolean, text: String?): Boolean {
        // A null activity compares as != false, so it counts like a finishing one; this case
        // returns true with nothing shown, and false is returned only when the provider builds no
        // view.
        if (activity?.isFinishing != false || isDetached) return true
        val view =
            BottomViewProvider.instance.createAdLimitView(requireActivity(), type, checked, text, this)
                ?: return false
        showBottomView(view)
        return true
    }

    override fun initListeners(bundle: Bundle?) {
        presenter!!.loadLikeToday()
    }

    override fun ensurePermission(): Boolean {
        return ImportantWindowChecker.shouldShowImportantWindow(requireActivity(), this)
    }

    override fun openVipPurchase(fromClick: Boolean) {
        if (fromClick) {
            StatisticsReporter.instance.trackPoint(AnalyticsEvents.likeHistoryUnlockClick)
        }
        // The click is tracked before this check, so it is counted even when the purchase screen
        // cannot be opened.
        if (activity?.isFinishing != false || isDetached) return
        VipPurchaseActivity.launchVipPurchase(
            requireActivity(),
            4,
            "undefined",
            VipPurchaseSource(
                "心动足迹页面",
                "挽回心动匹配（心动足迹/无感的人/飞行足迹/点错反悔）"
            )
        )
    }

    fun refreshAdapter() {
        presenter!!.adapter.notifyDataSetChanged()
    }

    override fun onLikeTodayLoaded(likeTodayResponseBean: LikeTodayResponseBean) {
        // An empty or null list shows the empty hint; the status view is still hidden further down
        // in every case.
        if (likeTodayResponseBean.userList.isNullOrEmpty()) {
            binding?.emptyText?.setText(R.string.click_history_empty_text_for_student)
            binding?.emptyText?.visible()
        }
        // The header appears only for users without super privilege who have at least one entry;
        // for privileged users an already inflated header is hidden, and the safe call skips it
        // when none exists. A non-privileged user with an empty list gets the empty hint, and the
        // header is neither shown nor hidden.
        if (!RuntimeRegistry.lazyAccountId.runtimeStateReader.inSuperPrivilege()) {
            if (!likeTodayResponseBean.userList.isNullOrEmpty())
                showContentView()
        } else {
            headerBinding?.root?.let {
                it.gone()
            }
        }

        binding?.statusView?.hide()
    }

    override fun bindLoadingView() {
        // On a load failure only a retry control is shown, and tapping it reloads the list from
        // the start.
        binding?.statusView?.showRetryOnly { this@LikeTodayFragment.onRefreshClick(it) }
    }

    private fun onRefreshClick(view: View) {
        presenter!!.loadLikeToday()
    }

    override fun openMatchChat(likeTodayBean: LikeTodayBean, recommendMatchBean: RecommendMatchBean) {
        if (activity?.isFinishing != false || isDetached) return
        RenriToNavigator.showRenriTo(
            requireActivity(),
            false,
            false,
            4,
            recommendMatchBean,
            likeTodayBean.uid,
            likeTodayBean.avatar,
            likeTodayBean.gender,
            true
        )
    }

    /**
     * Returns the super-like launcher registered in initViews, or null if that key is not in the
     * map.
     */
    override fun getResultLauncher(): ActivityResultLauncher<Intent>? {
        return getActivityResultLaunchers()["super_like_message_activity_result"]
    }

    override fun initViews(bundle: Bundle?) {
        registerActivityLauncher("PreviewInfoFromLikeToday") {
            handlePreviewResult(it)
        }
        registerActivityLauncher("super_like_message_activity_result") {
            handleSuperLikeResult(it)
        }
    }

    fun releaseDisposables() {
        payDelegate.detachPresenter()
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initParams(bundle: Bundle?) {

        val gridLayoutManager = GridLayoutManager(activity, 2)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // first item, last item and header rows span the full width
            override fun getSpanSize(position: Int): Int {
                // The full width is 2 spans, so these rows take a whole row and every other item
                // takes half. For 10 items, positions 0 and 9 plus any header positions span 2.
                // The inner adapter must be a LikeTodayAdapter or the cast throws.
                return if (position == 0 || position == presenter!!.adapter.itemCount - 1 || (presenter!!.adapter.innerAdapter as LikeTodayAdapter).isHeaderPosition(
                        position
                    )
                ) {
                    2
                } else 1
            }
        })
        binding?.listView?.layoutManager = gridLayoutManager
        binding?.listView?.adapter = presenter!!.adapter
        binding?.listView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The next page is requested only when scrolling has settled and the list cannot
                // scroll further down.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (binding?.listView?.canScrollVertically(1) == false) {
                        presenter?.loadMore()
                    }
                }
            }
        })

    }

    override fun openLikeDetail(likeTodayBean: LikeTodayBean) {
        if (activity == null) return

        // Both values are null when the entry has no session.
        val canRemind = likeTodayBean.session?.canRemind
        val canRenew = likeTodayBean.session?.canRenew
        // The status is passed on only when it is -2 or -1, otherwise null. The next value comes
        // from LikeStatusCalculator when the flag is on; when it is off, it is regard for status 1
        // (0 if regard is null) and 0 for anything else. For example, status 1 with regard 5 gives
        // 5, and status 2 gives 0.
        ChatLauncher.openChatActivity(
            requireActivity(),
            likeTodayBean.uid,
            likeTodayBean.gender,
            likeTodayBean.judgeAt, if (likeTodayBean.status == -2 || likeTodayBean.status == -1) likeTodayBean.status else null,
            presenter?.model?.routeFrom,
            if (GalnoToApplication.getAppComponents().featureFlags?.isFeature362Enabled() == true) LikeStatusCalculator.calculateStatus(likeTodayBean.status, likeTodayBean.regard, canRemind, canRenew) else if (likeTodayBean.status == 1) likeTodayBean.regard ?: 0 else 0,
            likeTodayBean.status != 0,
            likeTodayBean.canComment == true && likeTodayBean.status == 1,
            false,
            getActivityResultLaunchers().get("PreviewInfoFromLikeToday"),
            GalnoToApplication.getAppComponents().featureFlags?.isFeature362Enabled() == true && likeTodayBean.status == 3,
            likeTodayBean.session?.sid,
            likeTodayBean.session?.status,
            canRemind,
            canRenew
        )
    }

    override fun createPresenter(): LikeTodayPresenter {
        // The fragment is passed in twice, and a history listener that may still be null is
        // attached right away.
        return LikeTodayPresenter(requireActivity(), this, this).apply {
            setHistoryCallback(historyListener)
        }
    }

    override fun createBinding(parent: ViewGroup?): RecyclerPageBinding3 {
        return RecyclerPageBinding3.inflate(LayoutInflater.from(activity), parent, false)
    }

    override fun isHandleBackEnabled(): Boolean {
        // Back handling is turned off while a super like is in progress.
        return !presenter!!.isSuperLikeInProgress
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // Null views are ignored, and only the header divider is handled here; with fromClick
            // set to true, that click is also tracked.
            if (v == headerBinding?.topDivider) {
                openVipPurchase(true)
            } else {
                super.onClick(v)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // payDelegate is detached after the base teardown so that it no longer holds a presenter.
        releaseDisposables()
    }

    /**
     * The entry is only buffered in the presenter; it reaches the list when setUserVisibleHint
     * later merges the buffer.
     */
    fun onItemClicked(likeTodayBean: LikeTodayBean) {
        //添加临时数据
        presenter!!.addTempInsertBean(likeTodayBean)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A visibility hint that arrives before the fragment is resumed merges nothing, so the
        // buffer waits for a later call.
        if (isResumed && isVisibleToUser) {
            presenter!!.mergeTempInsertList()
        }
    }

    override fun hideEmptyHint() {
        binding?.emptyText?.let { it.gone() }
    }

    override fun launchPay(
        context: Context,
        userInfo: SimpleUserInfo?,
        payGroup: PayListGroupBean,
        mvpView: MvpView?,
        onCloseListener: (() -> Unit)?
    ) {
        payDelegate.launchPay(
            context,
            userInfo,
            payGroup,
            mvpView,
            onCloseListener
        )
    }

    fun setHistoryListener(listener: RecommendHistoryActivity.RecommendHistoryListener?) {
        this.historyListener = listener
        // When the presenter does not exist yet, the stored field covers it and createPresenter
        // attaches the listener later.
        presenter?.setHistoryCallback(listener)
    }

    override fun showNoNotificationWindow(gender: String) {
        // The reminder text is formatted with the given gender string.
        showComposeWindow({
            val message = getString(R.string.like_reminder, gender)
            NotificationPermissionScreen(
                message,
                onConfirm = {
                    dismissImportantWindow(null)
                    requireActivity().window.decorView.postDelayed({
                        NotificationSettings.openChannelSettings(context)
                    }, 150)
                },
                onClose = { dismissImportantWindow(null) }
            )
        })
    }

}
