/*
 * Loads the pay list under the presenter's request tag and, if the cached pay-list group is
 * present afterwards, hands it to the view to show. A load error shows its message as a toast.
 */
package app.today.view

import android.content.Context
import app.player.PlayerView
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.recommend.views.PurchaseSearchUserModel

class PurchaseFlashCityPresenter(private val filterView: PurchaseSearchView, mvpView: MvpView?, baseView: PlayerView) : BaseMvpPresenter<PurchaseSearchUserModel, MvpView?>(baseView, mvpView, PurchaseSearchUserModel()) {

    fun showPayDialog(context: Context, provider: MvpView?, enablePay: Boolean, callback: (() -> Unit)?) {
        PayUtils.loadPayList(httpTag, {
            val data = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
            // If the cache is still empty after a successful load, nothing is shown and no error
            // is reported.
            if (null != data) {
                filterView.showPayListWindow(context, data, provider, enablePay, callback)
            }
        }, { errorCode: Int, errorMsg: String ->
            baseView?.showToast(errorMsg)
        })
    }
}
