package com.zendator.galnoto.user.verify.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import backend.BackendStandIn
import com.zendator.galnoto.R
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import org.junit.Assert.assertEquals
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

        val hub = Robolectric.buildActivity(VerifyMineActivity::class.java).setup().get()
        hub.binding!!.text9.performClick()
        val toEducation = shadowOf(hub).nextStartedActivityForResult
        val education = Robolectric.buildActivity(VerifyEducationActivity::class.java, toEducation.intent).setup().get()
        education.binding!!.radioGroup.check(R.id.radioFirst)
        education.binding!!.buttonFourth.performClick()
        val toPhotos = shadowOf(education).nextStartedActivityForResult
        val page = Robolectric.buildActivity(VerifyEducationAbroadPhotoActivity::class.java, toPhotos.intent).setup().get()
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

        submit.performClick()
        assertTrue(await { page.findViewById<View>(R.id.confirmText)?.performClick() == true })
        assertTrue(await { page.findViewById<View>(R.id.confirmInput)?.performClick() == true })
        assertTrue(await { page.isFinishing })

        shadowOf(education).receiveResult(toPhotos.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertTrue(education.isFinishing)
        shadowOf(hub).receiveResult(toEducation.intent, shadowOf(education).resultCode, shadowOf(education).resultIntent)
        assertEquals(hub.getString(R.string.label_verify_mine_face_status_pass), hub.binding!!.text9.text.toString())
    }
}
