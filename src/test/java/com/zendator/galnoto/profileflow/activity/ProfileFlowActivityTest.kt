package com.zendator.galnoto.profileflow.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Filling in one's profile in the profile flow: for a user whom the operators put in its test group
 * (373), the fill page, opened as the mine page opens it, hands over to ProfileFlowActivity, whose
 * steps take the relationship, height, hometown and school, skip work, everyday and wish, and send
 * the answers to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFlowActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun fillPageHandsOverToTheFlowWhoseStepsAreSent() {
        val login = StandInAccounts.signUp("15060000004", "{\"name\":\"Ann\",\"gender\":2,\"birthday\":\"2004-03-01\","
            + "\"photo\":[\"a.jpg\",\"b.jpg\",\"c.jpg\"]}")
        val uid = login.get("accessId").asString
        BackendStandIn.testGroup(uid, 373)
        StandInAccounts.logIn("15060000004", "")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = Intent(host, FillInfoActivity::class.java).apply { putExtra("fill_info_form_point", "我的Tab-头像") }
        val fill = Robolectric.buildActivity(FillInfoActivity::class.java, intent).setup().get()
        assertTrue(fill.isFinishing)
        val flow = Robolectric.buildActivity(ProfileFlowActivity::class.java, shadowOf(fill).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        tap(flow, "单身 （无伴侣无婚史）")
        tap(flow, "Next step")
        tap(flow, "162cm")
        tap(flow, "Next step")
        tap(flow, "北京")
        tap(flow, "Next step")
        // The step focuses its field 300 ms after it shows, on the wall clock: typed into once it has.
        ComposeNodes.await(flow) { ComposeNodes.nodes(flow).any { SemanticsActions.SetText in it.config && it.config[SemanticsProperties.Focused] } }
        ComposeNodes.type(flow, "Harbour University")
        frames(flow)
        tap(flow, "Next step")
        // Work, everyday and wish skipped; the last sends the answers.
        repeat(3) { tap(flow, "Skip text") }
        // The upload's progress runs on the looper's clock while the stand-in answers.
        StandInAccounts.await { if (flow.isFinishing) true else null }
        shadowOf(Looper.getMainLooper()).idle()

        val user = StandInAccounts.post("myprofile", "accessId=$uid").getAsJsonObject("user")
        assertEquals("1 162 [\"北京\",\"北京\"] Harbour University", user.get("relationship").asString + " "
            + user.get("height").asString + " " + user.get("region") + " " + user.get("education").asString)
    }

    /** A user's tap and pause: the flow's buttons drop taps within 500 ms (wall clock) of the last. */
    private fun tap(flow: Activity, text: String) {
        Thread.sleep(500)
        ComposeNodes.click(flow, text)
        frames(flow)
    }

    /** A second of frames, each laid out (a step slides in over 320 ms, the footer follows the answers). */
    private fun frames(flow: Activity) {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ComposeNodes.nodes(flow)
        }
    }
}
