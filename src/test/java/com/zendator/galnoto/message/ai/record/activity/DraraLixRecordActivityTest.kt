package com.zendator.galnoto.message.ai.record.activity

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.ComposeNodes.await
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.activity.MessageAiActivity
import com.zendator.galnoto.message.ai.model.MessageAiIntent
import com.zendator.galnoto.message.ai.viewmodel.MessageAiViewModel
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The matchmaking record, opened from the matchmaking chat: it lists the users that the
 * assistant recommended, from the backend stand-in, whose answers recommend nobody: the empty
 * record shows.
 */
@RunWith(RobolectricTestRunner::class)
class DraraLixRecordActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theRecordOpensFromTheChat() {
        StandInAccounts.logIn("15020000041", "name=Leo&gender=1&birthday=1991-01-01")
        val chatIntent = MessageAiActivity.createMatchmakingIntent(RuntimeEnvironment.getApplication(), "消息列表")
        val chat = Robolectric.buildActivity(MessageAiActivity::class.java, chatIntent).setup().get()
        // The record icon of the input bar has no label to find it by: its intent goes as its tap sends it.
        ViewModelProvider(chat)[MessageAiViewModel::class.java].onIntent(MessageAiIntent.RecommendRecordClick)
        var next: android.content.Intent? = null
        await(chat) { next = next ?: shadowOf(chat).nextStartedActivityForResult?.intent; next != null }
        assertEquals(DraraLixRecordActivity::class.java.name, next!!.component!!.className)

        val record = Robolectric.buildActivity(DraraLixRecordActivity::class.java, next).setup().get()
        await(record) { record.getString(R.string.message_ai_matchmaking_record_empty) in ComposeNodes.texts(record) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
