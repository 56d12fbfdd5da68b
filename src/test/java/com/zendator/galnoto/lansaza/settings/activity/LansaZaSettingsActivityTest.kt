/*
 * Saves bestieAwake=false for a logged-in account and opens the bestie chat, sending its settings
 * click through the chat's view model. It builds LansaZaSettingsActivity from the started intent
 * and taps the wake switch. It then polls the backend until the saved setting reads true.
 */
package com.zendator.galnoto.lansaza.settings.activity

import android.os.Looper
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.core.runtime.AppSessionState
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.ComposeNodes.await
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.lansaza.settings.viewmodel.LansaZaSettingsViewModel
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
 * The AI bestie's settings, opened from its chat: they show what the account set (read from the
 * backend stand-in), and a switch tapped there is saved to it.
 */
@RunWith(RobolectricTestRunner::class)
class LansaZaSettingsActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theSettingsShowWhatWasSetAndSaveASwitch() {
        val uid = StandInAccounts.logIn("15020000021", "name=Ivy&gender=2&birthday=1995-01-01")
        // Starting from false makes the tap a visible change: the switch must go from off to on,
        // both in uiState and at the backend.
        StandInAccounts.post("setaihelpersettings", "accessId=$uid&bestieAwake=false")
        AppSessionState.aiSuggestCache.clearData()
        val chatIntent = MessageAiActivity.createBestieIntent(RuntimeEnvironment.getApplication(), false, false)
        val chat = Robolectric.buildActivity(MessageAiActivity::class.java, chatIntent).setup().get()
        // The settings icon of the input bar has no label to find it by: its intent goes as its tap sends it.
        ViewModelProvider(chat)[MessageAiViewModel::class.java].onIntent(MessageAiIntent.SettingsClick)
        var next: Intent? = null
        await(chat) {
            // generateSequence pops started activities until one is the settings page or the queue
            // runs empty, so other activities the chat starts are skipped; the trailing ?: next
            // keeps an earlier match when a later poll finds none.
            next = generateSequence { shadowOf(chat).nextStartedActivity }.firstOrNull { it.component!!.className == LansaZaSettingsActivity::class.java.name } ?: next
            next != null
        }

        val settings = Robolectric.buildActivity(LansaZaSettingsActivity::class.java, next).setup().get()
        val state = ViewModelProvider(settings)[LansaZaSettingsViewModel::class.java].uiState
        await(settings) { !state.value.wakeEnabled }
        // The wake switch: the first tappable node after its title.
        val nodes = ComposeNodes.nodes(settings)
        val title = settings.getString(R.string.ai_bestie_settings_wake_title)
        // If no node carries the title, indexOfFirst gives -1 and drop throws. Otherwise the
        // search starts at the title node itself, so a clickable title would be the node tapped.
        nodes.drop(nodes.indexOfFirst { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == title } })
            .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // Reads the setting back from the backend, so the test passes only once the save has
        // reached it, not just the screen.
        await(settings) { StandInAccounts.post("getaihelpersetting", "accessId=$uid").get("bestieAwake").asBoolean }
        assertEquals(true, state.value.wakeEnabled)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
