package com.zendator.galnoto.user.verify.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import backend.BackendStandIn
import com.zendator.galnoto.R
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Education verification by photos of a degree from abroad, from the hub's education item once
 * the real name is verified: the two degree photos from the album, the identity document from the
 * app's camera screen, the level and the school; the three photos go to the upload storage and
 * the claim to the backend stand-in; the submitted result closes the pages and the hub shows the
 * education as verified.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyEducationAbroadPhotoActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun abroadDegreePhotosAreSubmittedForReview() {
        signUpWithRealName("15070000013")

        val pages = EducationPages(R.id.radioFirst) { it.buttonFourth }
        val page = Robolectric.buildActivity(VerifyEducationAbroadPhotoActivity::class.java, pages.toPage.intent).setup().get()
        page.binding!!.inputSearch.setText("University of Toronto")

        for (slot in listOf(page.binding!!.inputSearchBack, page.binding!!.inputSearchSearch)) {
            slot.performClick()
            clickText(page, page.getString(R.string.label_pick_from_album))
            returnPickedPhoto(page)
        }
        page.binding!!.myListTitleAdd.performClick()
        clickText(page, page.getString(R.string.label_take_photo))
        val camera = shadowOf(page).nextStartedActivityForResult
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("multi_photo_capture",
            UploadImageLocalBean(page.filesDir.path + "/proof.png", 600, 450)))
        page.binding!!.threeTitle7.performClick()
        clickText(page, "硕士")
        val submit = page.findViewById<View>(R.id.actionButton)
        assertTrue(submit.isEnabled)
        pages.submit(page, submit)
    }
}
