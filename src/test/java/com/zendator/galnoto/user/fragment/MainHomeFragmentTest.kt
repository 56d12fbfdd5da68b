package com.zendator.galnoto.user.fragment

import android.graphics.Rect
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import com.zendator.galnoto.main.fragment.MainTabMineFragment
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.user.activity.LikeWeekReportActivity
import com.zendator.galnoto.user.gift.activity.GiftCardActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The mine tab's rows of the gift cards and, for a VIP (bought through the test's own payment
 * call), the week report: each opens its page.
 */
@RunWith(RobolectricTestRunner::class)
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
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        val mine = MainTabMineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()

        // The rows' click guard (SlowClickListener) lets a click through a while after the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        mine.binding!!.tvGiftCard.performClick()
        assertEquals(GiftCardActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        mine.binding!!.tvLikeWeekReport.performClick()
        assertEquals(LikeWeekReportActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // The super VIP's receive, scrolled into the window and tapped by a finger, opens the purchase page.
        val receive = mine.binding!!.tvSuperVipReceive
        receive.requestRectangleOnScreen(Rect(0, 0, receive.width, receive.height), true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        StandInAccounts.tapInWindow(receive)
        assertEquals(VipPurchaseActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
