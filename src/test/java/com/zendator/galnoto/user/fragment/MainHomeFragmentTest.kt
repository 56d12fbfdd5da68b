package com.zendator.galnoto.user.fragment

import android.graphics.Rect
import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.user.activity.LikeWeekReportActivity
import com.zendator.galnoto.user.fill.activity.FillInfoActivityTest
import com.zendator.galnoto.user.gift.activity.GiftCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The mine tab's rows of the gift cards and, for a VIP (bought through the test's own payment
 * call), the week report: each opens its page. Its score shows with its number.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainHomeFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theGiftCardAndWeekReportRowsOpenTheirPages() {
        val uid = StandInAccounts.logIn("15040000081", StandInAccounts.VERIFIED_PROFILE)
        BackendStandIn.vipPaid(uid, false, System.currentTimeMillis() + 30 * 86_400_000L)
        StandInAccounts.loadMyProfile()
        val (tabs, mine) = FillInfoActivityTest.openMineTab()
        StandInAccounts.picture(tabs, "mine-vip")
        // The profile's score (no photo: 30) shows with its number.
        assertEquals("资料完善度30%", mine.binding!!.tvInfoScore.text.toString())

        // Each row, scrolled into the window and tapped by a finger, opens its page.
        for ((row, page) in listOf(mine.binding!!.tvGiftCard to GiftCardActivity::class.java,
                mine.binding!!.tvLikeWeekReport to LikeWeekReportActivity::class.java,
                mine.binding!!.tvSuperVipReceive to VipPurchaseActivity::class.java)) {
            row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
            shadowOf(Looper.getMainLooper()).idle()
            StandInAccounts.tapInWindow(row)
            assertTrue(generateSequence { shadowOf(tabs).nextStartedActivity }.any { it.component?.className == page.name })
        }
    }
}
