package com.zendator.galnoto.message.activity

import androidx.activity.ComponentActivity
import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.ComposeNodes.await
import com.zendator.galnoto.message.MessageGate
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The session search (MessageGate.showSessionSearchTest): a typed word and "搜索" list the matches
 * whose profile holds it, as the backend stand-in finds them; a match without it stays out.
 */
@RunWith(RobolectricTestRunner::class)
class TestSessionSearchActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aSearchedWordListsTheMatchesWhoseProfileHoldsIt() {
        val me = StandInAccounts.signUp("15010000011", "Tom", 1)
        val meId = me["accessId"].asString
        for ((phone, name, job) in listOf(Triple("15010000012", "Iris", "teacher"), Triple("15010000013", "Mona", "nurse"))) {
            val other = StandInAccounts.signUp(phone, "name=$name&gender=2&birthday=1995-01-01&occupation=$job")["accessId"].asString
            StandInAccounts.post("like", "accessId=$other&tid=$meId")
            StandInAccounts.post("like", "accessId=$meId&tid=$other")
        }
        StandInAccounts.logIn(me, false)
        val sessions = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        MessageGate.showSessionSearchTest(sessions)
        val search = Robolectric.buildActivity(TestSessionSearchActivity::class.java, shadowOf(sessions).nextStartedActivity).setup().get()
        await(search) { "Mona" in ComposeNodes.texts(search) }

        ComposeNodes.type(search, "teach")
        ComposeNodes.click(search, "搜索")
        // The list empties while the search is on its way: the wait is for the found match.
        await(search) { ComposeNodes.texts(search).let { "Mona" !in it && "Iris" in it } }
        assertTrue("Iris" in ComposeNodes.texts(search))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
