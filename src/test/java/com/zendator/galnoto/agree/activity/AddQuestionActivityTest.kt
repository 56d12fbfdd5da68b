package com.zendator.galnoto.agree.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.zendator.galnoto.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Editing one of one's questions of an agree session, with the intent that QuestAnswerActivity's
 * showBadge builds (the question and its position): the page opens with the question, the edit is
 * confirmed, and the page answers with the trimmed question and the same position.
 */
@RunWith(RobolectricTestRunner::class)
class AddQuestionActivityTest {

    @Test
    fun editedQuestionIsReturnedWithItsPosition() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AddQuestionActivity::class.java)
            .putExtra("edit_question", "周末喜欢做什么？").putExtra("edit_question_position", 2)
        val page = Robolectric.buildActivity(AddQuestionActivity::class.java, intent).setup().get()
        val input = page.findViewById<EditText>(R.id.question_input)
        assertEquals("周末喜欢做什么？", input.text.toString())

        input.setText("  周末最想去哪里？ ")
        page.findViewById<View>(R.id.confirm).performClick()

        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("周末最想去哪里？", shadowOf(page).resultIntent.getStringExtra("add_question"))
        assertEquals(2, shadowOf(page).resultIntent.getIntExtra("edit_question_position", -1))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
