package com.zendator.galnoto.user.verify.activity

import android.view.View
import backend.BackendStandIn
import backend.StandInAccounts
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
 * Company verification from the hub's job item once the real name is verified: a WeChat work
 * screenshot picked from the album and the company name; the image goes to the upload storage and
 * the claim to the backend stand-in (jobverify); the confirm window closes the page, and the hub
 * goes on to education verification, which is still missing.
 */
@RunWith(RobolectricTestRunner::class)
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
        signUpWithRealName("13700000601")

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
        assertTrue(await { page.findViewById<View>(R.id.confirmInput)?.performClick() == true })
        assertTrue(page.isFinishing)

        shadowOf(hub).receiveResult(toCompany.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertEquals(VerifyEducationActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }
}
