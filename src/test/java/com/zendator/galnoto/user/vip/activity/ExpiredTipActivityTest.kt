package com.zendator.galnoto.user.vip.activity

import android.content.Intent
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.window.VipExpiredReportWindowExecutor
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A VIP that lapsed (bought through the test's own payment call, ending yesterday): the main tabs'
 * recommend list says so, its report is fetched, the main tabs' window shows the lapse page, and
 * its renew button leads to buying VIP.
 */
@RunWith(RobolectricTestRunner::class)
class ExpiredTipActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aLapsedVipIsOfferedItsRenewal() {
        val uid = StandInAccounts.logIn("15040000011", StandInAccounts.VERIFIED_PROFILE)
        BackendStandIn.vipPaid(uid, false, System.currentTimeMillis() - 86_400_000L)
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity::class.java)).setup().get()
        StandInAccounts.awaitUntil { GalnoToApplication.getAppRunCache().vipExpiredReportBean != null }

        assertTrue(tabs.windowController().executeWindow(VipExpiredReportWindowExecutor()))
        val tip = Robolectric.buildActivity(ExpiredTipActivity::class.java, shadowOf(tabs).nextStartedActivity).setup().get()
        assertEquals(tip.getString(R.string.expired_tip_vip_err), tip.binding!!.detailText.text.toString())
        tip.binding!!.subtitleText.performClick()

        assertEquals(VipPurchaseActivity::class.java.name, shadowOf(tip).nextStartedActivity.component!!.className)
    }
}
