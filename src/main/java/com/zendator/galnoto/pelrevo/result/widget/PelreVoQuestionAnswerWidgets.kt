/*
 * Renders a result screen's list of questions and the answers chosen for them, as Compose cards.
 * PelreVoAnswerSection walks the questions, turns each one's 1-based option numbers into option
 * text, and decides for each question whether a second answer applies. It then passes everything
 * to PelreVoAnswerItem. PelreVoAnswerItem picks one of three layouts: two avatar rows when a
 * second answer is given, an icon row when a click handler exists, and a plain bulleted row
 * otherwise. PelreVoAnswerDiffAvatarRow draws one avatar-and-answer line for the two-answer
 * layout.
 */
package com.zendator.galnoto.pelrevo.result.widget

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle13
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.data.bean.pelrevo.PelreVoQuestionBean
import com.zendator.galnoto.pelrevo.consts.PelreVoQuestionsConst
import com.zendator.galnoto.pelrevo.consts.PelreVoResultConst

/**
 * Shows the numbered question above a rounded card whose layout depends on otherAnswer and
 * onClick. In the card, same only changes colours. The card is always clickable, but a null
 * onClick makes a tap do nothing. When otherAnswer is set, avatars must be null or hold at least
 * two entries, because get(0) and get(1) index it directly. A null avatars list gives both rows
 * the placeholder picture.
 */
@Composable
fun PelreVoAnswerItem(index: Int, question: String, answer: String, otherAnswer: String?, avatars: List<String>?, same: Boolean, onClick: ((question: String, answer: String) -> Unit)?) {
    Column {
        // The caller passes a 1-based index, so the first question reads "1. …".
        val questionStr = "$index. $question"
        Text(
            questionStr,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            color = Color(0xFF232326),
            style = titleStyle13()
        )

        Box(
            modifier = Modifier
                .padding(top = 12.dp)
                .background(Color(0xFFFFFFFF), shape = RoundedCornerShape(size = 20.dp))
                .border(
                    width = 2.dp,
                    color = Color(0xFFF1EEF9),
                    shape = RoundedCornerShape(size = 20.dp)
                )
                .onClick { onClick?.invoke(question, answer) }
        ) {
            // Two-answer layout: the first row pairs answer with the first avatar, the second
            // pairs otherAnswer with the second. The comment icon sits at the end, outside the
            // weighted column.
            if (otherAnswer != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    // The weight makes the answer column take all width left after the fixed 22dp
                    // icon, so long answers wrap instead of pushing the icon off the card.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                            .weight(1f)
                    ) {
                        PelreVoAnswerDiffAvatarRow(
                            avatars?.get(0),
                            answer
                        )

                        Spacer(Modifier.height(9.dp))

                        PelreVoAnswerDiffAvatarRow(
                            avatars?.get(1),
                            otherAnswer
                        )
                    }
                    Image(
                        painter = painterResource(id = R.drawable.ic_love_test_comment),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 7.dp, end = 18.dp)
                            .size(22.dp)
                    )
                }
            } else if (onClick != null) {
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_love_test_result_answer_same),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .size(16.dp)
                    )
                    // The 11.5dp vertical padding and the 12dp top padding of the 16dp leading
                    // icon line the icon up with the first line of text.
                    Text(
                        answer, modifier = Modifier
                            .padding(vertical = 11.5.dp)
                            .weight(1f)
                            .padding(start = 10.dp),
                        color = if (same) Color(0xFF8567CF) else Color(0xFF63636B),
                        style = titleStyle11()
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_love_test_comment),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 8.dp, top = 7.dp)
                            .size(22.dp)
                    )
                }
            } else {
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier
                            .padding(top = 15.5.dp)
                            .size(5.0.dp)
                            .background(
                                if (same) Color(0xFF8567CF) else Color(0xFFF1EEF9),
                                shape = CircleShape
                            )
                    )

                    Text(
                        answer, modifier = Modifier
                            .padding(vertical = 11.5.dp)
                            .weight(1f)
                            .padding(start = 10.dp),
                        color = if (same) Color(0xFF8567CF) else Color(0xFF63636B),
                        style = titleStyle11()
                    )
                }
            }
        }
    }
}

@Composable
fun PelreVoAnswerDiffAvatarRow(avatar: String?, answer: String) {
    Row(
        verticalAlignment = Alignment.Top
    ) {
        val avatarPainter = if (avatar.isNullOrEmpty())
            painterResource(R.drawable.photo_empty_female) else
            netImagePainter(avatar)

        Image(
            painter = avatarPainter,
            contentDescription = "",
            modifier = Modifier
                .padding(top = 0.5.dp)
                .size(16.dp)
                .clip(shape = CircleShape),
            contentScale = ContentScale.Crop
        )

        Text(
            answer, modifier = Modifier
                .weight(1f)
                .padding(start = 7.dp),
            color = Color(0xFF8567CF),
            style = titleStyle11()
        )
    }
}

@Composable
fun PelreVoAnswerSection(
    offset: Int,
    myAnswers: List<Int>?,
    otherAnswers: List<Int>?,
    avatars: List<String>? = null,
    @DrawableRes resultImageRes: Int,
    titleColor: Color,
    title: String,
    questions: List<PelreVoQuestionBean>,
    choose: List<Int>,
    topPadding: Dp = 20.dp,
    onAnswerClick: ((question: String, answer: String) -> Unit)?
) {
    // Modifier order matters here: the horizontal padding comes before the background, so the
    // panel is inset 22.5dp from each side. The 32dp bottom padding comes after the border, so it
    // sits inside the panel.
    Column(
        modifier = Modifier
            .padding(top = topPadding)
            .fillMaxWidth()
            .padding(horizontal = 22.5.dp)
            .background(Color(0xFFF9F9FC), shape = RoundedCornerShape(size = 18.dp))
            .border(
                width = 0.5.dp,
                color = Color(0x1A84848C),
                shape = RoundedCornerShape(size = 18.dp)
            )
            .padding(bottom = 32.dp)
    ) {
        // The Image is declared first, so the title column draws over the top-right picture rather
        // than below it.
        Box(modifier = Modifier.fillMaxWidth()) {
            Image(
                painter = painterResource(id = resultImageRes),
                contentDescription = "",
                modifier = Modifier
                    .size(207.dp, 110.dp)
                    .align(Alignment.TopEnd)
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp)
            ) {
                Text(
                    title,
                    modifier = Modifier.align(Alignment.End).padding(top = 20.dp, end = 23.dp),
                    color = titleColor,
                    style = titleStyle13()
                )

                // The first item gets a 17dp gap below the title, and each later item gets 32dp.
                questions.forEachIndexed { index, bean ->
                    Spacer(Modifier.height(if (index == 0) 17.dp else 32.dp))

                    // Example from the preview: with offset 0, myAnswers [0] and otherAnswers [2],
                    // question 0 has same = true. Its position in myAnswers is 0, so
                    // otherAnswers[0] = 2, which becomes options[1]. Question 1 is not in
                    // myAnswers, so its otherAnswer stays null.
                    val questionNo = offset + index
                    val same = !myAnswers.isNullOrEmpty() && myAnswers.contains(questionNo)
                    val otherAnswer = if (otherAnswers.isNullOrEmpty() || !same ) null else
                        otherAnswers[myAnswers!!.indexOf(questionNo)]

                    // Option numbers start at 1, so 1 is subtracted before indexing options. With
                    // choose [1, 2], the answers are options[0] and options[1].
                    PelreVoAnswerItem(
                        index + 1, bean.question,
                        bean.options[choose[index] - 1],
                        otherAnswer?.let { bean.options[it - 1] },
                        avatars,
                        same,
                        onAnswerClick
                    )
                }
            }
        }
    }
}

/**
 * Preview of the single-answer card with a click handler and same set, which shows the leading
 * icon and purple text.
 */
@Preview(name = "AnswerItem 一致可评论", showBackground = true)
@Composable
private fun PreviewPelreVoAnswerItemSame() {
    PelreVoAnswerItem(
        index = 1,
        question = "预览题目文案？",
        answer = "我的答案选项",
        otherAnswer = null,
        avatars = listOf("", ""),
        same = true,
        onClick = { _, _ -> }
    )
}

/**
 * Preview of the two-answer layout, using empty avatar strings so that both rows show the
 * placeholder picture.
 */
@Preview(name = "AnswerItem 分歧", showBackground = true)
@Composable
private fun PreviewPelreVoAnswerItemDiff() {
    PelreVoAnswerItem(
        index = 2,
        question = "另一道题？",
        answer = "我的选择",
        otherAnswer = "对方选择",
        avatars = listOf("", ""),
        same = true,
        onClick = null
    )
}

/**
 * Preview of a section with the first two relation questions in night mode. The first question
 * uses the two-answer layout and the second uses the icon row.
 */
@Preview(name = "AnswerSection", heightDp = 400, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PreviewPelreVoAnswerSection() {
    val q = PelreVoQuestionsConst.relationQuestions().take(2)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFE8E8EE))
    ) {
        Column {
            PelreVoAnswerSection(
                offset = 0,
                myAnswers = listOf(0),
                otherAnswers = listOf(2),
                avatars = listOf("", ""),
                resultImageRes = PelreVoResultConst.resultAnswerModelImage[0],
                titleColor = Color(0xFFFFAFCA),
                title = "感情观",
                questions = q,
                choose = listOf(1, 2),
                topPadding = 8.dp,
                onAnswerClick = { _, _ -> }
            )
        }
    }
}
