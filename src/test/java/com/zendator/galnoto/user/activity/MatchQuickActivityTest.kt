/*
 * Publishes one article through BackendStandIn and logs in a verified account. The test opens the
 * help page and clicks its match question row. MatchQuickActivity is then built from the intent
 * that the click started. Once the article's row shows in secondList, a click on it must start
 * WebActivity with the article's link under "web_url".
 */
package com.zendator.galnoto.user.activity

import backend.BackendStandIn
import backend.StandInAccounts
import com.google.gson.JsonObject
import com.zendator.galnoto.R
import com.zendator.galnoto.setting.activity.HelpFeedbackActivity
import com.zendator.galnoto.views.WebActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The matching help articles, as the help page's question row opens them: the articles that the
 * operators put up, sorted into their lists; a tap opens the article's page.
 */
@RunWith(RobolectricTestRunner::class)
class MatchQuickActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aPublishedArticleOpensItsPage() {
        val article = JsonObject()
        article.addProperty("title", "How matching works")
        article.addProperty("link", "https://www.app.example/match.html")
        article.addProperty("subType", 2)
        // With subType 2, the test expects this article to appear in secondList, the list checked
        // below.
        BackendStandIn.publish("article", article)
        StandInAccounts.logIn("15040000021", StandInAccounts.VERIFIED_PROFILE)
        val help = Robolectric.buildActivity(HelpFeedbackActivity::class.java).setup().get()
        help.findViewById<android.view.View>(R.id.tv_match_question).performClick()
        val page = Robolectric.buildActivity(MatchQuickActivity::class.java, shadowOf(help).nextStartedActivity).setup().get()

        val list = page.binding!!.secondList
        // The list fills asynchronously. Waiting for exactly one child confirms that the single
        // published article landed in this list.
        StandInAccounts.awaitUntil { list.childCount == 1 }
        StandInAccounts.viewWithText(list, "How matching works")!!.performClick()

        // The intent read here is the one that the click on the article's row started.
        val web = shadowOf(page).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://www.app.example/match.html", web.getStringExtra("web_url"))
    }
}
