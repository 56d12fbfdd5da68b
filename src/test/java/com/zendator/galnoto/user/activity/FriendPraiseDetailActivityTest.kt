package com.zendator.galnoto.user.activity

import android.app.Activity
import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A friend's praise (written through the praise invite's link, which the stand-in keeps), opened as
 * the mine page's praise banner opens it: the praise shows, accepting it puts it on one's profile at
 * the stand-in and closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class FriendPraiseDetailActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun anAcceptedPraiseGoesOnTheProfile() {
        val uid = StandInAccounts.logIn("15040000071", StandInAccounts.VERIFIED_PROFILE)
        val commentId = BackendStandIn.friendPraised(uid, "Lea", 1, "colleague", "Always kind and curious", "kind")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FriendPraiseDetailActivity.start(host, commentId)
        val page = Robolectric.buildActivity(FriendPraiseDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        ComposeNodes.await(page) { "Always kind and curious" in ComposeNodes.texts(page) }
        ComposeNodes.touch(page, page.getString(R.string.friend_praise_detail_accept))
        ComposeNodes.await(page) { page.isFinishing }

        val shown = StandInAccounts.post("myprofile", "accessId=$uid").getAsJsonObject("user").getAsJsonArray("comment")
        assertEquals("Always kind and curious", shown[0].asJsonObject["text"].asString)
        assertTrue(page.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
