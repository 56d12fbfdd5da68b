package com.zendator.galnoto.user.fragment

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import com.zendator.galnoto.main.fragment.MainTabMineFragment
import com.zendator.galnoto.setting.activity.SettingActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A woman's mine tab (gender 1), which shows how many like her in styled text, sets up its rows
 * and answers a finger's tap on its settings entry.
 */
@RunWith(RobolectricTestRunner::class)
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
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        val mine = MainTabMineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Without super VIP the super VIP block shows nothing, its receive neither.
        assertFalse(mine.binding!!.tvSuperVipReceive.isShown)

        tapThroughWindow(host.window.decorView, mine.binding!!.ibSetting)
        assertEquals(SettingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    /** A finger's tap at the view's centre, dispatched to the window's root as the screen hands it on. */
    private fun tapThroughWindow(root: View, view: View) {
        val at = IntArray(2)
        view.getLocationInWindow(at)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val now = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
