package com.zendator.galnoto.user.activity

import android.content.Intent
import android.view.View
import backend.BackendStandIn
import backend.StandInAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A user's accounts on outside platforms, opened with the user's id as the profile preview's
 * bubble opens it: the stand-in verifies none (outside sign-in services refuse), so the page shows
 * its empty state.
 */
@RunWith(RobolectricTestRunner::class)
class ThirdAchievementActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun noVerifiedAccountsShowTheEmptyPage() {
        val uid = StandInAccounts.logIn("15040000031", StandInAccounts.VERIFIED_PROFILE)
        val intent = Intent(RuntimeEnvironment.getApplication(), ThirdAchievementActivity::class.java)
        intent.putExtra("user_id", uid)
        val page = Robolectric.buildActivity(ThirdAchievementActivity::class.java, intent).setup().get()

        StandInAccounts.awaitUntil { page.binding!!.loadingStatus.visibility == View.GONE }
        assertEquals(View.VISIBLE, page.binding!!.containerLayout.visibility)
        assertNull(page.binding!!.recyclerView.adapter)
    }
}
