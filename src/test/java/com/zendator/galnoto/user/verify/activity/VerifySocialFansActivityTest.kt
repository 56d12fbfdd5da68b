package com.zendator.galnoto.user.verify.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import backend.BackendStandIn
import backend.StandInAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Social account verification by post, opened as the social accounts page opens it for 小红书: the
 * page shows the key from the stand-in, copies it and opens the platform (installed), then the
 * manual step takes a screenshot and the homepage link; the claim goes to the stand-in (snscode)
 * and the page answers the social accounts page with the platform, which the stand-in now lists
 * under review.
 */
@RunWith(RobolectricTestRunner::class)
class VerifySocialFansActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun postedKeyAndScreenshotAreSubmittedForReview() {
        val uid = StandInAccounts.logIn("15070000021", "name=Lin&gender=1&birthday=1995-01-01")
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.xingin.xhs" })
        val page = Robolectric.buildActivity(VerifySocialFansActivity::class.java,
            Intent(context, VerifySocialFansActivity::class.java).putExtra("key_data", "小红书")).setup().get()
        assertTrue(await { page.binding!!.itemTitleTextView.text.startsWith("认证信息：认证") })

        page.binding!!.pageBtnOk.performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).nextStartedActivity.action)
        page.binding!!.itemTitleTvSubtitle.performClick()
        val toManual = shadowOf(page).nextStartedActivityForResult
        val manual = Robolectric.buildActivity(VerifySocialFansManualActivity::class.java, toManual.intent).setup().get()
        manual.binding!!.shadowLayout.performClick()
        returnPickedPhoto(manual)
        manual.binding!!.inputField.setText("https://www.xiaohongshu.com/user/profile/lin")
        manual.binding!!.labelText.performClick()
        assertTrue(await { manual.isFinishing })

        shadowOf(page).receiveResult(toManual.intent, shadowOf(manual).resultCode, shadowOf(manual).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("小红书", shadowOf(page).resultIntent.getStringExtra("key_data"))
        val claimed = StandInAccounts.post("mysocialinfo", "accessId=$uid").getAsJsonArray("infos")
            .map { it.asJsonObject }.first { it["platform"].asString == "小红书" }
        assertEquals(1, claimed["status"].asInt)
    }
}
