/*
 * Serves as the abstract base for explore-tab fragments. It builds an ExplorePresenter with the
 * fragment as both view arguments, forwards system bar colors to mainTabSystemBarView and relays
 * empty-like avatar changes to recommendControlListener. It also opens the user preview and the
 * purchase screens. The two purchase-window interfaces are implemented by forwarding every call
 * unchanged to one of two proxy objects created with the fragment. showUnlockTodayWindow uses
 * PayUtils.isExpired to choose between the single-day purchase window and the VIP purchase page.
 * Subclasses must supply zeroTimeGetExplore.
 */
package com.zendator.galnoto.recommend.fragment

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.zendator.core.runtime.RunCacheServices
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.main.fragment.IMainTabSystemBarView
import com.zendator.galnoto.main.listener.IFragmentVisible
import com.zendator.galnoto.main.listener.RecommendControlListener
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.pay.view.IPurchaseExploreTodayView
import com.zendator.galnoto.pay.view.OnPayResult1Listener
import com.zendator.galnoto.pay.view.PurchaseExploreTodayViewProxy
import com.zendator.galnoto.recommend.beans.ExploreInfoBean
import com.zendator.galnoto.recommend.presenter.ExplorePresenter
import com.zendator.galnoto.recommend.views.IExploreView
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger
import com.zendator.galnoto.user.WhoCanSeeMeHideGate
import com.zendator.galnoto.user.activity.PreviewCtrlActivity
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.user.view.IPurchaseSuperView
import com.zendator.galnoto.user.view.PurchaseSuperViewProxy
import app.today.view.ExploreView
import androidx.viewbinding.ViewBinding

abstract class AbsExploreFragment<T : ViewBinding> : BaseMainFragment<ExplorePresenter, T>(),
    IExploreView, ExploreView,
    IFragmentVisible, IPurchaseSuperView,IPurchaseExploreTodayView {

    /**
     * The host sets this. While it is null, avatar changes from onRecommendEmptyLikeAvatarChanged
     * are dropped.
     */
    var recommendControlListener: RecommendControlListener? = null

    /**
     * Does the work behind preparePurchaseSuperWindow, showPurchaseSuperWindow and
     * detachPurchaseSuperView, which only pass their arguments through.
     */
    private val purchaseSuperViewDelegate = PurchaseSuperViewProxy()
    /**
     * Does the work behind both single-day purchase window methods, which pass their arguments
     * through unchanged.
     */
    private val purchaseExploreTodayViewDelegate = PurchaseExploreTodayViewProxy()

    /**
     * The fragment fills both constructor parameters, so the presenter reaches IExploreView and
     * ExploreView through the same object.
     */
    override fun generatePresenter(): ExplorePresenter = ExplorePresenter(this, this)

    /**
     * When mainTabSystemBarView is null, the color is not applied and no error is raised.
     */
    override fun setStatusBarColor(color: Int) {
        mainTabSystemBarView?.setStatusBarColor(color)
    }

    override fun setNavigationBarColor(color: Int) {
        mainTabSystemBarView?.setNavigationBarColor(color)
    }

    abstract fun zeroTimeGetExplore()

    override fun onRecommendEmptyLikeAvatarChanged(avatar: String) {
        recommendControlListener?.onRecommendEmptyLikeAvatarChanged(avatar)
    }

    override fun previewUser(exploreInfoBean: ExploreInfoBean) {
        // The VIP flag is true only when a presenter exists and reports VIP. The super-like
        // event registration is dropped right after the preview is started.
        PreviewCtrlActivity.showExplore(this, exploreInfoBean, "精选页",presenter?.isVipOrSelected() == true)
        presenter?.unregisterSuperLikeEvent()
    }

    override fun tryShowWhoCanSeeMeHideRemind(): Boolean {
        // requireActivity throws if the fragment is not attached, so this must only run while it
        // is. The reminder shows in the host activity's important windows.
        val activity = requireActivity()
        return WhoCanSeeMeHideGate.tryIntercept(activity, activity as ImportantWindowContract)
    }

    override fun showUnlockVipWindow(from: String) {
        // A detached fragment returns here without opening anything. The mode value and source
        // labels are passed to the purchase page as written.
        val activity = this.activity ?: return
        VipPurchaseActivity.launchVipPurchase(activity, 3, from,
            VipPurchaseSource("精选页", "查看最佳精选")
        )
    }

    override fun showUnlockTodayWindow(from: String, targetProfile: ProfileAvatar?, trigger: ExploreTodayPurchaseTrigger) {
        // Returns early when the fragment is not attached, the same as showUnlockVipWindow.
        val activity = this.activity ?: return
        // When isExpired allows it, the single-day purchase window is prepared. Otherwise
        // this falls back to the same VIP page as showUnlockVipWindow. Its listener only acts on
        // the VIP button; success and cancel do nothing here.
        if (PayUtils.isExpired(RunCacheServices.recommendNoonSuggestSecond)) {
            // The fragment is passed as both baseView and iView. The listener's VIP route sends a
            // different source label and VipPurchaseSource than the fallback branch, so the
            // purchase page receives distinct origins for the two paths.
            preparePurchaseExploreTodayWindow(activity, this, this,from,object :OnPayResult1Listener{

                override fun onPayVip() {
                    VipPurchaseActivity.launchVipPurchase(activity, 3,"精选单日购买点击「解锁 vip」",
                        VipPurchaseSource("单次精选购买页", "查看最佳精选")
                    )
                }

                override fun onPaySuccess() {

                }

                override fun onPayCancel() {

                }

            },targetProfile,trigger)

        } else {
            // This call matches showUnlockVipWindow's, with the caller's from value and the same
            // VipPurchaseSource.
            VipPurchaseActivity.launchVipPurchase(activity, 3, from,
                VipPurchaseSource("精选页", "查看最佳精选")
            )
        }
    }

    override fun preparePurchaseSuperWindow(
        context: Context,
        from: String,
        user: SimpleUserInfo?,
        baseView: IBaseView?,
        iView: IView?,
        vipClick: (() -> Unit)?
    ) {
        // vipClick may be null and is handed on as is.
        purchaseSuperViewDelegate.preparePurchaseSuperWindow(context,from,user,baseView,iView,vipClick)
    }

    override fun showPurchaseSuperWindow(
        context: Context,
        user: SimpleUserInfo?,
        info: PayListGroupBean,
        iView: IView?,
        vipClick: (() -> Unit)?
    ) {
        purchaseSuperViewDelegate.showPurchaseSuperWindow(context,user,info,iView,vipClick)
    }

    override fun detachPurchaseSuperView() {
        purchaseSuperViewDelegate.detachPurchaseSuperView()
    }

    override fun preparePurchaseExploreTodayWindow(
        context: Context,
        baseView: IBaseView,
        iView: IView,
        from: String?,
        listener: OnPayResult1Listener,
        targetProfile: ProfileAvatar?,
        trigger: ExploreTodayPurchaseTrigger
    ) {
        // showUnlockTodayWindow reaches this with the attached activity as context and the
        // fragment as both views.
        purchaseExploreTodayViewDelegate.preparePurchaseExploreTodayWindow(context,baseView,iView,from,listener,targetProfile,trigger)
    }

    override fun showPurchaseExploreTodayWindow(
        context: Context,
        baseView: IBaseView?,
        iView: IView?,
        info: PayListGroupBean,
        from: String?,
        listener: OnPayResult1Listener,
        targetProfile: ProfileAvatar?,
        trigger: ExploreTodayPurchaseTrigger
    ) {
        // Here baseView and iView may be null, unlike in the prepare call, and they are forwarded
        // as given.
        purchaseExploreTodayViewDelegate.showPurchaseExploreTodayWindow(context,baseView,iView,info,from,listener,targetProfile,trigger)
    }

    // 非 VIP 时重新请求精选用户
    fun refreshVip(vip: Boolean) {
        // A null presenter also returns here, because null != false is true. Loading goes ahead
        // only when a presenter exists and reports false.
        if (presenter?.isVipOrSelected() != false) return
        presenter?.loadShowUsers()
    }
}
