package com.zendator.galnoto.user.edit.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.Parcelable
import android.view.View
import app.launcher.EditInfoNavigator
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * The photo fix after a failed face certification, opened as the certification result page opens
 * it: the second photo replaced through the photo picker, submitted; the new photo goes to the
 * upload storage, the profile's photo list is saved at the stand-in and the page closes.
 */
@RunWith(RobolectricTestRunner::class)
class EditPhotoForCertifyFailActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun replacedPhotoIsUploadedAndSaved() {
        val uid = StandInAccounts.logIn("15091000001", "{\"name\":\"Ann\",\"gender\":2,\"birthday\":\"1996-03-01\","
            + "\"photo\":[\"https://photos.oss.example/a.jpg\",\"https://photos.oss.example/b.jpg\"]}")
        // Snapshot of the photo URLs, compared element by element after the submit.
        val before = StandInAccounts.post("myprofile", "accessId=$uid")["user"].asJsonObject["photo"].asJsonArray
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditInfoNavigator.openEditPhotoCertifyFail(host, "no face")
        val page = Robolectric.buildActivity(EditPhotoForCertifyFailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val submit = page.binding!!.captionView
        // The submit caption starts dimmed while no photo has been replaced.
        assertTrue(submit.alpha < 1f)

        StandInAccounts.tap(page.binding!!.dragLayout.getChildAt(13))
        var row: View = StandInAccounts.viewWithText(page.window.decorView, page.getString(R.string.et_drag_photo_menu_option1))
        // The found view may be the text inside the row, so the walk climbs parents to the first
        // clickable one.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val picker = shadowOf(page).nextStartedActivityForResult
        // Position 1 is the second photo, counting from zero.
        assertEquals(1, picker.intent.getIntExtra("image_position", -1))
        val photo = File(page.filesDir, "new.png")
        // A real 600 by 450 PNG on disk gives the upload a file whose size matches the bean's
        // stated width and height.
        photo.outputStream().use { Bitmap.createBitmap(600, 450, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent()
            .putExtra("multi_photo_select_paths", arrayOf<Parcelable>(UploadImageLocalBean(photo.path, 600, 450)))
            .putExtra("image_position", 1))
        assertEquals(1f, submit.alpha)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        submit.performClick()
        StandInAccounts.awaitUntil { page.isFinishing }
        val after = StandInAccounts.post("myprofile", "accessId=$uid")["user"].asJsonObject["photo"].asJsonArray
        // The first URL is untouched, and the second is replaced by a new one under the same
        // storage host.
        assertEquals(before[0], after[0])
        assertNotEquals(before[1], after[1])
        assertTrue(after[1].asString.startsWith("https://photos.oss.example/"))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
