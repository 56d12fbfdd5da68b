package com.zendator.galnoto.user.sound.activity

import android.Manifest
import android.app.Activity
import android.os.Looper
import com.zendator.galnoto.user.UserGate
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Recording one's voice, opened through UserGate.showRecordSound with the microphone allowed: record,
 * three seconds pass on the ticker, stop, use it; the page answers with the recorder's file and the
 * length in seconds. The microphone is the recorder stand-in's MediaRecorder, which records nothing here.
 */
@RunWith(RobolectricTestRunner::class)
class RecordAudioActivityTest {

    @Test
    fun recordingIsReturnedWithItsLength() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        UserGate.showRecordSound(caller, null)
        val page = Robolectric.buildActivity(RecordAudioActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()

        page.binding!!.image3.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        page.binding!!.image4.performClick()
        assertEquals("3s", page.binding!!.subtitleText.text.toString())
        page.binding!!.image1.performClick()

        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(shadowOf(page).resultIntent.getStringExtra("file_path")!!.endsWith(".aac"))
        assertEquals(3, shadowOf(page).resultIntent.getIntExtra("audio_duration", 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
