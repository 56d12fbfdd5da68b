package com.zendator.galnoto.user.vip.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import com.zendator.galnoto.pay.activity.PaySelectMethodActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * A black VIP (bought through the test's own payment call) restores a match that they cancelled:
 * the cancelled matches page (opened as the match settings open it) lists her, restore and confirm
 * reach the stand-in, which keeps the match live again, and the row leaves the list while the
 * other cancelled match's row stays. Without black VIP, restore offers the restores to buy.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RenewActiveListActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aCancelledMatchIsRestored() {
        val her = StandInAccounts.signUp("15040000061", "Ann", 1).get("accessId").asString
        val me = StandInAccounts.logIn("15040000062", StandInAccounts.VERIFIED_PROFILE)
        StandInAccounts.post("like", "accessId=$her&tid=$me")
        val sid = StandInAccounts.post("like", "accessId=$me&tid=$her").get("sid").asString
        StandInAccounts.post("deleteactive", "accessId=$me&sid=$sid")
        // A second cancelled match, whose row stays when the first is restored.
        val other = StandInAccounts.signUp("15040000063", "Bea", 1).get("accessId").asString
        StandInAccounts.post("like", "accessId=$other&tid=$me")
        val otherSid = StandInAccounts.post("like", "accessId=$me&tid=$other").get("sid").asString
        StandInAccounts.post("deleteactive", "accessId=$me&sid=$otherSid")
        BackendStandIn.vipPaid(me, true, System.currentTimeMillis() + 30 * 86_400_000L)
        StandInAccounts.loadMyProfile()
        val page = Robolectric.buildActivity(RenewActiveListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RenewActiveListActivity::class.java)).setup().get()
        val list = page.binding!!.recyclerView
        StandInAccounts.await { StandInAccounts.viewWithText(list, "Ann") }

        // The title bar heads the page above the list; the row's restore is a finger's tap.
        StandInAccounts.picture(page, "renew-page")
        assertTrue(page.binding!!.titleBarLayout.bottom <= list.top)
        var row: View = StandInAccounts.viewWithText(list, "Ann")!!
        while (row.parent !== list) row = row.parent as View
        StandInAccounts.tapInWindow(StandInAccounts.viewWithText(row, page.getString(R.string.text_message_session_recovery_restore))!!)
        val confirm = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirmText)
        confirm.performClick()

        StandInAccounts.await { StandInAccounts.viewWithText(list, "Ann")?.let { null } ?: true }
        assertTrue(StandInAccounts.viewWithText(list, "Bea")?.isShown == true)
        val live = StandInAccounts.post("getmsglist", "accessId=$me").getAsJsonArray("data")
        assertEquals(her, live[0].asJsonObject.getAsJsonObject("user")["uid"].asString)
    }

    @Test
    fun withoutBlackVipRestoreOffersTheRestoresToBuy() {
        val her = StandInAccounts.signUp("15040000064", "Cat", 1).get("accessId").asString
        val me = StandInAccounts.logIn("15040000065", StandInAccounts.VERIFIED_PROFILE)
        StandInAccounts.post("like", "accessId=$her&tid=$me")
        val sid = StandInAccounts.post("like", "accessId=$me&tid=$her").get("sid").asString
        StandInAccounts.post("deleteactive", "accessId=$me&sid=$sid")
        val page = Robolectric.buildActivity(RenewActiveListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RenewActiveListActivity::class.java)).setup().get()
        val list = page.binding!!.recyclerView
        StandInAccounts.await { StandInAccounts.viewWithText(list, "Cat") }
        StandInAccounts.tapInWindow(StandInAccounts.viewWithText(list, page.getString(R.string.text_message_session_recovery_restore))!!)

        val restore = StandInAccounts.await { StandInAccounts.viewWithText(page.window.decorView, "recovermatch-1  15.0") }
        StandInAccounts.picture(page, "renew-offer")
        // The offer stands on its window's own panel, not on the dimmed page.
        assertNotNull((restore.parent as View).background)
        StandInAccounts.tapInWindow(restore)
        assertEquals(PaySelectMethodActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
