package com.zendator.galnoto.lorroro.preference.viewmodel

import android.os.Looper
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceDraft
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceIntent
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The camera-only preference page: only the camera answers 1 and 2 are kept.
 */
@RunWith(RobolectricTestRunner::class)
class PelnoVelPreferenceViewModelTest {

    /**
     * Idling the main looper after each intent lets state updates posted there land before the
     * assertion reads uiState.
     */
    private fun PelnoVelPreferenceViewModel.send(intent: PelnoVelPreferenceIntent) {
        onIntent(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cameraOnlyPageKeepsOnlyValidCameraAnswers() {
        val model = PelnoVelPreferenceViewModel()
        model.send(
            PelnoVelPreferenceIntent.Initialize(
                isFirstCompletion = false,
                initialDraft = PelnoVelPreferenceDraft(cameraPreference = 3),
                mode = PelnoVelPreferenceMode.CameraOnly,
            )
        )
        // The initial draft's camera answer 3 lies outside 1 and 2, so initializing drops it to
        // null.
        assertNull(model.uiState.value.draft.cameraPreference)

        model.send(PelnoVelPreferenceIntent.OptionClick(questionIndex = 6, value = 2))
        assertEquals(2, model.uiState.value.draft.cameraPreference)

        model.send(PelnoVelPreferenceIntent.OptionClick(questionIndex = 6, value = 3))
        // A click with 3 on the camera question (index 6) is ignored, and the earlier 2 stays.
        assertEquals(2, model.uiState.value.draft.cameraPreference)
    }
}
