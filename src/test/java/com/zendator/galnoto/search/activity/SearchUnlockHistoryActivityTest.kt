/*
 * Logs in against BackendStandIn and opens AiSearchActivity, whose unlock-record entry is tapped.
 * The activity that entry starts is built into SearchUnlockHistoryActivity. For an account that
 * has paid nothing, that page must show its empty_status view.
 */
package com.zendator.galnoto.search.activity

import android.os.Looper
import android.view.View
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.ComposeNodes.await
import com.zendator.galnoto.R
import com.zendator.galnoto.search.ai.activity.AiSearchActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The search's unlock history, opened from the AI search page's title bar: the users unlocked with
 * search cards, none while unpaid, so the empty page shows.
 */
@RunWith(RobolectricTestRunner::class)
class SearchUnlockHistoryActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theUnlockHistoryIsEmptyWhileUnpaid() {
        StandInAccounts.logIn("15020000051", "name=Tom&gender=1&birthday=1990-01-01")
        val search = Robolectric.buildActivity(AiSearchActivity::class.java).setup().get()
        // The entry is found by its string resource in the Compose tree.
        ComposeNodes.click(search, search.getString(com.zendator.galnoto.composeui.R.string.search_unlock_record))
        var next: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so later polls would yield null.
        // `next ?:` keeps the first intent found.
        await(search) { next = next ?: shadowOf(search).nextStartedActivity; next != null }
        val history = Robolectric.buildActivity(SearchUnlockHistoryActivity::class.java, next).setup().get()
        // The history loads from the backend, so empty_status becomes visible only after it
        // answers.
        StandInAccounts.awaitUntil { history.findViewById<View>(R.id.empty_status).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.empty_status).visibility)
        // Flushes tasks still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
