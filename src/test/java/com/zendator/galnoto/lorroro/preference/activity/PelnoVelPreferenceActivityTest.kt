package com.zendator.galnoto.lorroro.preference.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.galrenex.PrimaryClick
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.R
import com.zendator.galnoto.lorroro.LorroRoBridgeCenter
import com.zendator.galnoto.lorroro.api.PelnoVelMyPageApi
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceIntent
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceMode
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceQuestions
import com.zendator.galnoto.lorroro.preference.profile.PelnoVelPreferenceProfileUpdateRequest
import com.zendator.galnoto.lorroro.preference.strategy.PelnoVelPreferenceLaunchRequest
import com.zendator.galnoto.lorroro.preference.viewmodel.PelnoVelPreferenceViewModel
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.fragment.MainTabDiscoverFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The table preference page in its camera-only form, opened as the detail page opens it when a
 * signup asks for the camera answer: the answer is saved at the stand-in and the page closes with
 * RESULT_OK. A full answer's profile step (relationship) leaves the discover tab under it on the
 * table list.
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

    @Test
    fun theProfileStepLeavesTheTabsOnTheTableList() {
        StandInAccounts.logIn("13900000132", StandInAccounts.VERIFIED_PROFILE)
        // The discover tab's flash page circles for good: frames are drawn only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        StandInAccounts.tapInWindow(tabs.findViewById(R.id.text3))
        StandInAccounts.tapInWindow(tabs.findViewById(R.id.tv_pelno_vel))
        val discover = StandInAccounts.fragmentOf(tabs.supportFragmentManager, MainTabDiscoverFragment::class.java)
        assertEquals("LorroRoFragment", discover.getCurrentFragmentName())
        // As the preference page's full answer saves the relationship with the profile (edit_info).
        val save = CoroutineScope(Dispatchers.Unconfined).launch {
            LorroRoBridgeCenter.instance.updateProfilePreference("test", PelnoVelPreferenceProfileUpdateRequest(2))
        }
        StandInAccounts.await { save.isCompleted.takeIf { it } }
        assertEquals("LorroRoFragment", discover.getCurrentFragmentName())
    }
}
