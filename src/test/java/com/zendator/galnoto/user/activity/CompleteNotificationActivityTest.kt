package com.zendator.galnoto.user.activity

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.widget.TextView
import com.zendator.galnoto.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The notification prompt after completing one's profile: turning notifications on opens the app's
 * notification settings and closes the prompt.
 */
@RunWith(RobolectricTestRunner::class)
class CompleteNotificationActivityTest {

    @Test
    fun turningOnOpensTheNotificationSettings() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As the profile's completion opens it when notifications are off.
        val prompt = Robolectric.buildActivity(CompleteNotificationActivity::class.java,
            Intent(host, CompleteNotificationActivity::class.java)).setup().get()

        prompt.findViewById<TextView>(R.id.tv_receive).performClick()

        val settings = shadowOf(prompt).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(prompt.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertTrue(prompt.isFinishing)
    }
}
