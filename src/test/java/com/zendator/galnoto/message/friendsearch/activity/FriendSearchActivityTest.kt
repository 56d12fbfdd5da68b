package com.zendator.galnoto.message.friendsearch.activity

import android.app.Activity
import androidx.activity.ComponentActivity
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.ComposeNodes.await
import com.zendator.galnoto.message.activity.MessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pelvador.MessageNavigator

/**
 * The friend search: a name typed and searched lists the matches (mutual likes) whose name holds
 * it, as the backend stand-in finds them; other matches and users who are no match stay out.
 */
@RunWith(RobolectricTestRunner::class)
class FriendSearchActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aSearchedNameListsTheMatchesWhoBearIt() {
        // BackendStandIn.signUp takes field names and values in pairs and returns an array; its
        // first entry is the accessId, and its first four go to saveLoginData.
        val me = BackendStandIn.signUp("13800000301", "name", "Ron", "gender", "1", "birthday", "1993-01-01")
        for ((phone, name) in listOf("13800000302" to "Lina", "13800000303" to "Nora", "13800000304" to "Linda")) {
            val other = BackendStandIn.signUp(phone, "name", name, "gender", "2", "birthday", "1995-01-01")
            BackendStandIn.ask("like", "accessId", other[0], "tid", me[0])
            // The account left without a like back has the query in its name but is not a match,
            // so its absence shows the search keeps to matches; the other name without the query
            // is left out by text alone.
            if (name != "Linda") BackendStandIn.ask("like", "accessId", me[0], "tid", other[0])
        }
        GalnoToApplication.getInstance().saveLoginData(me[0], me[1], me[2], me[3])
        // A plain activity serves only as the launcher, so the intent MessageNavigator starts can
        // be read from its shadow.
        val sessions = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        MessageNavigator.startFriendSearch(sessions)
        val search: Activity = Robolectric.buildActivity(FriendSearchActivity::class.java, shadowOf(sessions).nextStartedActivity).setup().get()

        ComposeNodes.type(search, "Lin")
        ComposeNodes.imeAction(search)
        await(search) { "Lina" in ComposeNodes.texts(search) }
        assertFalse("Linda" in ComposeNodes.texts(search))
        assertFalse("Nora" in ComposeNodes.texts(search))
    }

    @Test
    fun aPickedMatchOpensTheirChat() {
        val me = StandInAccounts.signUp("15010000001", "Sam", 1)
        val ada = StandInAccounts.signUp("15010000002", "Ada", 2)
        StandInAccounts.post("like", "accessId=${ada["accessId"].asString}&tid=${me["accessId"].asString}")
        // The reply to the answering like carries the session id that the chat intent must carry
        // later.
        val sid = StandInAccounts.post("like", "accessId=${me["accessId"].asString}&tid=${ada["accessId"].asString}")["sid"].asString
        // The chat opens through the app's routes, which are set up once the privacy policy is accepted.
        StandInAccounts.logIn(me, true)
        val search = Robolectric.buildActivity(FriendSearchActivity::class.java,
            FriendSearchActivity.createIntent(GalnoToApplication.getInstance())).setup().get()

        ComposeNodes.type(search, "Ada")
        ComposeNodes.imeAction(search)
        await(search) { "Ada" in ComposeNodes.texts(search) }
        ComposeNodes.click(search, "Ada")
        // peekNextStartedActivity waits without using up the intent; the next line takes it.
        await(search) { shadowOf(search).peekNextStartedActivity() != null }
        val chat = shadowOf(search).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, chat.component?.className)
        assertEquals(sid, chat.getStringExtra("session_id"))
    }
}
