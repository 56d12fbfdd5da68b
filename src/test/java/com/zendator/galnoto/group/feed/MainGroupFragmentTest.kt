package com.zendator.galnoto.group.feed

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.group.post.detail.GroupDetailActivityTest
import backend.StandInAccounts.viewWithText
import com.zendator.galnoto.R
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.fragment.MainTabDiscoverFragment
import com.zendator.galnoto.main.utils.MainTabUtils
import com.zendator.library.tools.GlobalClickInterceptor
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.GalnoToApplication
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.zendator.galnoto.group.mine.GroupMineActivity
import com.zendator.galnoto.group.post.create.GroupCreateActivity
import com.zendator.galnoto.group.session.GroupSessionActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock

/**
 * The group tab of the discover page: a woman's tap on its title (组队) shows the group page, whose
 * first feed lists the group posts from the backend stand-in and whose message and mine icons open her
 * group sessions and her own groups; after her like of a post, and after her own new post from the
 * feed's add button, which joins the feed when she comes back from posting, the discover tab stays on
 * the group page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainGroupFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theGroupTabListsOthersGroupPosts() {
        StandInAccounts.logIn(StandInAccounts.signUp("15030000009", "Pia", 2), false)
        val gId = GroupDetailActivityTest.putUpGroupPost("Sketching walk", "Old town, Saturday")
        // A woman (gender 1): the discover page shows its 组队 entry to her alone.
        StandInAccounts.logIn("15030000010", "name=Tia&gender=1&birthday=1995-01-01")

        // The discover tab opens on the flash page, whose planes circle for good: frames are drawn
        // only as the clock is moved on, or each frame's vsync moves it on and the looper never idles.
        ShadowChoreographer.setPaused(true)
        val intent = Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity::class.java)
            .putExtra("main_tab", MainTabUtils.TAB_EXPLORE)
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The discover page's tabs share an app-wide click window kept in a static field.
        GlobalClickInterceptor.nextClickTime = 0
        // Her finger's tap through the window at the entry's centre.
        val entry = tabs.findViewById<View>(R.id.tv_group)
        val at = IntArray(2).also { entry.getLocationInWindow(it) }
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            tabs.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, at[0] + entry.width / 2f, at[1] + entry.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()

        var row: View = StandInAccounts.await { viewWithText(tabs.window.decorView, "Sketching walk") }
        val discover = StandInAccounts.fragmentOf(tabs.supportFragmentManager, MainTabDiscoverFragment::class.java)

        // The group page's titles carry its messages and her own groups, each a finger's tap. (Tapped
        // before the like: a like shows its burst over the page, gone on a device once its view
        // animation ends, which this host, redrawing no window, never ends.)
        val titles = tabs.findViewById<View>(R.id.page_indicator)
        StandInAccounts.picture(tabs, "group-feed")
        StandInAccounts.tapInWindow(titles.findViewById(R.id.icon1))
        assertEquals(GroupSessionActivity::class.java.name, shadowOf(tabs).nextStartedActivity.component!!.className)
        StandInAccounts.tapInWindow(titles.findViewById(R.id.icon2))
        assertEquals(GroupMineActivity::class.java.name, shadowOf(tabs).nextStartedActivity.component!!.className)

        // Her like of the post, tapped on its row: the like is kept and the tab stays on the group page.
        while (row.parent !is RecyclerView) row = row.parent as View
        StandInAccounts.tapInWindow(row.findViewById(R.id.icon_view))
        StandInAccounts.awaitUntil { !GalnoToApplication.getAppRunCache().groupCache.checkLikeDoing(gId) }
        assertEquals("GroupFragment", discover.getCurrentFragmentName())

        // Her own post, on the compose page that the feed's add button opens.
        val feed = StandInAccounts.fragmentOf(discover.childFragmentManager, GroupFeedFragment::class.java)
        StandInAccounts.tapInWindow(feed.requireView().findViewById(R.id.image))
        val create = Robolectric.buildActivity(GroupCreateActivity::class.java, shadowOf(tabs).nextStartedActivity).setup().get()
        ComposeNodes.await(create) { ComposeNodes.nodes(create).count { SemanticsActions.SetText in it.config } == 2 }
        val fields = ComposeNodes.nodes(create).filter { SemanticsActions.SetText in it.config }
        fields[0].config[SemanticsActions.SetText].action!!(AnnotatedString("Hiking on Sunday"))
        fields[1].config[SemanticsActions.SetText].action!!(AnnotatedString("Anyone up for the west hills?"))
        // Posts are throttled to one in five seconds since the device started.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        ComposeNodes.await(create) { create.getString(R.string.post_create) in ComposeNodes.texts(create) }
        ComposeNodes.tap(create, create.getString(R.string.post_create))
        StandInAccounts.awaitUntil { create.isFinishing }
        StandInAccounts.await { viewWithText(tabs.window.decorView, "Hiking on Sunday") }
        assertEquals("GroupFragment", discover.getCurrentFragmentName())
    }
}
