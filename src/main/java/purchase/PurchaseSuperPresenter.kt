/*
 * Loads the pay list and, once it is available, hands it to a PayDialogLauncher to open a purchase
 * window. The list is read from the application run cache after the load reports success, not from
 * the callback's argument. On failure, only the error message reaches the host view.
 */
package purchase

import android.content.Context
import app.player.PlayerView
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.user.view.PurchaseSuperModel

/**
 * The launcher is kept separately from the generic, nullable MvpView, because opening the pay
 * window goes through the launcher while error text goes through mvpView.
 */
class PurchaseSuperPresenter(iPurchaseSuperView: PayDialogLauncher, hostView: MvpView?, playerView: PlayerView?) :
    BaseMvpPresenter<PurchaseSuperModel, MvpView?>(playerView, hostView, PurchaseSuperModel()) {
    private val purchaseView = iPurchaseSuperView

    /**
     * 加载支付列表后弹出购买窗口
     */
    fun startPurchase(
        context: Context,
        simpleUserInfo: SimpleUserInfo?,
        hostView: MvpView?,
        payCallback: (() -> Unit)?
    ) {
        // Requests are tagged with httpTag, so cancelRequests on this presenter can stop them. The
        // success type argument is unused. If the cache still holds no PayListGroupBean, no window
        // opens and nothing is reported. On failure, the error code is ignored and only msg is
        // shown.
        PayUtils.loadPayList(httpTag, { type ->
            val payListBean: PayListGroupBean? = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
            if (payListBean != null) {
                purchaseView.launchPay(context, simpleUserInfo, payListBean, hostView, payCallback)
            }
        }, { code, msg ->
            mvpView?.setTitle3(msg)
        })
    }

}
