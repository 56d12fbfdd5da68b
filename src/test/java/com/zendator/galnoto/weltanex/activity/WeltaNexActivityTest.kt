/*
 * Follows the path from MatchSettingActivity to WeltaNexActivity for a logged-in user whose
 * profile carries test group 360. The test logs in, sets the group, resets the feature flags, and
 * then builds the settings page. That page is expected to start WeltaNexActivity on setup. The
 * test launches that page with the captured intent and drives its WeltaNexViewModel with an
 * age-range change and a completion click. It then waits for the page to finish and reads the
 * saved range back through GetWeltaNexApi.
 */
package com.zendator.galnoto.weltanex.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.user.activity.MatchSettingActivity
import com.zendator.galnoto.weltanex.api.GetWeltaNexApi
import com.zendator.galnoto.weltanex.model.WeltaNexIntent
import com.zendator.galnoto.weltanex.viewmodel.WeltaNexViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The match preference page, opened as the match settings page hands over to it for a user in
 * test group 360: a changed age range is saved at the stand-in and the page closes.
 */
@RunWith(RobolectricTestRunner::class)
class WeltaNexActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once for the class, before any test, so the server is up before the login call.
            BackendStandIn.start()
        }
    }

    @Test
    fun savesTheAgeRangeOpenedFromMatchSettings() {
        StandInAccounts.logIn("13900000111", StandInAccounts.VERIFIED_PROFILE)
        // The server's A/B group of this user: 360 hands match settings over to this page.
        RuntimeRegistry.instance.lazyAccountId.getProfile().testGroup = listOf(360)
        // The reset comes after the test group is changed and before MatchSettingActivity is
        // built. The safe call skips it when the component has no featureFlags.
        GalnoToApplication.getAppComponents().featureFlags?.reset()
        val settings = Robolectric.buildActivity(MatchSettingActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MatchSettingActivity::class.java)).setup().get()
        // nextStartedActivity returns the intent the settings page started during setup, or null
        // if it started none.
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(WeltaNexActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(WeltaNexActivity::class.java, intent).setup().get()
        // With the activity as owner, ViewModelProvider hands back the instance already kept in
        // that activity's ViewModelStore, so the intents below reach the model the page itself
        // uses.
        val model = ViewModelProvider(page)[WeltaNexViewModel::class.java]
        // The change is sent only after the state holds a minimum age, that is, after the page's
        // initial data is in place.
        StandInAccounts.awaitUntil { model.uiState.value.minAge != null }
        model.onIntent(WeltaNexIntent.AgeRangeChange(24, 31))
        model.onIntent(WeltaNexIntent.CompleteClick)
        StandInAccounts.awaitUntil { page.isFinishing }
        assertTrue(page.isFinishing)
        // The cast throws ClassCastException if the read-back call did not succeed, which fails
        // the test with that error.
        val saved = runBlocking { GetWeltaNexApi("test").await() as NetworkResult.Success }.data
        // Putting both ends in one list compares the minimum and the maximum age in a single
        // assertion.
        assertEquals(listOf(24, 31), listOf(saved.minAge, saved.maxAge))
    }
}
