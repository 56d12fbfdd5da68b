package com.zendator.galnoto.user.activity

import android.app.Activity
import backend.BackendStandIn
import backend.StandInAccounts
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
 * Liking back a user from the liked-me list (PreviewCtrlActivity.start with their place in it, as
 * LikedMeSomeFragment opens one user): their profile loads from the backend stand-in, the like bar
 * sends the like, the two match, and the page closes with the like as its result.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PreviewCtrlActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun likingBackMatches() {
        val me = StandInAccounts.logIn("13600000004", "{\"name\":\"Ann\",\"gender\":2,\"birthday\":\"1996-03-01\"}")
        val other = StandInAccounts.signUp("13600000005", "{\"name\":\"Bo\",\"gender\":1,\"birthday\":\"1994-05-01\"}").get("accessId").asString
        StandInAccounts.post("like", "accessId=$other&tid=$me")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        PreviewCtrlActivity.start(host, other, 0)
        val preview = Robolectric.buildActivity(PreviewCtrlActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val binding = preview.binding!!
        StandInAccounts.awaitUntil { binding.nameText.text.toString() == "Bo" && binding.userPreview.isBottomBarVisible }
        assertEquals("Bo", binding.nameText.text.toString())

        // The profile card fills the page below its top bar; its like is a finger's tap.
        StandInAccounts.picture(preview, "profile-card")
        assertEquals(binding.root.width, binding.userPreview.width)
        assertTrue(binding.userPreview.height > binding.root.height / 2)
        StandInAccounts.tapInWindow(StandInAccounts.viewWithText(binding.userPreview, "喜欢")!!)
        StandInAccounts.awaitUntil { preview.isFinishing }

        assertTrue(preview.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        assertEquals(2, shadowOf(preview).resultIntent.getIntExtra("action", 0))
        // The match's page opens over it.
        assertTrue(shadowOf(preview).nextStartedActivity.component!!.className.contains("Match"))
        val likes = StandInAccounts.post("getliketoday", "accessId=$me")
        assertTrue(likes.toString().contains(other))
    }
}
