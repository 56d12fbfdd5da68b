package com.zendator.galnoto.user.pelrevo

import android.content.Intent
import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import com.google.gson.JsonParser
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.pelrevo.consts.PelreVoResultConst
import com.zendator.galnoto.user.pelrevo.cache.PelreVoQuestionsCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The love test from its callers' plain start: the introduction, every question answered with its
 * second option, the finish button; the answers go to the stand-in's setlovetestresult, which picks
 * of the two results the operators published the one that shares the most answers, and the result
 * page that the answer page opens shows that type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class PelreVoAnswerQuestionActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
            // List(7) { 2 } prints as [2, 2, 2, 2, 2, 2, 2], which the JSON parser reads as an
            // array of seven 2s.
            for ((type, answer) in listOf(1 to 1, 6 to 2)) {
                BackendStandIn.publish("lovetestresult", JsonParser.parseString("""{"pelreVoType":$type,
                    "pelreVoUnlock":1,"persent":[-70,70,-50],"firstTitle":"money","firstWords":1,
                    "secondTitle":"life","secondWords":3,"valueWords":["积极乐天","开放松弛"],
                    "lifeWords":["自驱永动","有条不紊"],"moneyWords":["长期主义","同担风雨"],
                    "relation":${List(7) { answer }},"family":${List(4) { answer }},"money":${List(4) { answer }},
                    "life":${List(4) { answer }},"value":${List(5) { answer }}}""").asJsonObject)
            }
        }
    }

    @Test
    fun answersGiveThePublishedResultNearestToThem() {
        StandInAccounts.logIn("15070000001", "name=Lin&gender=1&birthday=1995-01-01")
        val context = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(PelreVoAnswerQuestionActivity::class.java,
            Intent(context, PelreVoAnswerQuestionActivity::class.java)).setup().get()

        ComposeNodes.click(page, "立即测试")
        val questions = PelreVoQuestionsCache.getQuestions()
        questions.forEachIndexed { i, question ->
            ComposeNodes.await(page) {
                // Waits until this question is shown and the previous one is gone, so the click
                // cannot land on the page being left.
                ComposeNodes.texts(page).let { question.question in it && (i == 0 || questions[i - 1].question !in it) }
            }
            // Index 1 is the second option, the choice that matches the type-6 result's all-2
            // lists.
            ComposeNodes.click(page, question.options[1])
        }
        ComposeNodes.click(page, "完成测试，查看结果")
        ComposeNodes.await(page) { page.isFinishing }

        val toResult = shadowOf(page).nextStartedActivity
        assertEquals(MyPelreVoResultActivity::class.java.name, toResult.component!!.className)
        val result = Robolectric.buildActivity(MyPelreVoResultActivity::class.java, toResult).setup().get()
        // Entry 5 of typeMotto is expected, the type-6 result being the one that all second
        // options match; the motto is shown inside curly quotes.
        ComposeNodes.await(result) { "“${PelreVoResultConst.typeMotto[5]}”" in ComposeNodes.texts(result) }
        // Both published results carry this life word, so this checks only that the result's words
        // are drawn.
        assertTrue("自驱永动" in ComposeNodes.texts(result))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
