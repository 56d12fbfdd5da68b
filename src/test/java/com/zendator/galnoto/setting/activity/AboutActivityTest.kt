package com.zendator.galnoto.setting.activity

import backend.BackendStandIn
import backend.StandInAccounts
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The about page's share of the app: the share is reported to the stand-in as the user's action. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun sharingTheAppIsReported() {
        // The uid returned by logIn is the key for looking up the reported actions below.
        val uid = StandInAccounts.logIn(StandInAccounts.signUp("13900000121", "Sharer", 1), true)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.binding!!.fifthSetting.performClick()

        // takeIf turns an empty list into null, so await gets null until at least one action has
        // been reported.
        val shares = StandInAccounts.await { BackendStandIn.reportedActions(uid).takeIf { it.isNotEmpty() } }!!
        // Only the first reported action is checked: its type and its info.shareScene must both be
        // 1.
        assertEquals(listOf(1, 1), listOf(shares[0]["type"].asInt, shares[0]["info"].asJsonObject["shareScene"].asInt))
    }
}
