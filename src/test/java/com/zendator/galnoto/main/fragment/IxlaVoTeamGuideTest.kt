package com.zendator.galnoto.main.fragment

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsProperties
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.ixlavo.invite.activity.IxlaVoInviteActivity
import com.zendator.galnoto.main.MainTabMvpActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The duo squads' team guide, for a man with a filled profile and no team: on the 小队 page, his
 * finger's like on another team's card opens the guide, whose create-team button opens the invite
 * page with the guide as its source.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IxlaVoTeamGuideTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aLikeWithoutATeamLeadsThroughTheGuideToTheInvitePage() {
        // Both accounts are named Ann. Only their access ids are kept, split into ann and eve.
        val (ann, eve) = listOf("13900000131", "13900000132").map { StandInAccounts.signUp(it, "Ann", 2)["accessId"].asString }
        val invite = StandInAccounts.post("createinvite", "accessId=$ann&activity=Climbing")["inviteId"].asString
        StandInAccounts.post("jointeam", "accessId=$eve&inviteId=$invite")
        // The replace swaps Mia with gender 2 for Tom with gender 1. This account creates and
        // joins nothing, so he has no team.
        StandInAccounts.logIn("13900000133", StandInAccounts.VERIFIED_PROFILE.replace("\"Mia\",\"gender\":2", "\"Tom\",\"gender\":1"))
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The clock moves on one second after the posted work has run and before the 小队 tab is
        // tapped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        StandInAccounts.tapInWindow(StandInAccounts.viewWithText(tabs.window.decorView, "小队"))
        // The wait ends once a Compose node shows Climbing, the other team's card.
        ComposeNodes.await(tabs) { "Climbing" in ComposeNodes.texts(tabs) }

        // The card's like button, the first of its two round buttons, tapped at its middle.
        val like = ComposeNodes.nodes(tabs).first { SemanticsProperties.Role in it.config }.boundsInWindow.center
        // Both events share one down time, so they form a single tap. The 50 ms idle after each
        // lets Compose handle it before the next.
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            tabs.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, like.x, like.y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // The label comes from the Compose UI module's resources, so the wait and the tap follow
        // whatever that string says.
        val create = tabs.getString(com.zendator.galnoto.composeui.R.string.ixlavo_interest_guide_create_team)
        ComposeNodes.await(tabs) { create in ComposeNodes.texts(tabs) }
        StandInAccounts.picture(tabs, "team-guide")
        ComposeNodes.tap(tabs, create)

        // The shadow records the activity that the tap starts. await polls until one appears.
        val opened = StandInAccounts.await { shadowOf(tabs).nextStartedActivity }
        assertEquals(IxlaVoInviteActivity::class.java.name, opened.component!!.className)
        assertEquals("小队页-组队邀请弹窗", IxlaVoInviteActivity.getSource(opened))
        // The invite page is built from the exact intent the guide sent, so it gets the guide's
        // extras.
        StandInAccounts.picture(Robolectric.buildActivity(IxlaVoInviteActivity::class.java, opened).setup().get(), "team-invite")
    }
}
