package com.zendator.galnoto.group.session

import android.app.Activity
import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.group.post.detail.GroupDetailActivityTest
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.group.GroupGate
import java.time.Duration
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The group messages page on its likes tab: the author of a group post sees who liked it, as the
 * backend stand-in lists the likes that it kept.
 */
@RunWith(RobolectricTestRunner::class)
class GroupSessionActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theAuthorSeesWhoLikedThePost() {
        StandInAccounts.logIn(StandInAccounts.signUp("13700000601", "Cy", 1), false)
        val gId = GroupDetailActivityTest.putUpGroupPost("Night run", "5 km by the lake")
        StandInAccounts.logIn(StandInAccounts.signUp("13700000602", "Dee", 1), false)
        GroupLikeUserListActivityTest.like(gId)
        StandInAccounts.logIn(StandInAccounts.signUp("13700000601", "Cy", 1), false)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GroupGate.jumpGroupSessionList(host, 1)
        val session = Robolectric.buildActivity(GroupSessionActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        // The likes tab, once the page shows it: a tap on its title turns the pager to it.
        ComposeNodes.await(session) { "\u8d5e" in ComposeNodes.texts(session) }
        ComposeNodes.click(session, "\u8d5e")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ComposeNodes.await(session) { "Dee \u8d5e\u4e86\u4f60\u7684\u5e16\u5b50" in ComposeNodes.texts(session) }
    }
}
