package com.zendator.galnoto.group.feed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailsBinding
import app.chat.launch.GroupNavigator
import app.util.RateLimiter
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.group.post.detail.GroupDetailActivityTest
import backend.StandInAccounts.awaitUntil
import backend.StandInAccounts.viewWithText
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.group.mine.GroupMineActivity
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Liking someone's group post in the group feed: the feed shows the others' posts from the
 * backend stand-in, the like is kept there, and the post then shows among one's liked groups.
 */
@RunWith(RobolectricTestRunner::class)
class GroupFeedFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aLikedGroupPostShowsAmongOnesLikedGroups() {
        StandInAccounts.logIn(StandInAccounts.signUp("13700000501", "Bo", 1), false)
        val gId = GroupDetailActivityTest.putUpGroupPost("Board games tonight", "Two more players")
        StandInAccounts.logIn(StandInAccounts.signUp("13700000502", "Al", 1), false)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GroupNavigator.newGroupMainFragment(0)).commitNow()
        awaitUntil { viewWithText(host.window.decorView, "Board games tonight") != null }
        val row = list(host.window.decorView)!!.findViewHolderForAdapterPosition(0)!!.itemView
        // Taps share one app-wide rate-limit window, kept in a static field that outlives each test
        // while the clock starts again: it is opened first.
        RateLimiter.instance.postpone(Long.MIN_VALUE / 2)
        DetailsBinding.bind(row).iconView.performClick()
        // The like is sent a moment after the tap, and kept once the stand-in has answered it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitUntil { !GalnoToApplication.getAppRunCache().groupCache.checkLikeDoing(gId) }

        GroupNavigator.openGroupMine(host)
        val mine = Robolectric.buildActivity(GroupMineActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        awaitUntil { viewWithText(mine.window.decorView, "Board games tonight") != null }
        assertNotNull(viewWithText(mine.window.decorView, "Board games tonight"))
    }

    private fun list(view: View): RecyclerView? {
        if (view is RecyclerView && view.adapter != null) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) list(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
