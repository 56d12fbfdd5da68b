/*
 * Each test takes the same order: one account puts up a post, a second account likes it, and the
 * first account logs back in to open the list. Both tests then wait for the liker's name among the
 * list's texts. The second test also dispatches a session_removed event on the shared bus. It then
 * checks that the view model publishes a new list.
 */
package com.zendator.galnoto.group.session

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.event.EventData
import app.event.bus.EventBus
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.group.post.detail.GroupDetailActivityTest
import backend.StandInAccounts.awaitUntil
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.group.GroupGate
import com.zendator.galnoto.http.HttpCallback
import group.request.StarGroupPostRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The users who liked a group post: its author opens the list and sees the one who starred it. */
@RunWith(RobolectricTestRunner::class)
class GroupLikeUserListActivityTest {

    /**
     * Holds `like`, which both tests call between the two logins.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }

        /** The logged-in user's like of the group post, sent through the app's request and kept by the stand-in. */
        fun like(gId: String) {
            // The callback sets this flag, and it is set only when the request succeeds.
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
        // Logs back into the author's number so that the list is opened by the post's author.
        StandInAccounts.logIn(StandInAccounts.signUp("15030000004", "Ada", 2), false)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GroupGate.jumpGroupLikeUserList(host, gId)
        val likers = Robolectric.buildActivity(GroupLikeUserListActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        // The wait is this test's only check: it passes once the liker's name shows.
        ComposeNodes.await(likers) { "Bo" in ComposeNodes.texts(likers) }
    }

    /** A removed session marks its liker in a new list, which the list's observers receive. */
    @Test
    fun aRemovedSessionMarksTheLikerInANewList() {
        StandInAccounts.logIn(StandInAccounts.signUp("15030000006", "Cy", 2), false)
        val gId = GroupDetailActivityTest.putUpGroupPost("Hiking", "Sunday morning")
        StandInAccounts.logIn(StandInAccounts.signUp("15030000007", "Di", 1), false)
        like(gId)
        StandInAccounts.logIn(StandInAccounts.signUp("15030000006", "Cy", 2), false)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GroupGate.jumpGroupLikeUserList(host, gId)
        val likers = Robolectric.buildActivity(GroupLikeUserListActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        ComposeNodes.await(likers) { "Di" in ComposeNodes.texts(likers) }
        // The same owner gives back the instance the screen already uses, so this reads the list
        // the screen observes.
        val model = ViewModelProvider(likers)[GroupLikeUserListViewModel::class.java]
        // The list shown before the event, kept for the comparison below.
        val shown = model.data.value!!
        // `single()` also holds that exactly one liker is listed; that liker's uid is the event's
        // payload.
        EventBus.shared.dispatchWithData("session_removed", EventData("session").apply { payload = arrayOf(shown.single().uid) })
        // Runs any work the event queued on the main looper before the list is read again.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(shown, model.data.value)
        // The one liker in the new list now carries banType 1.
        assertEquals(1, model.data.value!!.single().banType)
    }
}
