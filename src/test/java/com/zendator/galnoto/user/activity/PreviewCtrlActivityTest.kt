package com.zendator.galnoto.user.activity

import android.app.Activity
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.user.liked.LikedMeRouter
import com.zendator.galnoto.user.liked.activity.LikedMeActivity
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
 * sends the like, the two match, and the page closes with the like as its result. Opened from the
 * liked-me list's card, a like that matches opens the match page, and the list's next user follows.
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

    @Test
    fun aMatchingLikeFromTheLikedMeListOpensTheMatchPage() {
        val me = StandInAccounts.signUpWithPhoto("13600000006", "{name:Cal,gender:1,birthday:'1994-03-01'}")
        val myUid = me.get("accessId").asString
        val hers = listOf("1995-05-01", "1999-05-01").mapIndexed { i, birthday ->
            StandInAccounts.signUpWithPhoto("1360000000${7 + i}", "{name:Di$i,gender:0,birthday:'$birthday'}").get("accessId").asString
                .also { StandInAccounts.post("like", "accessId=$it&tid=$myUid") }
        }
        GalnoToApplication.getInstance().onLogout()
        StandInAccounts.logIn(me, true)
        BackendStandIn.vipPaid(myUid, true, System.currentTimeMillis() + 86_400_000L)
        StandInAccounts.loadMyProfile()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        LikedMeRouter.startLikedMe(from, null, null, "test")
        val list = Robolectric.buildActivity(LikedMeActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        ComposeNodes.await(list) { ComposeNodes.texts(list).contains("Di0") }
        ComposeNodes.tap(list, "Di0")

        val preview = Robolectric.buildActivity(PreviewCtrlActivity::class.java,
            StandInAccounts.await { shadowOf(list).nextStartedActivityForResult }.intent).setup().get()
        val binding = preview.binding!!
        StandInAccounts.awaitUntil { binding.nameText.text.toString() == "Di0" && binding.userPreview.isBottomBarVisible }
        StandInAccounts.tapInWindow(StandInAccounts.viewWithText(binding.userPreview, "喜欢")!!)
        // Her match's page opens over the list's next user.
        val match = StandInAccounts.await {
            generateSequence { shadowOf(preview).nextStartedActivity }.firstOrNull { it.component!!.className.contains("Match") }
        }!!
        assertEquals(hers[0], match.getStringExtra("recommend_match_uid"))
        StandInAccounts.await { binding.nameText.text.toString().takeIf { it == "Di1" } }
        StandInAccounts.picture(preview, "liked-me-next")
    }
}
