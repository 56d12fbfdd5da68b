package com.zendator.galnoto.group.session

import android.app.Activity
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.group.post.detail.GroupDetailActivityTest
import backend.StandInAccounts.awaitUntil
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.group.GroupGate
import com.zendator.galnoto.http.HttpCallback
import group.request.StarGroupPostRequest
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The users who liked a group post: its author opens the list and sees the one who starred it. */
@RunWith(RobolectricTestRunner::class)
class GroupLikeUserListActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }

        /** The logged-in user's like of the group post, sent through the app's request and kept by the stand-in. */
        fun like(gId: String) {
            var liked = false
            StarGroupPostRequest("GroupLikeUserListActivityTest", gId, 1).execute(object : HttpCallback<String?> {
                override fun onSuccess(t: String?) {
                    liked = true
                }
            })
            awaitUntil { liked }
        }
    }

    @Test
    fun theAuthorSeesWhoLikedThePost() {
        StandInAccounts.logIn(StandInAccounts.signUp("15030000004", "Ada", 2), false)
        val gId = GroupDetailActivityTest.putUpGroupPost("Board games", "Friday night")
        StandInAccounts.logIn(StandInAccounts.signUp("15030000005", "Bo", 1), false)
        like(gId)
        StandInAccounts.logIn(StandInAccounts.signUp("15030000004", "Ada", 2), false)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GroupGate.jumpGroupLikeUserList(host, gId)
        val likers = Robolectric.buildActivity(GroupLikeUserListActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        ComposeNodes.await(likers) { "Bo" in ComposeNodes.texts(likers) }
    }
}
