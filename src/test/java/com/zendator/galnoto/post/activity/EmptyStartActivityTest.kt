package com.zendator.galnoto.post.activity

import android.app.Activity
import android.content.Intent
import com.zendator.galnoto.post.util.HobbyJumper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A music post's song, as a post's hobby card opens it: the empty start page hands the song id on
 * to the music page outside the app (no music app here: the browser) and finishes.
 */
@RunWith(RobolectricTestRunner::class)
class EmptyStartActivityTest {

    @Test
    fun handsTheSongOnAndFinishes() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        HobbyJumper.jumpNeteaseMusicStartEmptyActivity(host, 186016L)
        val start = Robolectric.buildActivity(EmptyStartActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val song = shadowOf(start).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, song.action)
        assertEquals("https://music.163.com/#/song?id=186016", song.dataString)
        assertTrue(start.isFinishing)
    }
}
