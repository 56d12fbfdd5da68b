/*
 * Opens the AI bestie chat for a newly logged-in account and checks that the first activity the
 * chat starts is LansaZaGuideActivity. It then builds the guide from that same intent, taps its
 * first-page button and waits for the guide to finish.
 */
package com.zendator.galnoto.lansaza.guide.activity

import android.os.Looper
import androidx.activity.ComponentActivity
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.ComposeNodes.await
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.activity.MessageAiActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The AI bestie chat's first entry of an account opens the guide, whose button closes it. */
@RunWith(RobolectricTestRunner::class)
class LansaZaGuideActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once for the class, before the test logs in an account through
            // StandInAccounts.
            BackendStandIn.start()
        }
    }

    @Test
    fun theFirstBestieChatOpensTheGuide() {
        StandInAccounts.logIn("15020000011", "name=Amy&gender=2&birthday=1995-01-01")
        val sessions = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // As the session tab's AI entry starts it, with the bestie entry flag off.
        val chatIntent = MessageAiActivity.createBestieIntent(sessions, false, false)
        val chat = Robolectric.buildActivity(MessageAiActivity::class.java, chatIntent).setup().get()
        var next: android.content.Intent? = null
        // nextStartedActivity takes the intent off the queue, so the elvis keeps the first one
        // found rather than overwriting it with null on a later poll.
        await(chat) { next = next ?: shadowOf(chat).nextStartedActivity; next != null }
        assertEquals(LansaZaGuideActivity::class.java.name, next!!.component!!.className)

        val guide = Robolectric.buildActivity(LansaZaGuideActivity::class.java, next).setup().get()
        // The button is found by the text of its string resource, so changing that string changes
        // what this tap finds.
        ComposeNodes.click(guide, guide.getString(R.string.ai_bestie_guide_page1_button))
        await(guide) { guide.isFinishing }
        assertTrue(guide.isFinishing)
        // Drains the main looper so that work left by the finishing guide runs before the test
        // ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
