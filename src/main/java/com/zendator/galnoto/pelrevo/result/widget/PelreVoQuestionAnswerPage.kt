/*
 * Lays out a result bean's answers as five stacked sections, each with its own background, accent
 * colour, Chinese title and question list: relationship views, family views, money views, life
 * planning and core values. Every section gets the same avatars and answer-click callback. If the
 * caller passes a scroll state, the page scrolls itself; otherwise it just fills the width.
 */
package com.zendator.galnoto.pelrevo.result.widget

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.pelrevo.consts.PelreVoQuestionsConst
import jalrabex.PelreVoTypes

@Composable
fun PelreVoQuestionAnswerPage(
    modifier: Modifier = Modifier,
    bean: PelreVoResultBean,
    scrollState: ScrollState? = null,
    avatars: List<String>? = null,
    avatarMasks: List<String>? = null,
    avatarFrames: List<String>? = null,
    onAnswerClick: ((question: String, answer: String) -> Unit)? = null
) {
    // This local modifier shadows the parameter, so every use below already carries the
    // scroll-or-width choice.
    val modifier: Modifier = if (scrollState != null) {
        modifier
            .verticalScroll(scrollState)
    } else {
        modifier.fillMaxWidth()
    }

    Column(
        modifier = modifier
            .padding(bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The list is indexed 0 to 4 below, so it must hold at least five ids or this throws
        // IndexOutOfBoundsException.
        val background = PelreVoTypes.INSTANCE.getAnswerBackgroundIds()
        // The first argument differs per section (0, 7, 11, 15, 19). Only this section passes an
        // explicit 2.dp; the rest use the default. bean.relation!! and the four later !! calls
        // throw NullPointerException if that answer group is null.
        PelreVoAnswerSection(
            0,
            null,
            null,
            avatars,
            background[0],
            Color(0xFFFFAFCA),
            "感情观",
            PelreVoQuestionsConst.relationQuestions(),
            bean.relation!!,
            2.dp,
            onAnswerClick
        )

        PelreVoAnswerSection(
            7,
            null,
            null,
            avatars,
            background[1],
            Color(0xFF93D7F9),
            "家庭观",
            PelreVoQuestionsConst.familyQuestions(),
            bean.family!!,
            onAnswerClick = onAnswerClick
        )

        PelreVoAnswerSection(
            11,
            null,
            null,
            avatars,
            background[2],
            Color(0xFFDFCE55),
            "金钱观",
            PelreVoQuestionsConst.moneyQuestions(),
            bean.money!!,
            onAnswerClick = onAnswerClick
        )

        PelreVoAnswerSection(
            15,
            null,
            null,
            avatars,
            background[3],
            Color(0xFFAE98E6),
            "人生规划",
            PelreVoQuestionsConst.lifeQuestions(),
            bean.life!!,
            onAnswerClick = onAnswerClick
        )

        PelreVoAnswerSection(
            19,
            null,
            null,
            avatars,
            background[4],
            Color(0xFFA0CC7A),
            "价值底色",
            PelreVoQuestionsConst.valueQuestions(),
            bean.value!!,
            onAnswerClick = onAnswerClick
        )
    }
}
