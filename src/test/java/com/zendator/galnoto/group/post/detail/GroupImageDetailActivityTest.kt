package com.zendator.galnoto.group.post.detail

import android.app.Activity
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.awaitUntil
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.galnoto.group.GroupGate
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A group post's images, opened by the post's id through GroupGate: the page loads the
 * post from the backend stand-in and shows its author, title and its images in the pager.
 */
@RunWith(RobolectricTestRunner::class)
class GroupImageDetailActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun showsThePostsImagesLoadedById() {
        StandInAccounts.logIn(StandInAccounts.signUp("15030000006", "Kai", 1), false)
        // Two image entries, so the pager should hold two pages.
        val images = listOf(ImageSingleInfo("kite1.jpg", 600, 800), ImageSingleInfo("kite2.jpg", 600, 800))
        val gId = GroupDetailActivityTest.putUpGroupPost("Kite flying", "Sunday on the hill", images)
        StandInAccounts.logIn(StandInAccounts.signUp("15030000007", "Lou", 2), false)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GroupGate.jumpGroupImageDetail(host, gId, true, null)
        val detail = Robolectric.buildActivity(GroupImageDetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val binding = detail.binding!!
        // The asserts below read the views only once this wait ends.
        awaitUntil { binding.pager.adapter != null }
        // The view names stand as they are: the first shows the author's name and the second the
        // title.
        assertEquals("Kai", binding.emojiText1.text.toString())
        assertEquals("Kite flying", binding.emojiText2.text.toString())
        // Two pages, one for each image entry put up with the post.
        assertEquals(2, binding.pager.adapter!!.itemCount)
    }
}
