package com.zendator.galnoto.search.activity

import android.app.Activity
import android.view.View
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.search2.SearchNavigator

/**
 * The search's unlock history, opened from the search page's title bar: the users unlocked with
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
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SearchNavigator.startSearchActivity(caller)
        val conditions = Robolectric.buildActivity(SearchConditionActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        conditions.findViewById<View>(R.id.vtbSearchFragment).findViewById<View>(R.id.emoji_button_item_text_view).performClick()
        val history = Robolectric.buildActivity(SearchUnlockHistoryActivity::class.java, shadowOf(conditions).nextStartedActivity).setup().get()
        StandInAccounts.awaitUntil { history.findViewById<View>(R.id.empty_status).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.empty_status).visibility)
    }
}
