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

        val hub = Robolectric.buildActivity(VerifyMineActivity::class.java).setup().get()
        hub.binding!!.text9.performClick()
        val toEducation = shadowOf(hub).nextStartedActivityForResult
        val education = Robolectric.buildActivity(VerifyEducationActivity::class.java, toEducation.intent).setup().get()
        education.binding!!.radioGroup.check(R.id.radioSecond)
        education.binding!!.buttonFirst.performClick()
        val toCode = shadowOf(education).nextStartedActivityForResult
        assertEquals(VerifyEducationPRCAuthoritativeActivity::class.java.name, toCode.intent.component!!.className)
        val page = Robolectric.buildActivity(VerifyEducationPRCAuthoritativeActivity::class.java, toCode.intent).setup().get()
        page.binding!!.firstInput.setText("A1B2C3D4E5F6G7")
        page.binding!!.secondInput.setText("复旦大学")
        assertTrue(page.binding!!.actionButton.isEnabled)

        page.binding!!.actionButton.performClick()
        assertTrue(await { page.findViewById<View>(R.id.confirmText)?.performClick() == true })
        assertTrue(await { page.findViewById<View>(R.id.confirmInput)?.performClick() == true })
        assertTrue(await { page.isFinishing })

        shadowOf(education).receiveResult(toCode.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertTrue(education.isFinishing)
        shadowOf(hub).receiveResult(toEducation.intent, shadowOf(education).resultCode, shadowOf(education).resultIntent)
        assertEquals(hub.getString(R.string.label_verify_mine_face_status_pass), hub.binding!!.text9.text.toString())
    }
}
