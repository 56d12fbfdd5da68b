/*
 * Shows a two-column grid of users from the adapter owned by RecommendTodayPresenter, with retry,
 * empty-hint and status states drawn on a PageLoadingBinding. The presenter is built only once an
 * activity exists. It receives the stored history listener whether that listener is set before or
 * after the presenter is created. Loading starts in initListeners and can restart from the retry
 * button. Tapping a user opens a chat preview through a result launcher registered under a string
 * key, and an OK result goes back to the presenter. Users without super privilege get a header
 * inflated once from a stub and reshown later; clicking its divider opens VIP purchase. Pay
 * dialogs go through a PurchaseSuperView delegate that is detached in onDestroy.
 */
package com.zendator.galnoto.recommend.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.GridLayoutManager
import app.presenter2.BindingFragment
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.framework.data.recommend.PassTodayBean
import com.zendator.framework.data.recommend.PassTodayResponseBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.recommend.activity.RecommendHistoryActivity
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.presenter.RecommendTodayPresenter
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.user.utils.UserUtils
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.today.view.TodayPassView
import app.binding.ItemHeaderBinding
import app.binding.PageLoadingBinding
import app.launcher.ChatLauncher
import app.launcher.ImportantWindowChecker
import purchase.PayDialogLauncher
import purchase.PurchaseSuperView
import app.renrito.RenriToNavigator
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.visible

class PassTodayFragment : BindingFragment<RecommendTodayPresenter, PageLoadingBinding?>(),
    TodayPassView, PayDialogLauncher {
    /**
     * Takes every launchPay call; releaseDelegate detaches it.
     */
    private val delegate = PurchaseSuperView()
    /**
     * Kept here so that a presenter created after setHistoryParams still gets the listener in
     * createPresenter.
     */
    private var historyParams: RecommendHistoryActivity.RecommendHistoryListener? = null


    override fun createPresenter(): RecommendTodayPresenter {
        // Throws if the fragment is not attached when the presenter is created.
        val context = activity!!
        val recommendTodayPresenter = RecommendTodayPresenter(context, this, this)
        recommendTodayPresenter.setHistoryListener(historyParams)
        return recommendTodayPresenter
    }

    override fun createBinding(parent: ViewGroup?): PageLoadingBinding {
        return PageLoadingBinding.inflate(LayoutInflater.from(activity), parent, false)
    }

    override fun initParams(bundle: Bundle?) {
        val gridLayoutManager = GridLayoutManager(activity, 2)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // The first item, the last item and full-span items take the whole row
            override fun getSpanSize(position: Int): Int {
                // Example: with 7 items and a date header at 3, positions 0, 3 and 6 fill the row
                // alone, while 1 and 2, and 4 and 5, share rows.
                return if (position == 0 || position == presenter!!.getAdapter().itemCount - 1) 2 else if (presenter!!.getAdapter().isDateHeader(
                        position
                    )
                ) 2 else 1
            }
        })
        // If the binding or its list is missing, neither the layout manager nor the adapter is
        // set.
        if (binding != null && binding!!.list != null) {
            binding!!.list!!.layoutManager = gridLayoutManager
        }
        if (binding != null && binding!!.list != null) {
            binding!!.list!!.adapter = presenter!!.getAdapter()
        }
    }

    override fun initViews(bundle: Bundle?) {
        // onPassTodayClick looks up the launcher with this same key, so the two strings must
        // match.
        registerActivityLauncher("preview_info_from_pass_today",
            ActivityResultCallback { result: ActivityResult ->
                handleResult(result)
            })
    }

    private fun handleResult(result: ActivityResult) {
        // Cancelled or other result codes are ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            presenter?.onMatchResult(result.data)
        }
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initListeners(bundle: Bundle?) {
        // Loading starts here because initData does nothing.
        presenter!!.loadPassToday()
    }

    override fun showRetryState() {
        if (binding != null) {
            // The retry action reloads through reloadPresenter, which ignores the clicked view.
            binding!!.statusView?.showRetryOnly{ reloadPresenter(it) }
        }
    }
    private fun reloadPresenter(view: View){
        presenter!!.loadPassToday()
    }

    override fun showEmptyState() {
        if (binding != null) {
            binding!!.emptyText?.setText(R.string.pass_today_empty_hint)
        }
        binding?.emptyText.visible()
    }

    override fun onPassTodayLoaded(bean: PassTodayResponseBean) {
        // A null or empty list shows the hint but does not return, so the privilege check below
        // still runs and the status view is still hidden.
        if (bean.userList == null || bean.userList!!.isEmpty()) {
            if (binding != null) {
                binding!!.emptyText?.setText(R.string.pass_today_empty_hint)
            }
            binding?.emptyText.visible()
        }
        // Without privilege, the header appears only for a non-empty list. With privilege, any
        // header already inflated is hidden. An empty list without privilege leaves the header as
        // it was.
        if (!RuntimeRegistry.lazyAccountId.runtimeStateReader.inSuperPrivilege()) {
            if (bean.userList != null && bean.userList!!.isNotEmpty()) {
                inflateEmptyView()
            }
        } else {
            if (emptyViewBinding != null && emptyViewBinding!!.root != null) {
                emptyViewBinding!!.root.gone()
            }
        }
        // The status view is hidden on every load, after the empty and header decisions.
        if (binding != null) binding!!.statusView?.hide()
    }

    override fun onPassTodayClick(passTodayBean: PassTodayBean) {
        // likeMe is passed as 1 or 0, and the launcher registered in initViews carries the preview
        // result back to handleResult.
        ChatLauncher.openPassToday(requireActivity(),
            passTodayBean.uid,
            presenter?.model?.routeFrom,
            if (passTodayBean.likeMe) 1 else 0,
            passTodayBean.judge,
            getActivityResultLaunchers()["preview_info_from_pass_today"]
        )
    }

    /**
     * Stays null until the stub inflates; after that, inflateEmptyView only makes its root visible
     * again.
     */
    private var emptyViewBinding: ItemHeaderBinding? = null

    private fun inflateEmptyView() {
        if (emptyViewBinding == null) {
            if (binding != null) {
                // The listener is set before inflate() so the header binding is captured when the
                // stub replaces itself. A ViewStub can be inflated only once, which is why
                // inflation is guarded by emptyViewBinding being null.
                binding!!.stub?.setOnInflateListener { _: ViewStub?, inflated: View? ->
                    if (inflated == null) {
                        return@setOnInflateListener
                    }
                    emptyViewBinding = ItemHeaderBinding.bind(inflated)
                    // Registers the divider as a click target that onClick sends to
                    // showVipPurchase.
                    setClickDelegates(emptyViewBinding!!.topDivider)
                    emptyViewBinding?.titleText?.setText(ResourceUtils.getString(R.string.contact_list_vip_text))
                }
            }
            if (binding != null) {
                binding!!.stub?.inflate()
            }
        } else if (emptyViewBinding!!.root != null) {
            emptyViewBinding!!.root!!.visible()
        }
    }

    override fun showVipPurchase() {
        // Returns when the activity is null or finishing, because `!= false` is true for both null
        // and true, and also returns when the fragment is detached.
        if (activity?.isFinishing != false || isDetached) {
            return
        }
        VipPurchaseActivity.Companion.launchVipPurchase(
            requireActivity(),
            4,
            "undefined",
            VipPurchaseSource(
                "\u65e0\u611f\u7684\u4eba\u9875\u9762",
                "\u633d\u56de\u5fc3\u52a8\u5339\u914d\uff08\u5fc3\u52a8\u8db3\u8ff9/\u65e0\u611f\u7684\u4eba/\u98de\u884c\u8db3\u8ff9/\u70b9\u9519\u53cd\u6094\uff09"
            )
        )
    }

    override fun onPassMatch(passTodayBean: PassTodayBean, recommendMatchBean: RecommendMatchBean) {
        // A null sid is sent as an empty string.
        UserUtils.trackMatchByType(
            getPageId(),
            passTodayBean.uid,
            recommendMatchBean.sid ?: "",
            recommendMatchBean.match,
            recommendMatchBean.qaBranch
        )
        // Before the match screen opens, the liked-me cache is emptied and its count is marked
        // unavailable.
        GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
        GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
        RenriToNavigator.showRenriTo(
            activity!!,
            false,
            false,
            if (passTodayBean.judge == 1) 2 else 4,
            recommendMatchBean,
            passTodayBean.uid,
            passTodayBean.avatar,
            passTodayBean.gender,
            true
        )
    }

    fun removeList(tempInsertList: List<Any>) {
        // Gives the presenter a mutable copy, so the caller's list is not what gets passed.
        presenter!!.removeLikedUsers(tempInsertList.toMutableList())
    }

    override fun checkAuthorization(): Boolean {
        return ImportantWindowChecker
            .shouldShowImportantWindow(requireActivity(), this)
    }

    fun notifyFirstItemChanged() {
        // Refreshes only position 0, the full-width first item.
        presenter!!.getAdapter().notifyItemChanged(0)
    }

    fun setHistoryParams(historyParams: RecommendHistoryActivity.RecommendHistoryListener?) {
        this.historyParams = historyParams
        // When the presenter does not exist yet, createPresenter applies the stored listener
        // later.
        if (presenter != null) {
            presenter!!.setHistoryListener(historyParams)
        }
    }

    fun releaseDelegate() {
        delegate.detachPresenter()
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        if (emptyViewBinding != null) {
            // Only the header divider opens VIP purchase here; every other view goes to the
            // superclass handler.
            if (view == emptyViewBinding!!.topDivider) {
                showVipPurchase()
                return
            }
        }
        super.onClick(view)
    }

    override fun showAdLimitView(source: Int, buyNow: Boolean, uid: String?): Boolean {
        val provider: View? = BottomViewProvider.instance.createAdLimitView(
            requireActivity(), source, buyNow, uid, this
        )
        // Returns false when the provider gives no view, so the caller knows nothing was shown.
        if (provider == null) {
            return false
        }
        showBottomView(provider)
        return true
    }

    override fun launchPay(
        context: Context,
        simpleUserInfo: SimpleUserInfo?,
        payListGroupBean: PayListGroupBean,
        fragment: MvpView?,
        callback: (() -> Unit)?
    ) {
        delegate.launchPay(context, simpleUserInfo, payListGroupBean, fragment, callback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The purchase delegate is detached after the superclass finishes its own teardown.
        releaseDelegate()
    }

    /** Request codes to act on at the next resume (1: the super-like message's pay page). */
    private val pendingRequests = HashSet<Int>()

    override fun onResume() {
        // Runs only on a resume that is not the first. The request is removed afterwards, so the
        // pay page opens once for each time the request is added.
        if (!isFirstResume() && pendingRequests.contains(1)) {
            VipPurchaseActivity.launchBlackVipPay(
                requireActivity(),
                "\u8ffd\u52a0\u8d85\u559c\u6b22\u7559\u8a00\u5f39\u7a97",
                PayWindowProvider.BlackVipPayPage.PageSuperMessage,
                VipPurchaseSource(
                    "\u65e0\u611f\u7684\u4eba\u9875\u9762", "\u5339\u914d\u524d\u53d1\u9001\u6d88\u606f",
                )
            )
            pendingRequests.remove(1)
        }
        super.onResume()
    }

    companion object {
        /**
         * The source is stored under "key_from" and may be null.
         */
        fun newInstance(from: String?): PassTodayFragment {
            val fragment = PassTodayFragment()
            val bundle = Bundle()
            bundle.putString("key_from", from)
            fragment.arguments = bundle
            return fragment
        }
    }
}
