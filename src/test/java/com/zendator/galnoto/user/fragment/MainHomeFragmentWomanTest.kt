package com.zendator.galnoto.user.fragment

import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.setting.activity.SettingActivity
import com.zendator.galnoto.user.fill.activity.FillInfoActivityTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A woman's mine tab (gender 1), which shows how many like her in styled text, sets up its rows
 * and answers a finger's tap on its settings entry.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainHomeFragmentWomanTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aWomansTabOpensTheSettingsAtAFingersTap() {
        StandInAccounts.logIn("15040000082", StandInAccounts.VERIFIED_PROFILE.replace("\"gender\":2", "\"gender\":1"))
        StandInAccounts.loadMyProfile()
        val (tabs, mine) = FillInfoActivityTest.openMineTab()
        StandInAccounts.picture(tabs, "mine-woman")
        // Without super VIP the super VIP block shows nothing, its receive neither.
        assertFalse(mine.binding!!.tvSuperVipReceive.isShown)

        StandInAccounts.tapInWindow(mine.binding!!.ibSetting)
        assertTrue(generateSequence { shadowOf(tabs).nextStartedActivity }.any { it.component?.className == SettingActivity::class.java.name })
    }
}
