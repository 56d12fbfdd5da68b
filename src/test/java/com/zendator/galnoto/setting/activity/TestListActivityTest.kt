package com.zendator.galnoto.setting.activity

import android.widget.RadioButton
import app.preferences.PreferenceStoreProvider
import backend.StandInAccounts
import backend.StandInAccounts.tapInWindow
import backend.StandInAccounts.viewWithText
import com.zendator.galnoto.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The test list that settings open for test accounts, tapped through the window: an entry opens its
 * test page (the ids that onClick switches on), and a refresh-delay option is kept.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TestListActivityTest {

    @Test
    fun anEntryOpensItsPageAndADelayIsKept() {
        val page = Robolectric.buildActivity(TestListActivity::class.java).setup().visible().get()

        StandInAccounts.picture(page, "test-list")
        tapInWindow(viewWithText(page.window.decorView, "SP 测试")!!)
        assertEquals(TestSpActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        tapInWindow(page.findViewById<RadioButton>(R.id.recommend_refresh_delay_minute_3))
        assertEquals(3, PreferenceStoreProvider.getStore().getInt("recommend_refresh_delay_minute_test", 0))
    }
}
