package com.zendator.galnoto.user.verify.activity

import android.view.View
import backend.BackendStandIn
import backend.StandInAccounts
import com.google.gson.JsonParser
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
 * Education verification through the degree registry's web page, from the education page's third
 * way: the agreement ticked and the first (mainland) kind confirmed open the web page, which asks
 * the stand-in for the registry site that the operators set for that kind and loads it. The page
 * itself (a sign-in to an outside site) is not had here.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyWebActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
            BackendStandIn.publish("chsivericonfig", JsonParser.parseString("""{"veriType":1,
                "url":"https://my.chsi.com.cn/archive/index.jsp","key":"",
                "pages":[{"url":"my.chsi.com.cn/archive/gdjy","btn":true}]}""").asJsonObject)
        }
    }

    @Test
    fun registryKindOpensItsSite() {
        StandInAccounts.logIn("15070000031", "name=Lin&gender=1&birthday=1995-01-01")
        val education = Robolectric.buildActivity(VerifyEducationActivity::class.java).setup().get()
        education.binding!!.buttonThird.performClick()
        val agree = education.findViewById<View>(R.id.icon_right)
        agree.performClick()
        var panel = agree.parent as View
        while (panel.findViewById<View>(R.id.action_button) == null) panel = panel.parent as View
        panel.findViewById<View>(R.id.action_button).performClick()

        val toWeb = shadowOf(education).nextStartedActivityForResult
        assertEquals(1, toWeb.intent.getIntExtra("verify_authoritative_type", 0))
        val page = Robolectric.buildActivity(VerifyWebActivity::class.java, toWeb.intent).setup().get()
        assertTrue(await { shadowOf(page.binding!!.webView).lastLoadedUrl == "https://my.chsi.com.cn/archive/index.jsp" })
    }
}
