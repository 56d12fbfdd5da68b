package com.zendator.galnoto.user.verify.activity

import android.Manifest
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import com.zendator.galnoto.media.activity.CameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Education verification by diploma photo, from the hub's education item once the real name is
 * verified: the photo page takes the school, a picked photo, the level and the study form; the
 * photo goes to the upload storage and the claim to the backend stand-in; the submitted result
 * closes the pages, the hub shows the education as verified and goes on to company verification.
 * The photo page's 拍照 asks for the camera and opens it once allowed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

        val pages = EducationPages(R.id.radioSecond) { it.buttonFourth }
        val page = Robolectric.buildActivity(VerifyEducationPRCPhotoActivity::class.java, pages.toPage.intent).setup().get()
        page.binding!!.inputCard.setText("复旦大学")

        StandInAccounts.picture(page, "diploma-photo")
        StandInAccounts.tapInWindow(page.binding!!.iconRight)
        clickText(page, page.getString(R.string.choosephoto))
        returnPickedPhoto(page)
        StandInAccounts.tapInWindow(page.binding!!.editUnit)
        clickText(page, "本科")
        StandInAccounts.tapInWindow(page.binding!!.editByteRate)
        clickText(page, "全日制")

        pages.submit(page, page.findViewById(R.id.actionButton))
        assertEquals(VerifyCompanyActivity::class.java.name, shadowOf(pages.hub).nextStartedActivity.component!!.className)
    }

    @Test
    fun takePhotoOpensTheCameraOnceAllowed() {
        signUpWithRealName("13700000402")
        val pages = EducationPages(R.id.radioSecond) { it.buttonFourth }
        val page = Robolectric.buildActivity(VerifyEducationPRCPhotoActivity::class.java, pages.toPage.intent).setup().visible().get()

        // 拍照 asks for the camera: denied in the phone's prompt, the page says so.
        StandInAccounts.tapInWindow(page.binding!!.iconRight)
        clickText(page, page.getString(R.string.takephotos))
        StandInAccounts.answerPermissionPrompt(page)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("无法使用相机"))

        // Allowed, the camera opens for the photo.
        StandInAccounts.tapInWindow(page.binding!!.iconRight)
        clickText(page, page.getString(R.string.takephotos))
        StandInAccounts.answerPermissionPrompt(page, Manifest.permission.CAMERA)
        val camera = shadowOf(page).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, camera.intent.component!!.className)
        assertEquals(1007, camera.requestCode)
    }
}
