package com.zendator.galnoto.message.ai.activity

import android.os.Looper
import androidx.activity.ComponentActivity
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.ComposeNodes.await
import com.zendator.galnoto.composeui.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pelvador.MessageNavigator

/**
 * The AI assistant's chat (marry mode, as the message list opens it): the opening answer shows once, and
 * a question typed and sent shows the backend stand-in's answer to it.
 */
@RunWith(RobolectricTestRunner::class)
class MessageAiActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aSentQuestionShowsTheAnswer() {
        StandInAccounts.logIn("15020000001", "name=Ann&gender=2&birthday=1995-01-01")
        val messages = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        MessageNavigator.startAiActivity(messages, null)
        val chat = Robolectric.buildActivity(MessageAiActivity::class.java, shadowOf(messages).nextStartedActivity).setup().get()
        await(chat) { ComposeNodes.texts(chat).any { it.endsWith("ask a question.") } }
        // The list's load-more asks for older history as it shows: the opening answer stays one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1, ComposeNodes.texts(chat).count { it.endsWith("ask a question.") })

        ComposeNodes.type(chat, "How do I start a first date?")
        ComposeNodes.click(chat, chat.getString(R.string.message_ai_send))
        await(chat) { ComposeNodes.texts(chat).any { it.endsWith("You asked: How do I start a first date?") } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aBestieQuestionIsAnsweredByTheStream() {
        StandInAccounts.logIn("15020000002", "name=Bea&gender=2&birthday=1995-01-01")
        // As the session tab's AI entry starts it, with the bestie entry flag off; its answers come as a stream.
        val chatIntent = MessageAiActivity.createBestieIntent(RuntimeEnvironment.getApplication(), false, false)
        val chat = Robolectric.buildActivity(MessageAiActivity::class.java, chatIntent).setup().get()
        val greeting = chat.getString(R.string.message_ai_bestie_opening_greeting, "Bea")
        await(chat) { greeting in ComposeNodes.texts(chat) }

        ComposeNodes.type(chat, "Is he serious about me?")
        ComposeNodes.click(chat, chat.getString(R.string.message_ai_send))
        await(chat) { ComposeNodes.texts(chat).any { it.endsWith("You asked: Is he serious about me?") } }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
