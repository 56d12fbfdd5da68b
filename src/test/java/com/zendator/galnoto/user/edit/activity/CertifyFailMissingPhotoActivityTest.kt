package com.zendator.galnoto.user.edit.activity

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import app.launcher.EditInfoNavigator
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * A face certification that failed for the photos: opened as the verification hub opens it, the page
 * shows the review's verdict (no avatar, as the operators gave it) and its button opens the photo
 * fix with that reason, closing itself.
 */
@RunWith(RobolectricTestRunner::class)
class CertifyFailMissingPhotoActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun verdictIsShownAndThePhotoFixOpens() {
        val uid = StandInAccounts.logIn("15060000005", "{\"name\":\"Ann\",\"gender\":2,\"birthday\":\"1996-03-01\","
            + "\"photo\":[\"a.jpg\",\"b.jpg\"]}")
        // The review verdict is stored before the page opens, so the page's first load already
        // sees it.
        BackendStandIn.faceReview(uid, 4)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditInfoNavigator.openCertifyFailPhoto(host)
        val page = Robolectric.buildActivity(CertifyFailMissingPhotoActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val verdict = page.findViewById<TextView>(R.id.tvTag3)
        StandInAccounts.awaitUntil { verdict.text.toString() == page.getString(R.string.missing_certify_result_because_no_avatar_title) }
        // Repeats the awaited check so a wrong text fails showing both strings.
        assertEquals(page.getString(R.string.missing_certify_result_because_no_avatar_title), verdict.text.toString())

        // The clock moves a second on before the tap, as the photo fix test does before its
        // submit.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        page.findViewById<android.view.View>(R.id.vShadowLeft).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fix = shadowOf(page).nextStartedActivity
        assertEquals(EditPhotoForCertifyFailActivity::class.java.name, fix.component!!.className)
        // The reason handed on is the full string, not the title shown on the page.
        assertEquals(page.getString(R.string.missing_certify_result_because_no_avatar), fix.getStringExtra("certify_fail_reason"))
        assertTrue(page.isFinishing)
    }
}
