package com.zendator.galnoto.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The main tab's relationship window (as UserRelationshipWindow opens it for a user with none set):
 * the chosen relationship is saved at the backend stand-in and the window closes.
 */
@RunWith(RobolectricTestRunner::class)
class UserMainTabRelationshipActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theChosenRelationshipIsSaved() {
        val uid = StandInAccounts.logIn("13600000003", "{\"name\":\"Ann\",\"gender\":2,\"birthday\":\"1998-03-01\"}")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val window = Robolectric.buildActivity(UserMainTabRelationshipActivity::class.java,
            Intent(host, UserMainTabRelationshipActivity::class.java)).setup().get()
        val binding = window.binding!!

        // The first option, then save after a user's pause.
        binding.relationshipSelect.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.titleText.performClick()
        StandInAccounts.awaitUntil { window.isFinishing }

        assertTrue(window.isFinishing)
        val user = StandInAccounts.post("myprofile", "accessId=$uid").getAsJsonObject("user")
        assertEquals(1, user.get("relationship").getAsInt())
        assertTrue(user.get("relationshipVisible").getAsBoolean())
    }
}
