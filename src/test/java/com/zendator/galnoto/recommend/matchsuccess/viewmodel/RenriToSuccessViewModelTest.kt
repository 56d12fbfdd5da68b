/*
 * Drives RenriToSuccessViewModel directly, with no activity: an Initialize intent carrying launch
 * data and a one-item preset list, then a hello click. It then reads the SendHello effect from the
 * effects flow and the exiting flag from uiState.
 */
package com.zendator.galnoto.recommend.matchsuccess.viewmodel

import android.os.Looper
import app.mvi.events.HelloSendClickEvent
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessEffect
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessIntent
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessLaunchData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The match-success page: saying hello sends the preset that the page preselected, then the page exits.
 */
@RunWith(RobolectricTestRunner::class)
class RenriToSuccessViewModelTest {

    @Test
    fun helloSendsThePresetAndExits() {
        val model = RenriToSuccessViewModel()
        // Every field of the expected SendHello comes from this Initialize, so it has to be sent
        // before the click.
        model.onIntent(
            RenriToSuccessIntent.Initialize(
                RenriToSuccessLaunchData(sid = "s1", targetUid = "u2", qaBranch = 2, allowPush371 = true),
                listOf(" Hi there "),
            )
        )
        model.onIntent(HelloSendClickEvent.INSTANCE)
        // Runs the main-looper tasks queued by the click before the effect is collected.
        shadowOf(Looper.getMainLooper()).idle()
        val effect = runBlocking {
            // first skips effects of other types, and the timeout fails the test rather than
            // hanging if no SendHello arrives.
            withTimeout(2_000) { model.effects.first { it is RenriToSuccessEffect.SendHello } }
        }
        // The preset " Hi there " arrives trimmed to "Hi there". The 2 and true are the qaBranch
        // and allowPush371 passed in.
        assertEquals(RenriToSuccessEffect.SendHello("s1", "u2", "Hi there", 2, true), effect)
        assertTrue(model.uiState.value.exiting)
    }
}
