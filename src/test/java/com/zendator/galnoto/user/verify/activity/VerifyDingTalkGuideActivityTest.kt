/*
 * Opens company verification straight from an intent and checks radioButton3 on radioGroup, then
 * expects textView2 to show. Clicking textView2 must start VerifyDingTalkGuideActivity, which is
 * built from that same started intent and must show R.string.dingtalk_verify_tutorial as its
 * title.
 */
package com.zendator.galnoto.user.verify.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import com.zendator.galnoto.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The DingTalk tutorial from company verification: with the work card proof chosen, the page
 * shows the tutorial link, which opens the tutorial page with its text.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyDingTalkGuideActivityTest {

    @Test
    fun cardProofLinksToTheTutorial() {
        val context = RuntimeEnvironment.getApplication()
        // Both status extras are 0, and no account or backend is set up, because the page is
        // opened here without the hub.
        val company = Robolectric.buildActivity(VerifyCompanyActivity::class.java,
            Intent(context, VerifyCompanyActivity::class.java).putExtra("jobVeriStatus", 0).putExtra("eduVeriStatus", 0)).setup().get()
        company.binding!!.radioGroup.check(R.id.radioButton3)
        assertEquals(View.VISIBLE, company.binding!!.textView2.visibility)

        company.binding!!.textView2.performClick()
        val toGuide = shadowOf(company).nextStartedActivity
        assertEquals(VerifyDingTalkGuideActivity::class.java.name, toGuide.component!!.className)
        val guide = Robolectric.buildActivity(VerifyDingTalkGuideActivity::class.java, toGuide).setup().get()
        assertEquals(context.getText(R.string.dingtalk_verify_tutorial).toString(), guide.binding!!.titleText.text.toString())
        // Drains the tasks still posted on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
