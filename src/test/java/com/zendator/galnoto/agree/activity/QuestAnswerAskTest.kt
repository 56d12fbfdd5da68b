package com.zendator.galnoto.agree.activity

import android.graphics.Insets
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

/**
 * Asking the questions of a new match: the asker's agree board (newMatch) holds the match;
 * QuestionAnswerRouter opens it as the asking page (type 2); the question typed into the first
 * item is kept when the keyboard goes down, a second one is picked from the page's question list,
 * both are sent (setquestion); the partner's waitAnswer board then lists the round, which holds them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuestAnswerAskTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun questionReachesThePartner() {
        val (partner, uid, sid) = QuestAnswerEditAnswerTest.match("15107000001", "name=Carl&gender=2&birthday=1995-01-01",
            "15107000002", "name=Bea&gender=1&birthday=1996-01-01")
        val opened = QuestAnswerEditAnswerTest.openFromBoard(uid, "newMatch", 2)
        assertEquals(QuestAnswerEditActivity::class.java.name, opened.component!!.className)
        val page = Robolectric.buildActivity(QuestAnswerEditActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val item = page.findViewById<QAItemView>(R.id.item0)
        assertEquals(View.VISIBLE, item.visibility)

        item.getEditText().setText("What makes a good weekend?")
        // The keyboard that the page opened for the first item goes down: the page keeps the question.
        QuestAnswerEditAnswerTest.keyboardGoesDown(page)
        assertEquals(listOf("What makes a good weekend?"), page.presenter!!.getQuestionsText())
        // A second question picked from the page's question list. The page drops a touch within 500 ms
        // of the last by the wall clock (but in that list), as a double tap: the finger waits.
        Thread.sleep(600)
        StandInAccounts.tapInWindow(page.findViewById(R.id.pageHintText))
        val row = page.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        val picked = row.findViewById<TextView>(R.id.item_preset_title).text.toString()
        StandInAccounts.tapInWindow(row)
        val questions = listOf("What makes a good weekend?", picked)
        assertEquals(questions, page.presenter!!.getQuestionsText())
        val send = page.findViewById<View>(R.id.pageBtnStart)
        assertTrue(send.isEnabled && send.isShown)
        StandInAccounts.picture(page, "question-ask")
        Thread.sleep(600)
        StandInAccounts.tapInWindow(send)

        StandInAccounts.awaitUntil { page.isFinishing }
        val waiting = StandInAccounts.post("getmsgbyboardtype", "{\"accessId\":\"$partner\",\"boardType\":\"waitAnswer\"}")
        assertEquals(sid, Gson().fromJson(waiting, AgreeListBean::class.java).data!!.single().session.sid)
        val round = StandInAccounts.post("questhistory", "{\"accessId\":\"$partner\",\"sid\":\"$sid\"}")
        assertEquals(questions, round.getAsJsonArray("questions").map { it.asString })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun editedQuestionKeepsItsTextWhenTheNextIsTapped() {
        val (_, uid, _) = QuestAnswerEditAnswerTest.match("15107000003", "name=Dan&gender=2&birthday=1995-01-01",
            "15107000004", "name=Cleo&gender=1&birthday=1996-01-01")
        val page = Robolectric.buildActivity(QuestAnswerEditActivity::class.java,
            QuestAnswerEditAnswerTest.openFromBoard(uid, "newMatch", 2)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val first = page.findViewById<QAItemView>(R.id.item0)
        first.getEditText().setText("What makes a good weekend?")
        QuestAnswerEditAnswerTest.keyboardGoesDown(page)
        Thread.sleep(600)
        StandInAccounts.tapInWindow(page.findViewById(R.id.pageHintText))
        val row = page.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        val picked = row.findViewById<TextView>(R.id.item_preset_title).text.toString()
        StandInAccounts.tapInWindow(row)

        // The first question is edited; with the keyboard still up the second one is tapped.
        first.findViewById<View>(R.id.label_done).performClick()
        first.getEditText().setText("What makes a perfect weekend?")
        page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).dispatchApplyWindowInsets(
            WindowInsets.Builder().setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 800))
                .setVisible(WindowInsets.Type.ime(), true).build())
        page.findViewById<QAItemView>(R.id.item1).findViewById<View>(R.id.label_done).performClick()
        QuestAnswerEditAnswerTest.keyboardGoesDown(page)
        assertEquals(listOf("What makes a perfect weekend?", picked), page.presenter!!.getQuestionsText())
    }
}
