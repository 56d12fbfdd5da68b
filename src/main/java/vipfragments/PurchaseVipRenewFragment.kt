package vipfragments

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListBean
import com.zendator.galnoto.pay.view.PurchaseVipFragment

/** The VIP plans that renew by themselves (subscriptions). */
class PurchaseVipRenewFragment : PurchaseVipFragment() {
    override fun plansOf(payList: PayListBean): List<PayInfoBean> = payList.vip.orEmpty().filter { it.subscribe == true }
}
