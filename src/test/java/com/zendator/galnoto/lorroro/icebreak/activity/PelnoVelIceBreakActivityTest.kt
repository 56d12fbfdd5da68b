package com.zendator.galnoto.lorroro.icebreak.activity

import androidx.lifecycle.ViewModelProvider
import app.push.PushMessage
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakIntent
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakStep
import com.zendator.galnoto.lorroro.icebreak.viewmodel.PelnoVelIceBreakViewModel
import org.junit.Assert.assertEquals
import page.loading.PageLoadingState
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The ice-break page, opened as the table's detail page opens it: once loaded (its loading cover
 * gone), the rule first, then the tablemates' occupations to guess, then the table's questions one by one.
 */
@RunWith(RobolectricTestRunner::class)
class PelnoVelIceBreakActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun topicsStepFromOccupationsThroughTheQuestions() {
        val id = BackendStandIn.scheduleTable("Hangzhou", "Monday dinner", System.currentTimeMillis(), 79,
            "Best trip so far?", "A book you would recommend?")
        // Only Leo's profile gets an occupation, added before the profile's closing brace. Leo's
        // id is the accessId that signUp returns, and Mia is the account logged in last.
        val leo = StandInAccounts.signUp("13900000051", StandInAccounts.VERIFIED_PROFILE.replace("Mia", "Leo").replace("}", ",\"occupation\":\"Architect\"}")).get("accessId").asString
        val mia = StandInAccounts.logIn("13900000052", StandInAccounts.VERIFIED_PROFILE)
        BackendStandIn.seatPaid(id, leo)
        BackendStandIn.seatPaid(id, mia)

        val intent = PelnoVelIceBreakActivity.newIntent(RuntimeEnvironment.getApplication(), id)
        val page = Robolectric.buildActivity(PelnoVelIceBreakActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(page)[PelnoVelIceBreakViewModel::class.java]
        // The rule step and the hidden loading cover are checked only once the response is set,
        // since loading ends asynchronously.
        StandInAccounts.awaitUntil { model.uiState.value.response != null }
        assertEquals(PelnoVelIceBreakStep.RULE, model.uiState.value.currentStep)
        assertEquals(PageLoadingState.Hidden, model.pageLoadingState.state.value)

        model.onIntent(PelnoVelIceBreakIntent.OpenTopicIntent)
        StandInAccounts.awaitUntil { model.uiState.value.currentStep == PelnoVelIceBreakStep.QUESTION }
        // The occupations question comes first and shows Leo's "Architect" cut to "Archi...". It
        // counts as page 1, so the table's two questions become pages 2 and 3.
        assertEquals("桌上有[Archi...]，分别猜猜是谁？揭晓答案的同时简单介绍下自己吧～。", model.uiState.value.questionText)
        model.onIntent(PelnoVelIceBreakIntent.NextTopicIntent)
        StandInAccounts.awaitUntil { model.uiState.value.currentPage == 2 }
        assertEquals("Best trip so far?", model.uiState.value.questionText)
        model.onIntent(PelnoVelIceBreakIntent.NextTopicIntent)
        StandInAccounts.awaitUntil { model.uiState.value.currentPage == 3 }
        assertEquals("A book you would recommend?", model.uiState.value.questionText)
        // Page 3 holds the table's last question, so canNext is false there.
        assertFalse(model.uiState.value.canNext)
    }

    @Test
    fun aTablemateOpeningTheTopicsTakesThisPageOffTheRule() {
        val id = BackendStandIn.scheduleTable("Hangzhou", "Tuesday dinner", System.currentTimeMillis(), 79,
            "Best trip so far?")
        val leo = StandInAccounts.signUp("13900000055", StandInAccounts.VERIFIED_PROFILE.replace("Mia", "Leo")).get("accessId").asString
        val mia = StandInAccounts.logIn("13900000056", StandInAccounts.VERIFIED_PROFILE)
        BackendStandIn.seatPaid(id, leo)
        BackendStandIn.seatPaid(id, mia)
        val page = Robolectric.buildActivity(PelnoVelIceBreakActivity::class.java,
            PelnoVelIceBreakActivity.newIntent(RuntimeEnvironment.getApplication(), id)).setup().get()
        val model = ViewModelProvider(page)[PelnoVelIceBreakViewModel::class.java]
        StandInAccounts.awaitUntil { model.uiState.value.response != null }
        assertEquals(PelnoVelIceBreakStep.RULE, model.uiState.value.currentStep)

        // What the tablemate's page broadcasts when it opens the topics.
        GalnoToApplication.getInstance().router.receiveNotification(PushMessage().apply {
            // The message is addressed by the group id from the loaded response, which is why the
            // wait for the response comes first.
            channelName = model.uiState.value.response!!.groupId
            // The payload names the icebreakTopic action with page 1 and this table's id; no
            // intent is sent to the view model here.
            channelId = "{\"action\":\"icebreakTopic\",\"data\":{\"page\":1,\"pelnoVelId\":\"$id\"}}"
        })
        StandInAccounts.awaitUntil { model.uiState.value.currentStep == PelnoVelIceBreakStep.QUESTION }
        assertEquals(1, model.uiState.value.currentPage)
    }
}
