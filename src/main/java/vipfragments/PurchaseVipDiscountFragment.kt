package vipfragments

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListBean
import com.zendator.galnoto.pay.view.PurchaseVipFragment

/** The VIP plans at their discount, while the price list holds one. */
class PurchaseVipDiscountFragment : PurchaseVipFragment() {
    override fun plansOf(payList: PayListBean): List<PayInfoBean> =
        payList.vipdiscount?.takeIf { it.isNotEmpty() } ?: payList.vip.orEmpty()
}
