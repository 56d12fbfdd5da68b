package com.zendator.galnoto.message.friendsearch.activity

import android.app.Activity
import androidx.activity.ComponentActivity
import backend.BackendStandIn
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.ComposeNodes.await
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
        val me = BackendStandIn.signUp("13800000301", "name", "Ron", "gender", "1", "birthday", "1993-01-01")
        for ((phone, name) in listOf("13800000302" to "Lina", "13800000303" to "Nora", "13800000304" to "Linda")) {
            val other = BackendStandIn.signUp(phone, "name", name, "gender", "2", "birthday", "1995-01-01")
            BackendStandIn.ask("like", "accessId", other[0], "tid", me[0])
            if (name != "Linda") BackendStandIn.ask("like", "accessId", me[0], "tid", other[0])
        }
        GalnoToApplication.getInstance().saveLoginData(me[0], me[1], me[2], me[3])
        val sessions = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        MessageNavigator.startFriendSearch(sessions)
        val search: Activity = Robolectric.buildActivity(FriendSearchActivity::class.java, shadowOf(sessions).nextStartedActivity).setup().get()

        ComposeNodes.type(search, "Lin")
        ComposeNodes.imeAction(search)
        await(search) { "Lina" in ComposeNodes.texts(search) }
        assertFalse("Linda" in ComposeNodes.texts(search))
        assertFalse("Nora" in ComposeNodes.texts(search))
    }
}
