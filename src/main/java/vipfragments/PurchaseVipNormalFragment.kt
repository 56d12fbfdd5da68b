package vipfragments

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListBean
import com.zendator.galnoto.pay.view.PurchaseVipFragment

/** The VIP plans at their full price. */
class PurchaseVipNormalFragment : PurchaseVipFragment() {
    override fun plansOf(payList: PayListBean): List<PayInfoBean> = payList.vip.orEmpty()
}
