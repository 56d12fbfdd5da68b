package com.zendator.galnoto.main.fragment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.viewWithText
import com.zendator.galnoto.R
import com.zendator.galnoto.frozen.activity.SexualLessonAndTestActivity
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.utils.MainTabUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/**
 * A frozen account: the recommend tab's request is refused (303) and the main tabs show the frozen
 * tab with the tasks that the backend stand-in set; the lesson task opens the lessons, and once its
 * lessons and test are done the submit wakes the account and the tabs come back, with the recommend
 * tab's cards.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class MainTabFrozenFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aFrozenAccountDoesItsTasksAndWakesUp() {
        val kim = StandInAccounts.signUp("15050000002", "Kim", 1)["accessId"].asString
        val uid = StandInAccounts.logIn(StandInAccounts.signUp("15050000001", StandInAccounts.VERIFIED_PROFILE), false)
        StandInAccounts.loadMyProfile()
        BackendStandIn.freeze(uid, "Reported for rude messages", 4, 1)
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java).setup().get()
        val frozen = StandInAccounts.await {
            tabs.supportFragmentManager.findFragmentByTag(MainTabUtils.MAIN_TAB_FROZEN)?.view
                ?.takeIf { viewWithText(it, "\u53bb\u5b66\u4e60") != null }
        }!!
        assertTrue(viewWithText(frozen, "Reported for rude messages") != null)

        viewWithText(frozen, "\u53bb\u5b66\u4e60")!!.performClick()
        val lessons = shadowOf(tabs).nextStartedActivityForResult
        assertEquals(SexualLessonAndTestActivity::class.java.name, lessons.intent.component!!.className)
        assertEquals(listOf(0, 0, 0, 0), lessons.intent.getIntegerArrayListExtra("sexual_lesson"))
        // What the lesson pages and the test send on the way (their own test runs them).
        for (lesson in 1..4) StandInAccounts.post("passlesson", "accessId=$uid&lesson=$lesson")
        StandInAccounts.post("unfreezetestpass", "accessId=$uid")
        shadowOf(tabs).receiveResult(lessons.intent, Activity.RESULT_OK, Intent())
        StandInAccounts.awaitUntil { viewWithText(frozen, "\u5df2\u5b8c\u6210") != null }

        StandInAccounts.picture(tabs, "frozen-done")
        StandInAccounts.tapInWindow(frozen.findViewById(R.id.mainText))
        val woken = StandInAccounts.await { viewWithText(tabs.window.decorView, "account unfrozen") }
        StandInAccounts.tapInWindow((woken.parent as View).findViewById<View>(R.id.time))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(frozen.isShown)
        val recommend = tabs.supportFragmentManager.findFragmentByTag(MainTabUtils.MAIN_TAB_RECOMMEND) as MainTabRecommendFragment
        assertTrue(recommend.isVisible)
        // The recommend tab fetches its cards again: the other user's is among them.
        StandInAccounts.await { recommend.getRecommendFragment()?.presenter?.recommend?.suggestInfo?.takeIf { cards -> cards.any { it.previewUid == kim } } }
    }

    @Test
    fun theFrozenTabIsTakenBackWhenTheTabsAreMadeAgain() {
        val uid = StandInAccounts.logIn(StandInAccounts.signUp("15050000003", StandInAccounts.VERIFIED_PROFILE), false)
        StandInAccounts.loadMyProfile()
        BackendStandIn.freeze(uid, "Reported for spam", 4, 1)
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java).setup()
        StandInAccounts.await { tabs.get().supportFragmentManager.findFragmentByTag(MainTabUtils.MAIN_TAB_FROZEN)?.view }
        tabs.recreate()
        // A later freeze, as the recommend page reports one, shows the restored frozen tab again.
        tabs.get().mainFragmentListener.onFrozen()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, tabs.get().supportFragmentManager.fragments.count { it is MainTabFrozenFragment })
    }
}
