/*
 * Feeds ProfileFlowIntent values straight into a ProfileFlowViewModel and reads uiState.value
 * after each one. It idles the main looper wherever a step change is posted there. The sequence
 * checks three things. NextClick with no answer keeps the step. An answered relationship moves on
 * to HEIGHT. Two BackClicks return to RELATIONSHIP and then emit FinishFlow(false) on effects.
 */
package com.zendator.galnoto.profileflow.viewmodel

import android.os.Looper
import app.photos.state.FinishFlow
import app.photos.state.ProfileFlowIntent
import com.zendator.galnoto.profileflow.model.ProfileFlowLaunchData
import com.zendator.galnoto.profileflow.model.ProfileFlowMode
import com.zendator.galnoto.profileflow.model.ProfileFlowStep
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The profile-filling flow: a step waits for its answer, a love-aim step nobody needs is passed
 * over, and going back from the first step leaves the flow.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFlowViewModelTest {

    @Test
    fun stepsWaitForAnswersSkipUnneededLoveAimAndBackLeaves() {
        val model = ProfileFlowViewModel()
        // The launch data carries the mode as the FILL entry's ordinal.
        model.onIntent(ProfileFlowIntent.Initialize(ProfileFlowLaunchData(mode = ProfileFlowMode.FILL.ordinal)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ProfileFlowStep.RELATIONSHIP, model.uiState.value.step)

        model.onIntent(ProfileFlowIntent.NextClick)
        // No relationship is chosen yet, so Next leaves the step where it was.
        assertEquals(ProfileFlowStep.RELATIONSHIP, model.uiState.value.step)

        model.onIntent(ProfileFlowIntent.RelationshipClick(1))
        model.onIntent(ProfileFlowIntent.NextClick)
        shadowOf(Looper.getMainLooper()).idle()
        // With relationship 1 answered, Next lands on HEIGHT directly.
        assertEquals(ProfileFlowStep.HEIGHT, model.uiState.value.step)

        model.onIntent(ProfileFlowIntent.BackClick)
        // The first BackClick returns to RELATIONSHIP; the second, from the first step, is the one
        // that ends the flow.
        model.onIntent(ProfileFlowIntent.BackClick)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ProfileFlowStep.RELATIONSHIP, model.uiState.value.step)
        // first skips any other effects; the timeout fails the test after 2 seconds instead of
        // hanging if FinishFlow never comes.
        val effect = runBlocking { withTimeout(2_000) { model.effects.first { it is FinishFlow } } }
        assertEquals(FinishFlow(false), effect)
    }
}
