package com.zendator.galnoto.agree.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Insets
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import backend.BackendStandIn
import backend.StandInAccounts
import com.google.gson.Gson
import com.zendator.galnoto.R
import com.zendator.galnoto.agree.bean.AgreeListBean
import com.zendator.galnoto.agree.utils.QuestionAnswerRouter
import com.zendator.galnoto.agree.widget.QAItemView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock

/**
 * Answering a match's questions: the asker set a question for the match (setquestion), the
 * answerer's agree board (waitAnswer) holds the session; QuestionAnswerRouter opens it as the answer
 * page (type 4), which loads the question (questhistory); the answer typed into the question's item
 * is kept when the keyboard goes down, sent (setanswer), and the asker's round then holds it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuestAnswerEditAnswerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }

        /** Two accounts that like each other, the app logged in as the second: the first's id, the app's, their session's. */
        fun match(first: String, firstProfile: String, second: String, secondProfile: String): Triple<String, String, String> {
            val other = StandInAccounts.signUp(first, firstProfile).get("accessId").asString
            val uid = StandInAccounts.logIn(second, secondProfile)
            StandInAccounts.post("like", "{\"accessId\":\"$other\",\"tid\":\"$uid\"}")
            val sid = StandInAccounts.post("like", "{\"accessId\":\"$uid\",\"tid\":\"$other\"}").get("sid").asString
            return Triple(other, uid, sid)
        }

        /** The user's round on a getmsgbyboardtype board, opened through QuestionAnswerRouter as a page of [type]: the intent it starts. */
        fun openFromBoard(uid: String, boardType: String, type: Int): Intent {
            val board = StandInAccounts.post("getmsgbyboardtype", "{\"accessId\":\"$uid\",\"boardType\":\"$boardType\"}")
            val agree = Gson().fromJson(board, AgreeListBean::class.java).data!!.single()
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            QuestionAnswerRouter.startQuestionAnswer(host, type, agree.session.sid, agree.user, agree.session)
            return shadowOf(host).nextStartedActivity
        }

        /** The keyboard that the page opened goes down, as the system tells the page through its window's insets. */
        fun keyboardGoesDown(page: Activity) {
            val root = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            for (shown in listOf(true, false)) {
                root.dispatchApplyWindowInsets(WindowInsets.Builder()
                    .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, if (shown) 800 else 0))
                    .setVisible(WindowInsets.Type.ime(), shown).build())
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    @Test
    fun answerIsSentToTheAsker() {
        val (asker, uid, sid) = match("15102000001", "name=Bea&gender=1&birthday=1996-01-01",
            "15102000002", "name=Carl&gender=2&birthday=1995-01-01")
        StandInAccounts.post("setquestion", "{\"accessId\":\"$asker\",\"sid\":\"$sid\",\"isPass\":1,"
            + "\"questions\":[\"What makes a good weekend?\"]}")
        val page = Robolectric.buildActivity(QuestAnswerEditActivity::class.java,
            openFromBoard(uid, "waitAnswer", 4)).setup().get()
        val item = page.findViewById<QAItemView>(R.id.item0)
        StandInAccounts.awaitUntil { page.findViewById<View>(R.id.item1).visibility == View.GONE }
        assertEquals(listOf("What makes a good weekend?"), page.presenter!!.getQuestionsText())
        assertEquals(View.VISIBLE, item.visibility)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        item.findViewById<View>(R.id.label_second).performClick()
        item.getEditText().setText("A long hike and a slow dinner")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The keyboard that the item's edit opened goes down: the page keeps the typed answer.
        keyboardGoesDown(page)
        val send = page.findViewById<View>(R.id.pageBtnStart)
        assertTrue(send.isEnabled && send.isShown)
        StandInAccounts.picture(page, "question-answer")
        Thread.sleep(600)
        StandInAccounts.tapInWindow(send)

        StandInAccounts.awaitUntil { page.isFinishing }
        val round = StandInAccounts.post("questhistory", "{\"accessId\":\"$asker\",\"sid\":\"$sid\"}")
        assertEquals("A long hike and a slow dinner", round.getAsJsonArray("answers")[0].asString)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
