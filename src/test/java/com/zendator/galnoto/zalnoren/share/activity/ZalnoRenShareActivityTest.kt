/*
 * Drives ZalnoRenShareActivity through its Compose nodes. The test types a story, opens the photo
 * picker and answers it with one PNG written to the app's files directory. It then submits, and
 * waits for the thanks page's rating button. A click on that button is expected to start a market
 * VIEW intent for the app's package. BackendStandIn is started once for the class, and the account
 * is signed up and logged in before the page is built.
 */
package com.zendator.galnoto.zalnoren.share.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.Parcelable
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sharing one's love story on its share page, as the account page opens it: the story and a
 * picked photo go to the upload storage and the backend stand-in; the thanks page's rating button
 * then hands the app's page on to the app market.
 */
@RunWith(RobolectricTestRunner::class)
class ZalnoRenShareActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Starts the server once for the class, so that signUp and logIn below can be
            // answered.
            BackendStandIn.start()
        }
    }

    @Test
    fun theSharedStoryLeadsToTheMarket() {
        // The new account from signUp is logged in before the share page is built, so the page is
        // created for that user.
        StandInAccounts.logIn(StandInAccounts.signUp("15030000012", "Vic", 1), true)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val share = Robolectric.buildActivity(ZalnoRenShareActivity::class.java, ZalnoRenShareActivity.createIntent(host))
            .setup().get()
        ComposeNodes.type(share, "We met at a book fair")
        ComposeNodes.click(share, "Love story share add photo")
        // The photo button starts the picker for a result. Its intent is kept so that
        // receiveResult can route the answer back to the same request.
        val picker = shadowOf(share).nextStartedActivityForResult
        val photo = File(RuntimeEnvironment.getApplication().filesDir, "us.png")
        // The use block closes the stream even if compress throws. PNG is lossless, so the quality
        // value of 100 has no effect on the output.
        photo.outputStream().use { Bitmap.createBitmap(600, 450, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The extra carries one UploadImageLocalBean whose width and height, 600 by 450, match the
        // bitmap written above.
        shadowOf(share).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("multi_photo_select_paths",
            arrayOf<Parcelable>(UploadImageLocalBean(photo.path, 600, 450, UploadImageLocalBean.MEDIA_TYPE_IMAGE))))
        // Runs the main-looper work that delivering the result queued, so the photo is in place
        // before the submit click.
        shadowOf(Looper.getMainLooper()).idle()
        ComposeNodes.click(share, "Submit text")

        // Submitting involves the upload and the backend, so the test waits for the thanks page's
        // button text to appear before clicking it.
        ComposeNodes.await(share) { "Zalnoren go review" in ComposeNodes.texts(share) }
        ComposeNodes.click(share, "Zalnoren go review")
        val market = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.zendator.galnoto", market.dataString)
        // Runs whatever the click left queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
