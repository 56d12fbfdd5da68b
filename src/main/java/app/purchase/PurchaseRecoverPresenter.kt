/*
 * Loads the pay list for the explore-today purchase flow and hands the result to the PurchaseView.
 * openPurchase requests the list under this presenter's HTTP tag. It then reads the
 * PayListGroupBean from the app run cache rather than from the callback arguments, so the view is
 * shown only when that cache holds a value after loading.
 */
package app.purchase

import android.content.Context
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.pay.view.PurchaseExploreTodayModel
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger
import app.player.PlayerView

class PurchaseRecoverPresenter constructor(private val iPurchaseRecoverView: PurchaseView, iView: MvpView, baseView: PlayerView) :
    BaseMvpPresenter<PurchaseExploreTodayModel?, PurchaseView?>(baseView, iPurchaseRecoverView,

        PurchaseExploreTodayModel()
    ) {

    fun openPurchase(
        context: Context, iView: MvpView?, positionUrl: String?,
        listener: PurchaseListener, avatar: ProfileAvatar?,
        trigger: ExploreTodayPurchaseTrigger
    ) {
        PayUtils.loadPayList(getHttpTag(),
            { b: Int ->
                val payListGroup = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
                if (payListGroup != null) {
                    iPurchaseRecoverView.showPurchase(
                        context, baseView,
                        iView,
                        payListGroup,
                        positionUrl,
                        listener,
                        avatar,
                        trigger
                    )
                }
            },
            { b: Int, message: String ->
                baseView?.showToast(message)
            })
    }
}
