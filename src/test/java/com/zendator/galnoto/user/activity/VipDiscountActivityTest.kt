package com.zendator.galnoto.user.activity

import android.app.Activity
import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The VIP discount page (VipDiscountActivity.start, as the discount window opens it while a discount
 * from the recommendations runs): it counts down the discount's time left and its buy button opens
 * the VIP purchase page.
 */
@RunWith(RobolectricTestRunner::class)
class VipDiscountActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun countsDownAndBuyOpensThePurchasePage() {
        StandInAccounts.logIn(StandInAccounts.signUp("13600000008", "Lin", 2), true)
        // As the recommendations' answer leaves a running discount: one hour left.
        val start = System.currentTimeMillis()
        GalnoToApplication.getAppRunCache().discountTL = start + 3_600_000L
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VipDiscountActivity.start(host)
        val discount = Robolectric.buildActivity(VipDiscountActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val binding = discount.binding!!
        // The page counts down on the wall clock: it shows the hour less the whole seconds passed since, however slow the run.
        val passed = (System.currentTimeMillis() - start) / 1000
        val shown = binding.textTenth.text.toString()
        assertTrue(shown, (3599 - passed..3599).any { shown == "剩余购买时间 00:%02d:%02d".format(it / 60, it % 60) })

        binding.textThirteenth.performClick()

        assertEquals(VipPurchaseActivity::class.java.name, shadowOf(discount).nextStartedActivity.component!!.className)
    }
}
