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

/**
 * Education verification by the verification code of a degree from abroad, from the hub's education
 * item once the real name is verified: the code, the school and the level from its menu, the name
 * check window,
 * the claim to the backend stand-in; the submitted result closes the pages and the hub shows the
 * education as verified.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyEducationAbroadAuthoritativeActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun abroadVerificationCodeIsSubmittedForReview() {
        signUpWithRealName("15070000012")

        val pages = EducationPages(R.id.radioFirst) { it.buttonFirst }
        val toCode = pages.toPage
        assertEquals(VerifyEducationAbroadAuthoritativeActivity::class.java.name, toCode.intent.component!!.className)
        val page = Robolectric.buildActivity(VerifyEducationAbroadAuthoritativeActivity::class.java, toCode.intent).setup().get()
        page.binding!!.firstInput.setText("CSCSE2024001")
        page.binding!!.secondInput.setText("University of Toronto")
        page.binding!!.actionText.performClick()
        clickText(page, "硕士")
        val submit = page.findViewById<View>(R.id.actionButton)
        assertTrue(submit.isEnabled)
        pages.submit(page, submit)
    }
}
