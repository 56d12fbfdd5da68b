/*
 * Checks which editor UserGate.showEditInfoActivity launches: with onlyPhoto set it starts
 * EditInfoActivity with edit_only_photo true, and with its defaults it starts EditInfoActivity260.
 */
package com.zendator.galnoto.user.edit.activity

import android.app.Activity
import com.zendator.galnoto.user.UserGate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Opening the profile editor: a special mode opens EditInfoActivity with its flag, the plain case
 * EditInfoActivity260.
 */
@RunWith(RobolectricTestRunner::class)
class EditInfoActivityTest {

    @Test
    fun specialModeOpensTheModeEditorAndThePlainCaseTheFullEditor() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        UserGate.showEditInfoActivity(host, onlyPhoto = true)
        // nextStartedActivity takes the oldest unread launch off the shadow's queue, so reading it
        // after each call pairs each launch with its own intent.
        val photoOnly = shadowOf(host).nextStartedActivity
        assertEquals(EditInfoActivity::class.java.name, photoOnly.component!!.className)
        assertTrue(photoOnly.getBooleanExtra("edit_only_photo", false))

        UserGate.showEditInfoActivity(host)
        assertEquals(EditInfoActivity260::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
