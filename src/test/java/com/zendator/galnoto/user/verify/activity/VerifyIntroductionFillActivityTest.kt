package com.zendator.galnoto.user.verify.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.StandInAccounts
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.user.complete.CompleteGate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The verification step at the end of filling in the profile (CompleteGate.jumpVerifyIntroduction,
 * real name not verified): "verify now", tapped by finger, asks for the real name first, and once
 * the name page answers that it passed, the education verification opens for education alone.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyIntroductionFillActivityTest {

    @Test
    fun verifyNowGoesThroughTheRealNameToEducation() {
        RuntimeRegistry.accountManager().myProfile().user.nameVeriStatus = 0
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CompleteGate.jumpVerifyIntroduction(caller)
        val page = Robolectric.buildActivity(VerifyIntroductionFillActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        assertEquals(page.getString(R.string.verify_right_now), page.binding!!.statusText.text.toString())

        StandInAccounts.tapInWindow(page.binding!!.statusText)
        val toName = shadowOf(page).nextStartedActivityForResult
        assertEquals(VerifyNameActivity::class.java.name, toName.intent.component!!.className)
        shadowOf(page).receiveResult(toName.intent, Activity.RESULT_OK, Intent().putExtra("verify_name_from", 1))

        val toEducation = shadowOf(page).nextStartedActivityForResult
        assertEquals(VerifyEducationActivity::class.java.name, toEducation.intent.component!!.className)
        assertTrue(toEducation.intent.getBooleanExtra("verify_education_only", false))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
