package com.zendator.galnoto.user.edit.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmojiButtonItemBinding
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.tap
import backend.StandInAccounts.viewWithText
import com.alibaba.fastjson.JSON
import com.google.gson.JsonParser
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.user.edit.activity.EditShowActivityTest.start
import com.zendator.galnoto.user.beans.SourceVersion
import com.zendator.galnoto.views.TitleBarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Answering a question of the question bank on one's profile: the shown-content page's add opens
 * the question list (a woman's: EditFemaleQaActivity), filled from the config sources that the
 * operators put up; a question opens the answer input, and the answer comes back through the list
 * to the page, which shows it and saves it to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class InputAnswerActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
            BackendStandIn.publish("source", JsonParser.parseString("{\"name\":\"selfQuestionSuggest\",\"version\":1,"
                + "\"content\":[\"What do you do on Sundays?\",\"Where would you travel next?\"]}").asJsonObject)
            BackendStandIn.publish("source", JsonParser.parseString("{\"name\":\"selfAnswerSuggest\",\"version\":1,"
                + "\"content\":[\"Say what your Sundays look like\",\"Name a place\"]}").asJsonObject)
        }
    }

    @Test
    fun pickedQuestionIsAnsweredShownAndSaved() {
        val login = StandInAccounts.signUp("15060000002", "name=Ann&gender=2&birthday=1996-01-01")
        val uid = StandInAccounts.logIn("15060000002", "")
        // As the splash and the login's profile loading do: the config loader is made, and the
        // sources of the login answer's versions are fetched.
        GalnoToApplication.getInstance().refreshCache()
        GalnoToApplication.getInstance().pushManager!!.loadSourceVersions(
            JSON.parseArray(login.get("sourceVersions").toString(), SourceVersion::class.java))
        val media = GalnoToApplication.getInstance().mediaManager
        StandInAccounts.awaitUntil { media.findSourceFile("selfQuestionSuggest") != null && media.findSourceFile("selfAnswerSuggest") != null }

        val show = start(EditShowActivity::class.java, Intent(RuntimeEnvironment.getApplication(), EditShowActivity::class.java))
        // The empty question card's prompt adds a question.
        tap(viewWithText(show.findViewById(R.id.activity_edit_show_quest), show.getString(R.string.no_edite_qa))!!)
        val toList = shadowOf(show).nextStartedActivityForResult.intent
        val list = start(EditFemaleQaActivity::class.java, toList)
        val questions = list.findViewById<RecyclerView>(R.id.own_qa_fragment_list)
        val question = StandInAccounts.await { viewWithText(questions, "What do you do on Sundays?") }
        tap(question.parent as View)
        val toInput = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals("Say what your Sundays look like", toInput.getStringExtra("own_qa_hint"))

        val input = start(InputAnswerActivity::class.java, toInput)
        input.findViewById<EditText>(R.id.et_answer).setText(" Long walks by the river ")
        tap(EmojiButtonItemBinding.bind(input.findViewById<TitleBarLayout>(R.id.title).getChildAt(0)).titleText)
        shadowOf(list).receiveResult(toInput, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        shadowOf(show).receiveResult(toList, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(viewWithText(show.findViewById(R.id.activity_edit_show_quest), "Long walks by the river"))

        tap(EmojiButtonItemBinding.bind(show.findViewById<TitleBarLayout>(R.id.activity_edit_show_title).getChildAt(0)).titleText)
        StandInAccounts.awaitUntil { show.isFinishing }
        val user = StandInAccounts.post("myprofile", "accessId=$uid").getAsJsonObject("user")
        assertEquals("[\"What do you do on Sundays?\"]", user.get("questions").toString())
        assertEquals("[\"Long walks by the river\"]", user.get("answers").toString())
    }
}
