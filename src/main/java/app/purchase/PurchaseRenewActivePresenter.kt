/*
 * Loads the pay list and passes the whole cached group, unsorted, to the view's showOtherPayWindow
 * along with the purchase listener. A failed load passes its second callback argument to setTitle3
 * on the MVP view. The same ChatDismissAction object serves as both the presenter's view and the
 * window opener.
 */
package app.purchase

import android.content.Context
import app.player.PlayerView
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.pay.view.PurchaseRenewActiveModel

class PurchaseRenewActivePresenter (private val iPurchaseRenewActiveView: ChatDismissAction, baseView: PlayerView): BaseMvpPresenter<PurchaseRenewActiveModel, ChatDismissAction>(baseView, iPurchaseRenewActiveView, PurchaseRenewActiveModel()) {

    fun showPurchaseRenewDialog(context: Context,dialog: MvpView?, listener: PurchaseListener){
        PayUtils.loadPayList(httpTag,
            {
                var info = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
                // Nothing opens when the cache is still empty after the load.
                if(info!=null){
                    iPurchaseRenewActiveView.showOtherPayWindow(context,mvpView,dialog, info!!, listener)
                }
            }, { _, u ->
                mvpView?.setTitle3(u)
            })
    }
}
