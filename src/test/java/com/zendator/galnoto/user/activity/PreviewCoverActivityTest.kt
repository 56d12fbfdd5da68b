package com.zendator.galnoto.user.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import java.io.File
import backend.StandInAccounts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Previewing the cover photo (the first photo of the profile's photo steps): the picked local photo
 * is shown.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewCoverActivityTest {

    @Test
    fun showsThePickedPhoto() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val photo = File(host.cacheDir, "cover.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // As the photo steps open it for their first photo, not uploaded yet.
        val intent = Intent(host, PreviewCoverActivity::class.java)
        intent.putExtra("image_path", photo.path)
        intent.putExtra("image_url", null as String?)
        intent.putExtra("live_url", null as String?)
        val preview = Robolectric.buildActivity(PreviewCoverActivity::class.java, intent).setup().get()
        StandInAccounts.awaitUntil { preview.binding!!.imageFilterView.drawable != null }
    }
}
