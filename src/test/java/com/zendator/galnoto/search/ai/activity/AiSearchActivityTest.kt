/*
 * Logs in, sets the "use_search_page" preference to false, then opens AiSearchActivity and waits
 * until the stored preference reads true.
 */
package com.zendator.galnoto.search.ai.activity

import android.os.Looper
import app.preferences.PreferenceStoreProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes.await
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The AI search page, once opened, marks the search used: the search entry's "new" badge goes. */
@RunWith(RobolectricTestRunner::class)
class AiSearchActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theOpenedSearchPageIsMarkedUsed() {
        StandInAccounts.logIn("15020000061", "name=Sam&gender=1&birthday=1993-01-01")
        // Starting from false means only the opened page can make the wait below succeed.
        PreferenceStoreProvider.getStore().putBoolean("use_search_page", false)
        val search = Robolectric.buildActivity(AiSearchActivity::class.java).setup().get()
        // Polls the stored value, since the page may write it after setup returns.
        await(search) { PreferenceStoreProvider.getStore().getBoolean("use_search_page", false) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
