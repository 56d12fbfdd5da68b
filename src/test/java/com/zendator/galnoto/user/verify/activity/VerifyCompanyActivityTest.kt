package com.zendator.galnoto.user.verify.activity

import android.view.View
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity

/**
 * Company verification from the hub's job item once the real name is verified: a WeChat work
 * screenshot picked from the album and the company name; the image goes to the upload storage and
 * the claim to the backend stand-in (jobverify); the confirm window's confirm closes the page, and the
 * hub goes on to education verification, which is still missing; its cancel closes the page alone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VerifyCompanyActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun companyProofIsSubmittedForReview() {
        val (hub, toCompany, page) = submitClaim("13700000601")
        // The window's confirm, a finger's tap at its centre.
        StandInAccounts.tapInWindow(StandInAccounts.await { page.findViewById<View>(R.id.confirmInput) })
        assertTrue(page.isFinishing)

        shadowOf(hub).receiveResult(toCompany.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertEquals(VerifyEducationActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }

    @Test
    fun theConfirmWindowsCancelClosesThePageWithoutEducation() {
        val (_, _, page) = submitClaim("13700000602")
        val cancel = StandInAccounts.await { page.findViewById<View>(R.id.fillData) }
        StandInAccounts.picture(page, "confirm-input")
        StandInAccounts.tapInWindow(cancel)
        assertTrue(page.isFinishing)
        assertNull(shadowOf(page).resultIntent)
    }

    /** The company claim made and submitted from the hub's job item; its confirm window is up. */
    private fun submitClaim(phone: String): Triple<VerifyMineActivity, ShadowActivity.IntentForResult, VerifyCompanyActivity> {
        signUpWithRealName(phone)

        val hub = Robolectric.buildActivity(VerifyMineActivity::class.java).setup().get()
        hub.binding!!.text7.performClick()
        val toCompany = shadowOf(hub).nextStartedActivityForResult
        assertEquals(1073, toCompany.requestCode)
        val page = Robolectric.buildActivity(VerifyCompanyActivity::class.java, toCompany.intent).setup().get()
        // The WeChat work choice, tapped through the window, asks for its screenshot.
        StandInAccounts.tapInWindow(page.findViewById<View>(R.id.radioButton1))
        assertEquals(page.getString(R.string.upload_company_wechat_image), page.binding!!.textView6.text.toString())
        page.binding!!.uploadPreview1.performClick()
        clickText(page, page.getString(R.string.select_picture_from_album))
        returnPickedPhoto(page)
        page.binding!!.editText2.setText("星河科技")
        assertTrue(page.binding!!.textView10.isEnabled)

        page.binding!!.textView10.performClick()
        return Triple(hub, toCompany, page)
    }
}
