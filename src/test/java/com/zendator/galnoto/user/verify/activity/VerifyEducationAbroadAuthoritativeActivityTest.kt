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

        val hub = Robolectric.buildActivity(VerifyMineActivity::class.java).setup().get()
        hub.binding!!.text9.performClick()
        val toEducation = shadowOf(hub).nextStartedActivityForResult
        val education = Robolectric.buildActivity(VerifyEducationActivity::class.java, toEducation.intent).setup().get()
        education.binding!!.radioGroup.check(R.id.radioFirst)
        education.binding!!.buttonFirst.performClick()
        val toCode = shadowOf(education).nextStartedActivityForResult
        assertEquals(VerifyEducationAbroadAuthoritativeActivity::class.java.name, toCode.intent.component!!.className)
        val page = Robolectric.buildActivity(VerifyEducationAbroadAuthoritativeActivity::class.java, toCode.intent).setup().get()
        page.binding!!.firstInput.setText("CSCSE2024001")
        page.binding!!.secondInput.setText("University of Toronto")
        page.binding!!.actionText.performClick()
        clickText(page, "硕士")
        val submit = page.findViewById<View>(R.id.actionButton)
        assertTrue(submit.isEnabled)

        submit.performClick()
        assertTrue(await { page.findViewById<View>(R.id.confirmText)?.performClick() == true })
        assertTrue(await { page.findViewById<View>(R.id.confirmInput)?.performClick() == true })
        assertTrue(await { page.isFinishing })

        shadowOf(education).receiveResult(toCode.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertTrue(education.isFinishing)
        shadowOf(hub).receiveResult(toEducation.intent, shadowOf(education).resultCode, shadowOf(education).resultIntent)
        assertEquals(hub.getString(R.string.label_verify_mine_face_status_pass), hub.binding!!.text9.text.toString())
    }
}
