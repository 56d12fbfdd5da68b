package com.zendator.galnoto.media.activity.browser

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.util.RateLimiter
import com.zendator.galnoto.R
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.post.activity.AddPostActivityTest
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * The image browser from the post composer: a tapped photo opens in it, and its delete button
 * takes the photo out of the post.
 */
@RunWith(RobolectricTestRunner::class)
class ImageBrowserActivityTest {

    @Test
    fun aPhotoDeletedInTheBrowserLeavesThePost() {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "walk.jpg")
        photo.writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xD9.toByte()))
        val add = Intent(RuntimeEnvironment.getApplication(), AddPostActivityTest::class.java)
        val composer = Robolectric.buildActivity(AddPostActivityTest::class.java, add).setup().get()
        // The photo comes into the post as the picker hands it back.
        // Taps share one app-wide rate-limit window, kept in a static field that outlives each test
        // while the clock starts again: it is opened first.
        RateLimiter.instance.postpone(Long.MIN_VALUE / 2)
        composer.binding!!.photoTab.performClick()
        val pick = shadowOf(composer).nextStartedActivityForResult
        val picked = Intent().putExtra("multi_photo_select_paths", arrayOf(UploadImageLocalBean(photo.path, 600, 800)))
        shadowOf(composer).receiveResult(pick.intent, Activity.RESULT_OK, picked)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, composer.binding!!.photoLayout.visibility)

        // Taps on the composer are limited to one in half a second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        composer.binding!!.photoLayout.getChildAt(0).performClick()
        val open = shadowOf(composer).nextStartedActivityForResult
        val browser = Robolectric.buildActivity(ImageBrowserActivity::class.java, open.intent).setup().get()
        assertEquals("1/1", browser.findViewById<TextView>(R.id.tvPager).text.toString())
        browser.findViewById<View>(R.id.ibDelete).performClick()
        shadowOf(composer).receiveResult(open.intent, shadowOf(browser).resultCode, shadowOf(browser).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, composer.binding!!.photoLayout.visibility)
        assertFalse(composer.binding!!.publishButton.isEnabled)
    }
}
