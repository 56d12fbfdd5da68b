package com.zendator.galnoto.user.sound.activity

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import backend.StandInAccounts
import backend.StandInAccounts.tapInWindow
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
import org.robolectric.annotation.GraphicsMode

/**
 * Recording one's voice, opened through UserGate.showRecordSound with the microphone allowed, each
 * control tapped through the window: record, stop, redo, record again, three seconds pass on the
 * ticker, stop, use it; the page answers with the recorder's file and the length in seconds. The microphone is the recorder stand-in's MediaRecorder, which records nothing here.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecordAudioActivityTest {

    @Test
    fun recordingIsReturnedWithItsLength() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        UserGate.showRecordSound(caller, null)
        val page = Robolectric.buildActivity(RecordAudioActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()

        StandInAccounts.picture(page, "voice-fresh")
        tapInWindow(page.binding!!.image3)
        tapInWindow(page.binding!!.image4)
        tapInWindow(page.binding!!.image2)
        assertEquals(View.VISIBLE, page.binding!!.image3.visibility)
        tapInWindow(page.binding!!.image3)
        StandInAccounts.picture(page, "voice-recording")
        // A second passes after each tap: three in all since the recording began.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tapInWindow(page.binding!!.image4)
        assertEquals("3s", page.binding!!.subtitleText.text.toString())
        StandInAccounts.picture(page, "voice-recorded")
        tapInWindow(page.binding!!.image1)

        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(shadowOf(page).resultIntent.getStringExtra("file_path")!!.endsWith(".aac"))
        assertEquals(3, shadowOf(page).resultIntent.getIntExtra("audio_duration", 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
