/*
 * Logs in a verified account and has the backend record a praise from "Lea" for it. The test then
 * opens the mine tab and waits for the banner to show that praise. A tap on the banner starts the
 * detail page, which is built from the intent the tabs activity sent. Accepting through
 * ComposeNodes must finish the page. Reading "myprofile" afterwards must show the accepted text
 * first in the user's comment array.
 */
package com.zendator.galnoto.user.activity

import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.R
import com.zendator.galnoto.user.fill.activity.FillInfoActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A friend's praise (written through the praise invite's link, which the stand-in keeps): the mine
 * tab's banner announces it and opens it, accepting it puts it on one's profile at the stand-in and
 * closes the page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        BackendStandIn.friendPraised(uid, "Lea", 1, "colleague", "Always kind and curious", "kind")
        val (tabs, mine) = FillInfoActivityTest.openMineTab()
        val banner = mine.binding!!.verifyBanner
        // The banner fills in after the profile loads asynchronously, so the test waits until its
        // text names the praiser.
        StandInAccounts.awaitUntil { banner.tvPraiseContent.text.contains("Lea") }
        StandInAccounts.picture(tabs, "mine-friend-praise")
        StandInAccounts.tapInWindow(banner.praiseBackground)
        // The sequence drains started intents until nextStartedActivity returns null. first()
        // keeps the one aimed at FriendPraiseDetailActivity and throws if none was started.
        val open = generateSequence { shadowOf(tabs).nextStartedActivity }
            .first { it.component?.className == FriendPraiseDetailActivity::class.java.name }
        val page = Robolectric.buildActivity(FriendPraiseDetailActivity::class.java, open).setup().get()

        // The page's Compose content loads the praise asynchronously, so the test waits until the
        // praise text is among the node texts before clicking accept.
        ComposeNodes.await(page) { "Always kind and curious" in ComposeNodes.texts(page) }
        ComposeNodes.click(page, page.getString(R.string.friend_praise_detail_accept))
        // The test waits for the page to finish before reading the profile back from the backend.
        ComposeNodes.await(page) { page.isFinishing }

        // The praise is expected first, at index 0 of the "comment" array.
        val shown = StandInAccounts.post("myprofile", "accessId=$uid").getAsJsonObject("user").getAsJsonArray("comment")
        assertEquals("Always kind and curious", shown[0].asJsonObject["text"].asString)
        assertTrue(page.isFinishing)
        // Draining the main looper runs whatever work the page left posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
