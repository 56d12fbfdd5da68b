package com.zendator.galnoto.frozen.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import backend.BackendStandIn
import backend.StandInAccounts
import com.google.gson.JsonParser
import com.zendator.galnoto.ComposeNodes
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The frozen account's lesson task: the first lesson opens the lesson pages, each page's end link
 * reports its lesson to the backend stand-in, the last page's button opens the test, whose right
 * answer passes it; the lesson screen then closes with RESULT_OK and the stand-in holds the tasks done.
 */
@RunWith(RobolectricTestRunner::class)
class SexualLessonAndTestActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theLessonsAndTheTestAreDone() {
        val uid = StandInAccounts.logIn(StandInAccounts.signUp("15050000002", "Fei", 1), false)
        BackendStandIn.freeze(uid, "Reported", 4, 1)
        BackendStandIn.publish("unfreezetest", JsonParser.parseString(
            "{\"question\":\"May one insist after a no?\",\"answer\":2,\"options\":[\"Yes\",\"No\"],\"errorOptionDetails\":[\"A no is a no\",\"\"]}").asJsonObject)
        // As the frozen tab's lesson task builds it.
        val intent = Intent(RuntimeEnvironment.getApplication(), SexualLessonAndTestActivity::class.java)
            .putIntegerArrayListExtra("sexual_lesson", arrayListOf(0, 0, 0, 0)).putExtra("test", false)
        val lessons = Robolectric.buildActivity(SexualLessonAndTestActivity::class.java, intent).setup().get()
        ComposeNodes.click(lessons, "第一节：性别刻板印象")
        val pages = shadowOf(lessons).nextStartedActivityForResult
        val web = Robolectric.buildActivity(SexualLessonWebActivity::class.java, pages.intent).setup().get()
        val client = shadowOf(web.binding!!.webView).webViewClient
        repeat(4) {
            client.shouldOverrideUrlLoading(web.binding!!.webView, endLink)
            StandInAccounts.await { web.binding!!.container.takeIf { it.isShown } }
            web.binding!!.label.performClick()
        }
        shadowOf(lessons).receiveResult(pages.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        val test = shadowOf(lessons).nextStartedActivityForResult
        val quiz = Robolectric.buildActivity(FrozenTestActivity::class.java, test.intent).setup().get()
        ComposeNodes.await(quiz) { "No" in ComposeNodes.texts(quiz) }
        ComposeNodes.click(quiz, "No")
        ComposeNodes.click(quiz, "提交(1/1)")
        ComposeNodes.await(quiz) { quiz.isFinishing }
        shadowOf(lessons).receiveResult(test.intent, shadowOf(quiz).resultCode, shadowOf(quiz).resultIntent)

        assertEquals(Activity.RESULT_OK, shadowOf(lessons).resultCode)
        val todo = BackendStandIn.ask("unfreezetodo", "accessId", uid)
        assertEquals("[1,1,1,1] true", "${todo["lesson"]} ${todo["passTest"]}")
    }

    /** The link at a lesson page's end, which the page follows once it is read. */
    private val endLink = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse("https://tashuo.lessons.example/next")
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
