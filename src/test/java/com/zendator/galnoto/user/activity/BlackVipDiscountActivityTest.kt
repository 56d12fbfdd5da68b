package com.zendator.galnoto.user.activity

import android.app.Activity
import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.pay.activity.PaySelectMethodActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The black VIP discount page (BlackVipDiscountActivity.start, as the discount window opens it
 * while a black VIP discount runs): its buy button orders the discounted product of the stand-in's
 * price list through the pay method page.
 */
@RunWith(RobolectricTestRunner::class)
class BlackVipDiscountActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun buyingOpensThePayMethodPageWithTheDiscountedProduct() {
        StandInAccounts.logIn("15040000041", StandInAccounts.VERIFIED_PROFILE)
        // As the recommendations' answer leaves a running black VIP discount: one hour left.
        GalnoToApplication.getAppRunCache().blackDiscountTL = System.currentTimeMillis() + 3_600_000L
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BlackVipDiscountActivity.start(host, VipPurchaseSource("我的页面", "查看喜欢你的人"))
        val page = Robolectric.buildActivity(BlackVipDiscountActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        ComposeNodes.await(page) { GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean != null }
        ComposeNodes.click(page, "开通黑金VIP")
        val pay = StandInAccounts.await { shadowOf(page).nextStartedActivity }

        assertEquals(PaySelectMethodActivity::class.java.name, pay.component!!.className)
        assertEquals("blackvipdiscount-91", pay.getStringExtra("pay_content"))
        assertEquals(3, pay.getIntExtra("pay_is_vip", 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
