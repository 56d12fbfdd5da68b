package vipview

import com.zendator.framework.data.pay.PayListBean
import com.zendator.galnoto.pay.beans.PurchaseVipConfig

/** The VIP purchase sheet (PurchaseVipActivity), as its presenter drives it. */
interface PurchaseVipView {

    /** The price lists are loaded: the sheet shows the purchase page for them. */
    fun onPayInfoLoaded(payInfo: PayListBean, config: PurchaseVipConfig)

    /** The purchase ended: paid (success), or the lists could not be had. */
    fun onPurchaseFinished(success: Boolean, fromTab: Boolean = false)
}
