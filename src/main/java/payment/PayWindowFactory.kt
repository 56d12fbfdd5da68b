package payment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zendator.galnoto.pay.fragment.VipManualFragmentTest
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.pay.view.IVipBenefitPurchaseActionListener
import com.zendator.galnoto.pay.view.PayWindowProvider

/**
 * Makes the pages of the VIP benefits purchase: a manual purchase page for the VIP (type 0), the
 * black VIP (1) or the black VIP alone (2), opened at the privilege that the page names, which
 * reports the product chosen to the listener. The arguments are those that VipManualModel reads.
 */
object PayWindowFactory {

    fun create(
        showBenefits: Boolean,
        type: Int,
        vipPage: PayUtils.VipPayPage?,
        blackPage: PayWindowProvider.BlackVipPayPage?,
        listener: IVipBenefitPurchaseActionListener
    ): Fragment {
        val fragment = VipManualFragmentTest()
        fragment.arguments = Bundle().apply {
            putInt("pay_is_vip", type)
            vipPage?.let { putString("vip_manual_page", it.name) }
            blackPage?.let { putString("black_vip_manual_page", it.name) }
        }
        fragment.listener = listener
        return fragment
    }
}
