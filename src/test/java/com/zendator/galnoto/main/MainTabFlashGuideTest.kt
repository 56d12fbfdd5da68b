package com.zendator.galnoto.main

import android.content.Intent
import android.view.ViewGroup
import androidx.core.view.children
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.flash.guide.FlashGuideBannerView
import com.zendator.galnoto.main.utils.MainTabUtils
import com.zendator.galnoto.setting.TestSettingUtils
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer

/**
 * The flash guide banner (test group 347): while another user waits in flash, the session tab shows
 * the banner with the waiting count after its dwell, and its join button takes the user to flash
 * on the discover tab.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabFlashGuideTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theSessionTabInvitesIntoFlashWhileSomeoneWaits() {
        val ann = StandInAccounts.signUp("15102000001", "Ann", 2).get("accessId").asString
        StandInAccounts.post("startflash", "{\"accessId\":\"$ann\",\"location\":[120.15,30.27]}")
        val ben = StandInAccounts.logIn("15102000002", "{\"name\":\"Ben\",\"gender\":1,\"birthday\":\"1995-01-01\"}")
        BackendStandIn.testGroup(ben, 347)
        StandInAccounts.loadMyProfile()
        // The banner's hours (20:00 to midnight in Shanghai) are a test setting: the same start and end is all day.
        TestSettingUtils.flashGuideWindowStartMinute = 0
        TestSettingUtils.flashGuideWindowEndMinute = 0

        // The flash page that the join opens circles its planes for good: frames come only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
        val intent = Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity::class.java)
            .putExtra("main_tab", MainTabUtils.TAB_SESSION)
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java, intent).setup().get()
        // One user waits; the banner never counts fewer than 18.
        ComposeNodes.await(tabs) { ComposeNodes.texts(tabs).any { it == "Flash guide online users: 18" } }
        ComposeNodes.click(tabs, "Flash guide join flight")
        StandInAccounts.awaitUntil { tabs.supportFragmentManager.findFragmentByTag(MainTabUtils.MAIN_TAB_DISCOVER)?.isVisible == true }
        val page = tabs.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        assertFalse(page.children.filterIsInstance<FlashGuideBannerView>().single().isShown)
    }
}
