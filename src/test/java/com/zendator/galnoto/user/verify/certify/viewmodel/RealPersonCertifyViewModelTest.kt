/*
 * Each test puts a profile carrying one face state into the account runtime's profile store under
 * the id u1. It then builds the certification view model on an empty saved state, sends it the
 * open-certification initialize intent, and drains the main looper before checking. Face state 3
 * is expected to end the flow at once through a completion effect. Face state 0 is expected to
 * leave the failure overlay in the UI state.
 */
package com.zendator.galnoto.user.verify.certify.viewmodel

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyEvent
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyIntent
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyOverlay
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyResult
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.shared.data.user.RealPersonCertifyAction
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Opening the real-person certification: the profile's face state decides the first step.
 */
@RunWith(RobolectricTestRunner::class)
class RealPersonCertifyViewModelTest {

    private fun openCertification(faceState: Int): RealPersonCertifyViewModel {
        PreferenceServices.initialize(RuntimeEnvironment.getApplication())
        val profile = MyProfileBean()
        profile.user.name = "Lin"
        profile.user.faceState = faceState
        AccountRuntimeServices.myProfileStore.set(profile, "u1")
        val model = RealPersonCertifyViewModel(SavedStateHandle())
        model.onIntent(
            RealPersonCertifyIntent.Initialize(
                source = null,
                action = RealPersonCertifyAction.OpenCertification,
                usePrepare = false,
                debug = false,
            )
        )
        // Runs whatever the intent posted to the main looper, so state and effects read afterwards
        // reflect the initialisation.
        shadowOf(Looper.getMainLooper()).idle()
        return model
    }

    @Test
    fun alreadyCertifiedProfileCompletesAtOnce() {
        val model = openCertification(faceState = 3)
        // The first emitted effect is awaited for at most 2000 ms, so a model that never emits
        // fails with a timeout instead of hanging the test.
        val effect = runBlocking { withTimeout(2_000) { model.effects.first() } }
        assertEquals(RealPersonCertifyEvent.Complete(RealPersonCertifyResult.AlreadyCertified), effect)
    }

    @Test
    fun failedReviewShowsTheFailureOverlay() {
        val model = openCertification(faceState = 0)
        // Read straight after openCertification returns, with no waiting beyond its looper drain.
        assertTrue(model.uiState.value.overlay is RealPersonCertifyOverlay.ResultFail)
    }
}
