package com.zendator.galnoto.recommend.matchsuccess.activity

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import app.renrito.RenriToNavigator
import backend.BackendStandIn
import backend.StandInAccounts
import com.google.gson.JsonArray
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The match page of the hello branch, as RenriToNavigator opens it for a new match: the chosen
 * greeting goes to the match's chat at the IM server and the page closes.
 */
@RunWith(RobolectricTestRunner::class)
class RenriToSuccessActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theChosenGreetingGoesToTheNewChat() {
        val me = StandInAccounts.signUp("15080000011", "Olek", 1)
        val her = StandInAccounts.signUp("15080000012", "Pia", 2)
        val herUid = her.get("accessId").asString
        // Her like comes first, so my like back makes the match, and its answer carries the sid.
        StandInAccounts.post("like", "accessId=$herUid&tid=${me.get("accessId").asString}")
        val sid = StandInAccounts.post("like", "accessId=${me.get("accessId").asString}&tid=$herUid").get("sid").asString
        // The profile load must succeed before the navigator runs, since the page is built as me.
        GalnoToApplication.getInstance().onLogout()
        StandInAccounts.logIn(me, true)
        assertNotNull(StandInAccounts.loadMyProfile())

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // qaBranch 2 in the bean matches the branch passed to the navigator below.
        val match = RecommendMatchBean(sid = sid, match = "active", qaBranch = 2)
        RenriToNavigator.showRenriTo(from, false, false, 2, match, herUid, null, 2, false)
        val open = shadowOf(from).nextStartedActivity
        assertEquals(RenriToSuccessActivity::class.java.name, open.component?.className)
        // The page is built from the very intent the navigator started, extras and all.
        val page = Robolectric.buildActivity(RenriToSuccessActivity::class.java, open).setup().get()

        // The preset is read from the page's resources, so the comparison does not depend on the
        // locale's text.
        val greeting = page.getString(com.zendator.galnoto.composeui.R.string.qa_match_success_hello_preset_2)
        // Waits until the composition shows the preset before clicking it.
        ComposeNodes.await(page) { greeting in ComposeNodes.texts(page) }
        // Clicking the preset's text selects it as the greeting to send.
        ComposeNodes.click(page, greeting)
        // The send button inside the greeting's box: the one clickable node within another.
        val send = ComposeNodes.nodes(page).first {
            SemanticsActions.OnClick in it.config && it.parent?.config?.contains(SemanticsActions.OnClick) == true
        }
        // The click action is called directly on the semantics node, without any touch on the
        // screen.
        send.config[SemanticsActions.OnClick].action!!.invoke()
        // The page closes once the send is dispatched, before the IM server has the message.
        StandInAccounts.awaitUntil { page.isFinishing }

        // The app's send dispatcher hands the message to the IM server on its own thread.
        val kept = StandInAccounts.await<JsonArray> {
            // Her account and IM token read her inbox; takeIf answers null while it is empty,
            // which keeps await polling.
            StandInAccounts.post("im/imreceive", "account=$herUid&token=${her.get("neteaseToken").asString}")
                .getAsJsonArray("messages").takeIf { it.size() > 0 }
        }
        // Only one message was sent, so the first in the inbox is the greeting.
        assertEquals(greeting, kept[0].asJsonObject.get("content").asString)
        // Drains the main looper of what the send and the page's close posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aManInThe371TestGetsTheAnswerPage() {
        val me = StandInAccounts.signUp("15080000013", "Rafa", 0)
        val her = StandInAccounts.signUp("15080000014", "Sara", 1)
        val herUid = her.get("accessId").asString
        StandInAccounts.post("like", "accessId=$herUid&tid=${me.get("accessId").asString}")
        val sid = StandInAccounts.post("like", "accessId=${me.get("accessId").asString}&tid=$herUid").get("sid").asString
        BackendStandIn.testGroup(me.get("accessId").asString, 371)
        GalnoToApplication.getInstance().onLogout()
        StandInAccounts.logIn(me, true)
        assertNotNull(StandInAccounts.loadMyProfile())

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Unlike the first test, the bean is on branch 1 and carries a question.
        val match = RecommendMatchBean(sid = sid, match = "active", qaBranch = 1, question = "Tea or coffee?")
        RenriToNavigator.showRenriTo(from, false, false, 2, match, herUid, null, 1, false)
        // Only the started page's class is checked; the page itself is not built.
        assertEquals(RenriToSuccessActivity::class.java.name, shadowOf(from).nextStartedActivity.component?.className)
    }
}
