package com.zendator.galnoto.agree.activity

import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.agree.utils.QuestionAnswerRouter
import com.zendator.galnoto.user.activity.ChatPreviewActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * The asker's review of a match's question round: the partner answered (setanswer), the asker's
 * agree board (waitReview) holds the session; QuestionAnswerRouter opens it as the review page
 * (type 6), which loads the round (questhistory) into its list, each question with the partner's
 * answer; the partner's card opens the partner's preview for this session.
 */
@RunWith(RobolectricTestRunner::class)
class QuestAnswerReviewTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun reviewOpensThePartnersPreview() {
        val (partner, uid, sid) = QuestAnswerEditAnswerTest.match("15105000001", "name=Carl&gender=2&birthday=1995-01-01",
            "15105000002", "name=Bea&gender=1&birthday=1996-01-01")
        StandInAccounts.post("setquestion", "{\"accessId\":\"$uid\",\"sid\":\"$sid\",\"isPass\":1,"
            + "\"questions\":[\"What makes a good weekend?\"]}")
        StandInAccounts.post("setanswer", "{\"accessId\":\"$partner\",\"sid\":\"$sid\",\"isPass\":1,"
            + "\"answers\":[\"A long hike and a slow dinner\"]}")
        val page = Robolectric.buildActivity(QuestAnswerActivity::class.java,
            QuestAnswerEditAnswerTest.openFromBoard(uid, "waitReview", 6)).setup().get()
        val list = page.binding!!.answerList
        StandInAccounts.awaitUntil { list.adapter!!.itemCount == 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertNotNull(StandInAccounts.viewWithText(row, "What makes a good weekend?"))
        // The asker (a woman) reviews the partner's answer: it shows under the question.
        assertNotNull(StandInAccounts.viewWithText(row, "A long hike and a slow dinner"))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        page.binding!!.bgFilter.performClick()
        val preview = shadowOf(page).nextStartedActivity
        assertEquals(ChatPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(partner, preview.getStringExtra("user_id"))
        assertEquals(sid, preview.getStringExtra("session_id"))
        assertTrue(preview.getBooleanExtra("preview_quest_answer", false))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
