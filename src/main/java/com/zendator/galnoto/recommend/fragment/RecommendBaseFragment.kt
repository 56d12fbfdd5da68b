/*
 * Abstract fragment base that routes the explore screen's purchase, pay and preview actions for
 * its subclasses. Purchase dialogs from showPurchase and startPurchaseFlow go through one shared
 * proxy, while launchPay goes through a helper whose presenter releaseResources detaches.
 * onPurchaseRequested picks the purchase route from the session's tab index. Subclasses must
 * implement refreshContent.
 */
package com.zendator.galnoto.recommend.fragment

import android.content.Context
import com.zendator.core.runtime.AppSessionState
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.main.fragment.InputFragment
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.recommend.beans.ExploreInfoBean
import com.zendator.galnoto.recommend.presenter.ExplorePresenter
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger
import com.zendator.galnoto.user.activity.PreviewCtrlActivity
import com.zendator.galnoto.user.beans.SimpleUserInfo
import app.launcher.ImportantWindowChecker
import purchase.PayDialogLauncher
import purchase.PurchaseSuperView
import app.player.PlayerView
import app.purchase.PurchaseExploreTodayViewProxy
import app.purchase.PurchaseListener
import app.purchase.PurchaseView
import app.today.view.ExploreView
import main.view.RecommendView
import androidx.viewbinding.ViewBinding

/**
 * Implements ExploreView, PayDialogLauncher and PurchaseView at once, so the presenter and
 * purchase components call back into this same fragment.
 */
abstract class RecommendBaseFragment<T : ViewBinding> : InputFragment<ExplorePresenter, T>(), ExploreView, PayDialogLauncher, PurchaseView {

    /**
     * Null until setPurchaseListener is called, and while it is null updateAvatar does nothing.
     */
    private var listener: RecommendView? = null
    private val helper = PurchaseSuperView()
    /**
     * Both purchase routes use this one instance.
     */
    private val purchaseViewProxy = PurchaseExploreTodayViewProxy()

    override fun shouldShowImportantWindow(): Boolean {
        val activity = requireActivity()
        // requireActivity throws if the fragment is detached.
        return ImportantWindowChecker.shouldShowImportantWindow(activity, this)
    }

    abstract override fun refreshContent()

    override fun onTabSelected(index: Int) {
        getListener()?.onTabSelected(index)
    }

    override fun showPurchase(
        context: Context,
        playerView: PlayerView?,
        mvpView: MvpView?,
        info: PayListGroupBean,
        from: String?,
        listener: PurchaseListener,
        avatar: ProfileAvatar?,
        trigger: ExploreTodayPurchaseTrigger
    ) = purchaseViewProxy.showPurchase(context, playerView, mvpView, info, from, listener, avatar, trigger)


    override fun onPurchaseRequested(
        from: String,
        avatar: ProfileAvatar?,
        trigger: ExploreTodayPurchaseTrigger
    ) {
        // Returns without opening anything when no host activity is attached.
        val activity = activity ?: return
        // When isExpired is true, the in-place flow opens with this fragment as player and MVP
        // view, and buying VIP from it opens the VIP activity with an empty source. Otherwise the
        // VIP activity opens directly with the caller's from value.
        if (PayUtils.isExpired(AppSessionState.tabIndex)) {
            startPurchaseFlow(activity, this, this, from, object : PurchaseListener {
                // Cancel and dismiss need no follow-up here.
                override fun onCancel() {}

                override fun onDismiss() {}

                override fun onBuyVip() {
                    VipPurchaseActivity.launchVipPurchase(activity, 3, "", VipPurchaseSource("", "查看最佳精选"))
                }
            }, avatar, trigger)
        } else {
            VipPurchaseActivity.launchVipPurchase(activity, 3, from, VipPurchaseSource("", "查看最佳精选"))
        }
    }

    open fun releaseResources() {
        helper.detachPresenter()
    }

    override fun createPresenter(): ExplorePresenter {
        // The fragment fills both constructor arguments, matching the view roles it implements.
        return ExplorePresenter(this, this)
    }

    override fun updateAvatar(avatar : String) {
        listener?.showSuggestTip(avatar)
    }

    open fun startPurchaseFlow(
        context: Context,
        baseView: PlayerView,
        iView: MvpView,
        from: String?,
        listener: PurchaseListener,
        avatar: ProfileAvatar?,
        trigger: ExploreTodayPurchaseTrigger
    ) {
        // Open for subclasses; by default it uses the shared proxy.
        purchaseViewProxy.presentPurchase(context, baseView, iView, from, listener, avatar, trigger)
    }


    fun syncPresenterVisibility(visible: Boolean) {
        // Users load only on an explicit false; a null presenter yields null, so nothing loads.
        if (presenter?.isVipOrSelected() == false) {
            presenter?.loadShowUsers()
        }
    }


    override fun openPreview(bean: ExploreInfoBean?) {
        // A null bean is ignored. The preview flag is false when the presenter is null, and the
        // super-like event is unregistered after launch.
        if (bean != null) {
            PreviewCtrlActivity.launch(this, bean, "", presenter?.isVipOrSelected() == true)
            presenter?.unregisterSuperLikeEvent()
        }
    }

    override fun launchPay(
        context: Context,
        info: SimpleUserInfo?,
        groupBean: PayListGroupBean,
        mvpView: MvpView?,
        callback: (() -> Unit)?
    ) {
        helper.launchPay(context, info, groupBean, mvpView, callback)
    }

    fun setPurchaseListener(listener: RecommendView?) {
        this.listener = listener
    }

    open fun openVipPurchase(from: String) {
        // Same launch as the direct branch of onPurchaseRequested, skipped when detached.
        val activity = activity ?: return
        VipPurchaseActivity.launchVipPurchase(activity, 3, from, VipPurchaseSource("", "查看最佳精选"))
    }

}
