package com.zendator.galnoto.draralix.activity

import android.app.Activity
import android.os.Looper
import androidx.activity.ComponentActivity
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.ComposeNodes.await
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.activity.MessageAiActivity
import com.zendator.galnoto.offline.OfflineGate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The AI matchmaking landing page, opened from the profile tab: its action opens the matchmaking
 * chat, which shows the assistant's (the backend stand-in's) opening answer; on the match maker
 * tab it opens the marry consultation, and left without the consultant it offers him.
 */
@RunWith(RobolectricTestRunner::class)
class DraraLixLandingActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theLandingActionOpensTheMatchmakingChat() {
        StandInAccounts.logIn("15020000031", "name=Max&gender=1&birthday=1992-01-01")
        val profileTab = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The gate starts the landing from the profile tab, and that started intent builds the
        // page, so its extras are the ones the gate sets.
        OfflineGate.showAiMatchMarket(profileTab, "我的页")
        val landing = Robolectric.buildActivity(DraraLixLandingActivity::class.java, shadowOf(profileTab).nextStartedActivity).setup().get()

        ComposeNodes.click(landing, landing.getString(R.string.ai_matchmaking_landing_action))
        var next: android.content.Intent? = null
        // nextStartedActivity takes the intent off the shadow's queue, so the first one found is
        // kept; a later poll would return null.
        await(landing) { next = next ?: shadowOf(landing).nextStartedActivity; next != null }
        assertEquals(MessageAiActivity::class.java.name, next!!.component!!.className)
        val chat = Robolectric.buildActivity(MessageAiActivity::class.java, next).setup().get()
        await(chat) { ComposeNodes.texts(chat).any { it.endsWith("ask a question.") } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aMarryConsultationLeftWithoutTheConsultantOffersHim() {
        StandInAccounts.logIn("15020000032", "name=Rex&gender=1&birthday=1990-01-01")
        // As its callers build it when the match maker tab is on.
        val intent = DraraLixLandingActivity.createIntent(RuntimeEnvironment.getApplication(), true)
        val landing = Robolectric.buildActivity(DraraLixLandingActivity::class.java, intent).setup().get()
        // The jump is clicked only after the match maker tab is chosen, the tab on which it opens
        // the consultation.
        ComposeNodes.click(landing, landing.getString(R.string.ai_matchmaking_tab_matchmaker))
        ComposeNodes.click(landing, landing.getString(R.string.match_market_jump))
        var consultation: android.content.Intent? = null
        // Null until the consultation starts for a result; the ?: keeps it once it is found.
        await(landing) { consultation = consultation ?: shadowOf(landing).nextStartedActivityForResult?.intent; consultation != null }
        assertEquals(MessageAiActivity::class.java.name, consultation!!.component!!.className)
        assertTrue(consultation!!.getBooleanExtra("message_ai_marry", false))

        // A cancel with no data stands for leaving the consultation, which is what makes the page
        // offer the consultant.
        shadowOf(landing).receiveResult(consultation, Activity.RESULT_CANCELED, null)
        val offer = landing.getString(R.string.exclusive_match_consultant_dialog_title)
        await(landing) { offer in ComposeNodes.texts(landing) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
