package vippresenter

import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.pay.model.PurchaseVipModel
import com.zendator.galnoto.pay.model.VipType
import com.zendator.galnoto.pay.utils.PayUtils
import vipview.PurchaseVipView

/**
 * Loads the price lists for the VIP purchase sheet and tells it which page to show; a payment
 * that the pay page reports as paid ("pay_success") finishes the purchase.
 */
class PurchaseVipPresenter(iBaseView: IBaseView, view: PurchaseVipView) :
    BaseMvpPresenter<PurchaseVipModel, PurchaseVipView>(iBaseView, view, PurchaseVipModel()), EventListener {

    init {
        EventBus.shared.register(arrayOf("pay_success"), this)
    }

    fun loadPayList() {
        PayUtils.loadPayList(httpTag, {
            getBaseView()?.dismissLoadingProgress()
            val services = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean?.services
            val config = getModel().vipconfig
            if (services != null && config != null) {
                getIView().onPayInfoLoaded(services, config)
            } else {
                getIView().onPurchaseFinished(false)
            }
        }, { _, msg ->
            getBaseView()?.dismissLoadingProgress()
            getBaseView()?.showToast(msg)
            getIView().onPurchaseFinished(false)
        })
    }

    /** The discount page while the price list holds VIP discounts, else the normal one. */
    fun getVipType(): VipType {
        val services = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean?.services
        return if (!services?.vipdiscount.isNullOrEmpty()) VipType.VIP_DISCOUNT_NORMAL else VipType.VIP_NORMAL
    }

    override fun eventReceive(str: String, eventData: EventData) {
        if (str == "pay_success") {
            getIView().onPurchaseFinished(true)
        }
    }

    override fun detachView() {
        super.detachView()
        EventBus.shared.unregister(this)
    }
}
