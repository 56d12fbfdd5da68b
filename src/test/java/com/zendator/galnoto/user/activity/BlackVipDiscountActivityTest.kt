package com.zendator.galnoto.user.activity

import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.fragment.MainTabMineFragment
import com.zendator.galnoto.main.utils.MainTabUtils
import com.zendator.galnoto.pay.activity.PaySelectMethodActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The black VIP discount that the operators offer a user: the recommendations carry it, the mine
 * tab shows its entry, the start-up windows open its page (BlackVipDiscountActivity) with its percent, and the page's
 * buy button orders the discounted product of the stand-in's price list through the pay method page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        val uid = StandInAccounts.logIn("15040000041", StandInAccounts.VERIFIED_PROFILE)
        // The operators offer the black VIP discount for an hour.
        BackendStandIn.blackVipDiscount(uid, "周年庆", System.currentTimeMillis() + 3_600_000L)
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java).setup().visible().get()
        val open = StandInAccounts.await {
            generateSequence { shadowOf(tabs).nextStartedActivity }
                .firstOrNull { it.component?.className == BlackVipDiscountActivity::class.java.name }
        }

        StandInAccounts.tapInWindow(tabs.findViewById(R.id.text4))
        val mine = tabs.supportFragmentManager.findFragmentByTag(MainTabUtils.MAIN_TAB_MINE) as MainTabMineFragment
        StandInAccounts.awaitUntil { mine.binding!!.tvBlackDiscount.isShown }
        assertEquals("周年庆特惠", mine.binding!!.tvBlackDiscount.text.toString())
        StandInAccounts.picture(tabs, "mine-black-discount")

        val page = Robolectric.buildActivity(BlackVipDiscountActivity::class.java, open).setup().visible().get()
        ComposeNodes.await(page) { GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean != null }
        StandInAccounts.picture(page, "black-vip-discount")
        // The discount's percent, as the price list carries it: 45 a month against black VIP's 60.
        assertTrue(page.getString(R.string.black_vip_discount_off_percent, 75) in ComposeNodes.texts(page))
        // The badge beside the title: the product's months (91 days).
        assertTrue("3个月" in ComposeNodes.texts(page))
        ComposeNodes.tap(page, "开通黑金VIP")
        val pay = StandInAccounts.await { shadowOf(page).nextStartedActivity }

        assertEquals(PaySelectMethodActivity::class.java.name, pay.component!!.className)
        assertEquals("blackvipdiscount-91", pay.getStringExtra("pay_content"))
        assertEquals(3, pay.getIntExtra("pay_is_vip", 0))
        StandInAccounts.picture(Robolectric.buildActivity(PaySelectMethodActivity::class.java, pay).setup().visible().get(), "black-vip-discount-pay")
        shadowOf(Looper.getMainLooper()).idle()
    }
}
