package com.zendator.galnoto.user.verify.activity

import android.view.View
import backend.BackendStandIn
import com.zendator.galnoto.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Education verification by diploma photo, from the hub's education item once the real name is
 * verified: the photo page takes the school, a picked photo, the level and the study form; the
 * photo goes to the upload storage and the claim to the backend stand-in; the submitted result
 * closes the pages, the hub shows the education as verified and goes on to company verification.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyEducationPRCPhotoActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun diplomaPhotoIsSubmittedForReview() {
        signUpWithRealName("13700000401")

        val hub = Robolectric.buildActivity(VerifyMineActivity::class.java).setup().get()
        hub.binding!!.text9.performClick()
        val toEducation = shadowOf(hub).nextStartedActivityForResult
        val education = Robolectric.buildActivity(VerifyEducationActivity::class.java, toEducation.intent).setup().get()
        education.binding!!.radioGroup.check(R.id.radioSecond)
        education.binding!!.buttonFourth.performClick()
        val toPhoto = shadowOf(education).nextStartedActivityForResult
        val page = Robolectric.buildActivity(VerifyEducationPRCPhotoActivity::class.java, toPhoto.intent).setup().get()
        page.binding!!.inputCard.setText("复旦大学")

        page.binding!!.iconRight.performClick()
        clickText(page, page.getString(R.string.choosephoto))
        returnPickedPhoto(page)
        page.binding!!.editUnit.performClick()
        clickText(page, "本科")
        page.binding!!.editByteRate.performClick()
        clickText(page, "全日制")

        page.findViewById<View>(R.id.actionButton).performClick()
        assertTrue(await { page.findViewById<View>(R.id.confirmText)?.performClick() == true })
        assertTrue(await { page.findViewById<View>(R.id.confirmInput)?.performClick() == true })
        assertTrue(await { page.isFinishing })

        shadowOf(education).receiveResult(toPhoto.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertTrue(education.isFinishing)
        shadowOf(hub).receiveResult(toEducation.intent, shadowOf(education).resultCode, shadowOf(education).resultIntent)
        assertEquals(hub.getString(R.string.label_verify_mine_face_status_pass), hub.binding!!.text9.text.toString())
        assertEquals(VerifyCompanyActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }
}
