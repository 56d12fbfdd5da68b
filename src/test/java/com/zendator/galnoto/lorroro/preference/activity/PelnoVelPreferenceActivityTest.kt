package com.zendator.galnoto.lorroro.preference.activity

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import app.galrenex.PrimaryClick
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.lorroro.api.PelnoVelMyPageApi
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceIntent
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceMode
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceQuestions
import com.zendator.galnoto.lorroro.preference.strategy.PelnoVelPreferenceLaunchRequest
import com.zendator.galnoto.lorroro.preference.viewmodel.PelnoVelPreferenceViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The table preference page in its camera-only form, opened as the detail page opens it when a
 * signup asks for the camera answer: the answer is saved at the stand-in and the page closes with
 * RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class PelnoVelPreferenceActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun cameraAnswerIsSavedAndReturned() {
        StandInAccounts.logIn("13900000131", StandInAccounts.VERIFIED_PROFILE)
        val intent = PelnoVelPreferenceLaunchRequest(false, null, PelnoVelPreferenceMode.CameraOnly)
            .buildIntent(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(PelnoVelPreferenceActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(page)[PelnoVelPreferenceViewModel::class.java]
        model.onIntent(PelnoVelPreferenceIntent.OptionClick(PelnoVelPreferenceQuestions.INDEX_CAMERA_PREFERENCE, 2))
        model.onIntent(PrimaryClick)
        StandInAccounts.awaitUntil { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val myPage = runBlocking { PelnoVelMyPageApi("test").await() as NetworkResult.Success }.data
        assertEquals(2, myPage.cameraPreference)
    }
}
