/*
 * Defines an abstract base fragment for the empty recommendation screen, tied to
 * RecommendEmptyPresenter, and leaves the concrete views and mission handling to subclasses. The
 * purchase-super window calls are passed unchanged to one PurchaseSuperViewProxy that each
 * fragment owns, so prepare, show and detach all act on the same proxy state. The companion
 * factory packs the caller's missions, liked-user photos and three flags into an argument Bundle
 * under fixed string keys and attaches that Bundle to a new RecommendEmptyFragmentTest.
 */
package com.zendator.galnoto.recommend.fragment

import android.content.Context
import android.os.Bundle
import android.widget.ImageView

import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.main.listener.RecommendControlListener
import com.zendator.galnoto.recommend.model.RecommendEmptyFootprintsEntryResolver
import com.zendator.galnoto.recommend.presenter.RecommendEmptyPresenter
import com.zendator.galnoto.recommend.views.IRecommendEmptyView
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.user.view.IPurchaseSuperView
import com.zendator.galnoto.user.view.PurchaseSuperViewProxy

import androidx.viewbinding.ViewBinding

abstract class RecommendEmptyFragment<T : ViewBinding> : BaseMainFragment<RecommendEmptyPresenter, T>(),
    IRecommendEmptyView,
    IPurchaseSuperView {

    var recommendControlListener: RecommendControlListener? = null
    /**
     * Each fragment instance has its own proxy. The three IPurchaseSuperView overrides below all
     * forward to it, so a window prepared through this fragment is shown and detached through the
     * same object.
     */
    private val purchaseSuperViewProxy = PurchaseSuperViewProxy()

    override fun createExecute(savedInstanceState: Bundle?) {}

    abstract fun refreshVip()

    abstract fun editInfo()

    abstract fun hideBrowseMission()

    abstract fun hideDiscountMission()

    abstract fun hideFlyMission()

    abstract fun hidePostMission()

    abstract val ivExposurePurchase: ImageView

    abstract fun updateLikeUserPhotos(photos: List<String>?)

    override fun preparePurchaseSuperWindow(context: Context, from: String, user: SimpleUserInfo?, baseView: IBaseView?, iView: IView?, vipClick: (() -> Unit)?) {
        purchaseSuperViewProxy.preparePurchaseSuperWindow(context, from, user, baseView, iView, vipClick)
    }

    override fun showPurchaseSuperWindow(
        context: Context,
        user: SimpleUserInfo?,
        info: PayListGroupBean,
        iView: IView?,
        vipClick: (() -> Unit)?
    ) {
        purchaseSuperViewProxy.showPurchaseSuperWindow(context, user, info, iView, vipClick)
    }

    override fun detachPurchaseSuperView() {
        purchaseSuperViewProxy.detachPurchaseSuperView()
    }

    companion object {
        /**
         * Whatever reads these arguments later must use the same key strings. A null mission list
         * leaves the missions key absent, while an empty list stores an empty ArrayList, so a
         * reader can tell the two apart. The liked-user photos key is always written, with the
         * list first passed through normalizeAvatars.
         */
        fun getInstance(missions: List<String>?, recommendBrowsing: Boolean, afterLast: Boolean, recommendRecover: Boolean, likeUserPhotos: List<String>?): RecommendEmptyBaseFragment<*> {
            val recommendEmptyFragmentTest = RecommendEmptyFragmentTest()
            val bundle = Bundle()
            if (missions != null) {
                // The missions are copied into an ArrayList because putStringArrayList takes an
                // ArrayList, not a List.
                val missionList = ArrayList<String>()
                missionList.addAll(missions)
                bundle.putStringArrayList("action_empty_missions", missionList)
            }
            bundle.putStringArrayList(
                "action_empty_like_user_photos",
                ArrayList(RecommendEmptyFootprintsEntryResolver.normalizeAvatars(likeUserPhotos))
            )
            // The recommendBrowsing flag is stored under the enter-type key.
            bundle.putBoolean("action_empty_enter_type", recommendBrowsing)
            bundle.putBoolean("action_empty_after_last", afterLast)
            bundle.putBoolean("action_empty_recommend_recover", recommendRecover)
            recommendEmptyFragmentTest.arguments = bundle
            return recommendEmptyFragmentTest
        }
    }
}
