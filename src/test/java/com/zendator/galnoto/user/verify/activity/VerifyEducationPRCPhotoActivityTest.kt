package com.zendator.galnoto.user.verify.activity

import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/**
 * Education verification by diploma photo, from the hub's education item once the real name is
 * verified: the photo page takes the school, a picked photo, the level and the study form; the
 * photo goes to the upload storage and the claim to the backend stand-in; the submitted result
 * closes the pages, the hub shows the education as verified and goes on to company verification.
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
}
