package com.zendator.galnoto.user.complete.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.tapInWindow
import backend.StandInAccounts.viewWithText
import com.zendator.galnoto.R
import com.zendator.galnoto.user.activity.CompleteNotificationActivity
import com.zendator.galnoto.user.complete.CompleteGate
import com.zendator.galnoto.user.complete.fragment.CompleteProfileRelationshipFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileUseFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Completing one's profile (CompleteGate.jumpComplete, as the post and chat gates open it): purpose
 * and relationship chosen, the daily and wish steps skipped, the photos kept, the last step sends
 * the answers to the backend stand-in; with notifications off the screen closes on the notification
 * prompt.
 */
@RunWith(RobolectricTestRunner::class)
class CompleteProfileActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun answersAreSentAndTheNotificationPromptOpens() {
        // Height, hometown and school set, under 25: the steps left are purpose, relationship,
        // daily, wish and the two photo steps.
        val uid = StandInAccounts.logIn("13600000002", "{\"name\":\"Ann\",\"gender\":2,\"birthday\":\"2004-03-01\","
            + "\"height\":165,\"region\":[\"Zhejiang\",\"Hangzhou\"],\"education\":\"Zhejiang University\","
            + "\"photo\":[\"a.jpg\",\"b.jpg\",\"c.jpg\"]}")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(host.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        CompleteGate.jumpComplete(host)
        val complete = Robolectric.buildActivity(CompleteProfileActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = complete.binding()!!

        // By finger: the purpose step: friends.
        val use = complete.supportFragmentManager.fragments.first { it is CompleteProfileUseFragment }
        tapInWindow(viewWithText(use.view!!.findViewById(R.id.use_view), complete.getString(R.string.app_friend_function))!!)
        tapInWindow(binding.nextText)
        // The relationship step's first option.
        val relationship = complete.supportFragmentManager.fragments.first { it is CompleteProfileRelationshipFragment }
        tapInWindow(relationship.view!!.findViewById<ViewGroup>(R.id.relationship_view).getChildAt(0))
        tapInWindow(binding.nextText)
        // Daily and wish skipped; the two photo steps keep the three photos, the last next sends the answers.
        repeat(2) { tapInWindow(binding.skipText) }
        repeat(2) { tapInWindow(binding.nextText) }
        // The upload's progress bar runs on the looper's clock while the stand-in answers.
        StandInAccounts.await { complete.takeIf { it.isFinishing } }

        assertEquals(CompleteNotificationActivity::class.java.name, shadowOf(complete).nextStartedActivity.component!!.className)
        val user = StandInAccounts.post("myprofile", "accessId=$uid").getAsJsonObject("user")
        assertEquals(2, user.get("aim").getAsInt())
        assertEquals(1, user.get("relationship").getAsInt())
    }
}
