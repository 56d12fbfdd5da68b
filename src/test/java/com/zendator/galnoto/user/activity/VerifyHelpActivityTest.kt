package com.zendator.galnoto.user.activity

import android.app.Activity
import android.content.Intent
import backend.BackendStandIn
import backend.StandInAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The verification help page (opened as the mine page's verify banner opens it): it shows how many
 * verified users live in one's city, from the backend stand-in, and its button leads on to editing
 * one's profile and closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyHelpActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun showsTheCitysVerifiedUsersAndLeadsToEditing() {
        StandInAccounts.signUp("13600000006", StandInAccounts.VERIFIED_PROFILE)
        StandInAccounts.logIn("13600000007", StandInAccounts.VERIFIED_PROFILE)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val help = Robolectric.buildActivity(VerifyHelpActivity::class.java, Intent(host, VerifyHelpActivity::class.java))
            .setup().get()
        val binding = help.binding!!
        StandInAccounts.awaitUntil { binding.emptyText.text.isNotEmpty() }
        assertEquals("· Hangzhou · 2 newly verified", binding.emptyText.text.toString())

        binding.subtitleText.performClick()

        assertTrue(help.isFinishing)
        assertEquals("com.zendator.galnoto.user.edit.activity.EditInfoActivity260", shadowOf(help).nextStartedActivity.component!!.className)
    }
}
