package com.zendator.galnoto.user.edit.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.tap
import backend.StandInAccounts.viewWithText
import com.zendator.galnoto.R
import com.zendator.galnoto.user.edit.activity.EditShowActivityTest.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A man's own question-and-answers on his profile: a question round of a match (a woman's
 * questions, his answers, as the app's question round sends them) is kept by the backend stand-in;
 * the shown-content page's add opens the question list, whose second tab lists his answered
 * questions (questlogs); adding one hands it back to the page, which shows it.
 */
@RunWith(RobolectricTestRunner::class)
class EditMaleQaActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun answeredQuestIsListedAndAddedToTheProfile() {
        val asker = StandInAccounts.signUp("15091000002", "name=Bea&gender=1&birthday=1996-01-01").get("accessId").asString
        // The same sid in setquestion and setanswer is what ties the man's answers to this
        // question.
        StandInAccounts.post("setquestion", "{\"accessId\":\"$asker\",\"sid\":\"r2user-1\",\"isPass\":1,"
            + "\"questions\":[\"What makes a good weekend?\"]}")
        val uid = StandInAccounts.logIn("15091000003", "name=Carl&gender=2&birthday=1995-01-01")
        StandInAccounts.post("setanswer", "{\"accessId\":\"$uid\",\"sid\":\"r2user-1\",\"isPass\":1,"
            + "\"answers\":[\"A long hike and a slow dinner\"]}")

        val show = start(EditShowActivity::class.java, Intent(RuntimeEnvironment.getApplication(), EditShowActivity::class.java))
        tap(viewWithText(show.findViewById(R.id.activity_edit_show_quest), show.getString(R.string.no_edite_qa))!!)
        // The add is started for a result, so its intent is read from the for-result queue.
        val toList = shadowOf(show).nextStartedActivityForResult.intent
        assertEquals(EditMaleQaActivity::class.java.name, toList.component!!.className)
        val list = start(EditMaleQaActivity::class.java, toList)
        tap(list.findViewById(R.id.ub_top_second))
        val quests = list.findViewById<RecyclerView>(R.id.edit_qa_fragment_list)
        val quest = StandInAccounts.await { viewWithText(quests, "What makes a good weekend?") }
        // The question and its answer share a row, the question view's parent.
        assertNotNull(viewWithText(quest.parent as View, "A long hike and a slow dinner"))
        tap((quest.parent as View).findViewById(R.id.btn_add))
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        // The id is the round's sid with a -0 suffix.
        assertEquals("r2user-1-0", shadowOf(list).resultIntent.getStringExtra("edit_qa_id"))

        shadowOf(show).receiveResult(toList, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(viewWithText(show.findViewById(R.id.activity_edit_show_quest), "A long hike and a slow dinner"))
    }
}
