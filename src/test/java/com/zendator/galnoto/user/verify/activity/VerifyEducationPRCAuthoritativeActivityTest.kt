package com.zendator.galnoto.user.verify.activity

import backend.BackendStandIn
import com.zendator.galnoto.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Education verification by the online verification code of a mainland degree, from the hub's
 * education item once the real name is verified: the code and the school, the name check window,
 * the claim to the backend stand-in; the submitted result closes the pages and the hub shows the
 * education as verified.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyEducationPRCAuthoritativeActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun verificationCodeIsSubmittedForReview() {
        signUpWithRealName("15070000011")

        val pages = EducationPages(R.id.radioSecond) { it.buttonFirst }
        val toCode = pages.toPage
        assertEquals(VerifyEducationPRCAuthoritativeActivity::class.java.name, toCode.intent.component!!.className)
        val page = Robolectric.buildActivity(VerifyEducationPRCAuthoritativeActivity::class.java, toCode.intent).setup().get()
        page.binding!!.firstInput.setText("A1B2C3D4E5F6G7")
        page.binding!!.secondInput.setText("复旦大学")
        assertTrue(page.binding!!.actionButton.isEnabled)
        pages.submit(page, page.binding!!.actionButton)
    }
}
