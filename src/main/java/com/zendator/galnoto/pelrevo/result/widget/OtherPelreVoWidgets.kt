/*
 * Shows another user's love-test result on my result page. radarCard draws the five views'
 * same-frequency percentages on a pentagon radar with a legend below it. testResultAvatar and
 * testResultAnalysis show the result's type by indexing the PelreVoResultConst tables with
 * pelreVoType - 1. questionDetailCard lays out the five answer sections, keeping a running count
 * of questions so each section knows where it starts. The private dimensions list fixes the order,
 * names and colours that the radar, its legend and the answer sections share by index. Both cards
 * show UnlockAnswersImage when the result lacks their data, and commentInput is the text box that
 * a tapped answer leads to.
 */
package com.zendator.galnoto.pelrevo.result.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.pelrevo.consts.PelreVoQuestionsConst
import com.zendator.galnoto.pelrevo.consts.PelreVoResultConst
import jalrabex.PelreVoTypes
import kd.AvatarImage
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/** The five views of the love test, in the order of the result's samePer and answer lists. */
private val dimensions = listOf(
    PelreVoRadarDimensionValue("感情观", 0, Color(0xFFFFAFCA)),
    PelreVoRadarDimensionValue("家庭观", 0, Color(0xFF93D7F9)),
    PelreVoRadarDimensionValue("金钱观", 0, Color(0xFFDFCE55)),
    PelreVoRadarDimensionValue("人生规划", 0, Color(0xFFAE98E6)),
    PelreVoRadarDimensionValue("价值底色", 0, Color(0xFFA0CC7A)),
)

/** A round avatar with a white ring; gender picks the placeholder. */
@Composable
fun pelreVoAvatar(modifier: Modifier, url: String?, gender: Int, size: Dp) {
    // The caller's modifier comes before size, so its padding or offset lies outside the fixed
    // square. Clipping before the border keeps the white ring on the circle's edge.
    AvatarImage(
        modifier
            .size(size)
            .clip(CircleShape)
            .border(2.dp, Color.White, CircleShape),
        url,
        gender
    )
}

/**
 * The same-frequency radar of the five views (samePer 0 to 4, each 0 to 100). Without samePer the
 * comparison is locked, and the card offers the unlock action instead.
 */
@Composable
fun radarCard(result: PelreVoResultBean, onUnlockClick: () -> Unit) {
    // samePer is read once. When it is null, the comparison is locked: the legend shows "?" and
    // the unlock button appears below it.
    val samePer = result.samePer
    Column(
        modifier = Modifier
            .padding(horizontal = 14.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(25.dp))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each view takes its percentage by position. A null or short list gives 0. For example, a
        // samePer of three numbers leaves 人生规划 and 价值底色 at 0, and their labels read 0% rather than
        // "?", because samePer itself is not null.
        val values = dimensions.mapIndexed { index, dimension ->
            dimension.copy(value = samePer?.getOrNull(index) ?: 0)
        }
        Canvas(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .aspectRatio(1f)
        ) {
            // The canvas is square because of aspectRatio(1f), so minDimension / 2 is the largest
            // radius that fits.
            val center = Offset(size.width / 2, size.height / 2)
            val radius = size.minDimension / 2
            fun point(index: Int, fraction: Float): Offset {
                // The angle starts at -π/2, which is straight up. With five values, each index
                // turns a further 72°, and because screen y grows downward the turn is clockwise.
                // Index 1 is at -18°, to the upper right of the centre.
                val angle = -PI / 2 + 2 * PI * index / values.size
                // fraction scales the distance from the centre. A fraction of 0.5 puts the point
                // halfway between the centre and the outer ring along that angle.
                return Offset(
                    center.x + (radius * fraction * cos(angle)).toFloat(),
                    center.y + (radius * fraction * sin(angle)).toFloat()
                )
            }
            // Four grid pentagons sit at 25%, 50%, 75% and 100% of the radius, drawn before the
            // data shape so the shape lies on top of them.
            for (ring in 1..4) {
                val path = Path()
                values.indices.forEach { index ->
                    val p = point(index, ring / 4f)
                    // The first vertex starts the path and the others extend it; close() then
                    // draws the edge from the last vertex back to the first.
                    if (index == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y)
                }
                path.close()
                drawPath(path, Color(0xFFE4DDF5), style = Stroke(1.dp.toPx()))
            }
            val shape = Path()
            values.forEachIndexed { index, dimension ->
                val p = point(index, dimension.value.coerceIn(0, 100) / 100f)
                if (index == 0) shape.moveTo(p.x, p.y) else shape.lineTo(p.x, p.y)
            }
            shape.close()
            // The same outline is drawn twice: first filled with the translucent tint (0x66
            // alpha), then stroked at full opacity.
            drawPath(shape, Color(0x668572DA))
            drawPath(shape, Color(0xFF8572DA), style = Stroke(2.dp.toPx()))
            // The dots are drawn last so they sit above the outline, each in its view's colour and
            // at the same clamped position as its vertex.
            values.forEachIndexed { index, dimension ->
                drawCircle(dimension.color, 4.dp.toPx(), point(index, dimension.value.coerceIn(0, 100) / 100f))
            }
        }
        // Each legend column has weight 1f, so the five views share the width equally and line up
        // in order under the radar.
        Row(modifier = Modifier.padding(top = 12.dp).fillMaxWidth()) {
            values.forEach { dimension ->
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(dimension.name, color = dimension.color, style = titleStyle12Bold())
                    // When locked, "?" is shown instead of the 0 that values holds for every view.
                    Text(
                        if (samePer == null) "?" else "${dimension.value}%",
                        color = Color(0xFF63636B),
                        style = titleStyle12()
                    )
                }
            }
        }
        if (samePer == null) {
            UnlockAnswersImage(onUnlockClick)
        }
    }
}

/** The button that unlocks the answers the other user has not shared yet. */
@Composable
private fun UnlockAnswersImage(onUnlockClick: () -> Unit) {
    // contentDescription is empty, so accessibility services announce nothing for this button.
    Image(
        painter = painterResource(R.drawable.ic_love_test_question_answer_unlock),
        contentDescription = "",
        modifier = Modifier
            .padding(top = 12.dp)
            .onClick { onUnlockClick() }
    )
}

/** The result's type: its picture, name and motto. */
@Composable
fun testResultAvatar(result: PelreVoResultBean) {
    // pelreVoType is 1-based and the tables are 0-based, so type 1 reads index 0. The type must
    // lie between 1 and the tables' size.
    val type = result.pelreVoType - 1
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed aspect ratio derives the cover's height from the width left after 80 dp of
        // padding on each side.
        Image(
            painter = painterResource(PelreVoResultConst.typeResultCoverImage[type]),
            contentDescription = "",
            modifier = Modifier
                .padding(horizontal = 80.dp)
                .aspectRatio(1.314433f)
        )
        Text(
            PelreVoResultConst.typeName[type],
            modifier = Modifier.padding(top = 8.dp),
            color = Color(0xFF6148A2),
            style = titleStyle14Bold()
        )
        // The motto is wrapped in typographic quotes and centred in the width left after 40 dp of
        // padding on each side.
        Text(
            "“${PelreVoResultConst.typeMotto[type]}”",
            modifier = Modifier
                .padding(top = 4.dp)
                .padding(horizontal = 40.dp),
            color = Color(0xFF63636B),
            style = titleStyle12(),
            textAlign = TextAlign.Center
        )
    }
}

/** The result's bars, words and analysis, as on the own result page. */
@Composable
fun testResultAnalysis(result: PelreVoResultBean) {
    Column(modifier = Modifier.padding(top = 14.dp)) {
        // Each entry of persent gets one bar, and the bar receives its position in the list along
        // with the value.
        result.persent.forEachIndexed { index, value -> PersentBar(index, value) }
        Column(
            Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .background(Color(0xFFF9F9FC), RoundedCornerShape(bottomEnd = 25.dp, bottomStart = 25.dp))
                .padding(horizontal = 32.5f.dp)
                .padding(top = 16.dp, bottom = 28.dp)
        ) {
            // The word bars come in a fixed order (value, life, money), and each bar is given its
            // position in that list.
            listOf(result.valueWords, result.lifeWords, result.moneyWords).forEachIndexed { index, words ->
                TwoWordBar(index, words)
            }
            // The analysis text uses the same 1-based-to-0-based type index as testResultAvatar.
            Text(
                parseHighlight(PelreVoResultConst.typeAnalysis[result.pelreVoType - 1]),
                modifier = Modifier.padding(top = 16.dp),
                style = titleStyle12(),
                color = Color(0xFF63636B)
            )
        }
    }
}

/**
 * The answers of the viewed result, section by section; the questions whose answers differ from
 * mine (diffQuest) show my answer beside it (diffQuestAns) with both avatars, and a tap on one
 * opens the comment input. While the answers are locked (not in the result) the card offers the
 * unlock action.
 */
@Composable
fun questionDetailCard(
    result: PelreVoResultBean,
    avatars: List<String>,
    title: String,
    onQuestionClick: (question: String, answer: String) -> Unit,
    onUnlockClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            color = Color.White,
            style = titleStyle13Bold()
        )
        // The answer lists are in the same order as dimensions and the questions list below. Index
        // i therefore pairs each section's answers with its colour, name, background and
        // questions.
        val answers = listOf(result.relation, result.family, result.money, result.life, result.value)
        // If any section's answers are missing, the whole card is locked. return@Column leaves
        // only the title and the unlock button on screen.
        if (answers.any { it == null }) {
            UnlockAnswersImage(onUnlockClick)
            return@Column
        }
        // The backgrounds are indexed by section, so this list needs at least one entry for each
        // of the five sections.
        val background = PelreVoTypes.INSTANCE.getAnswerBackgroundIds()
        val questions = listOf(
            PelreVoQuestionsConst.relationQuestions(),
            PelreVoQuestionsConst.familyQuestions(),
            PelreVoQuestionsConst.moneyQuestions(),
            PelreVoQuestionsConst.lifeQuestions(),
            PelreVoQuestionsConst.valueQuestions(),
        )
        // offset counts the questions in the sections before this one. For example, if the
        // relation section had 6 questions, the family section would start at 6, giving each
        // section its position in the whole test.
        var offset = 0
        questions.forEachIndexed { index, sectionQuestions ->
            PelreVoAnswerSection(
                offset,
                result.diffQuest,
                result.diffQuestAns,
                avatars,
                background[index],
                dimensions[index].color,
                dimensions[index].name,
                sectionQuestions,
                answers[index]!!,
                onAnswerClick = onQuestionClick
            )
            // The offset is advanced only after the section has been composed with its starting
            // value.
            offset += sectionQuestions.size
        }
    }
}

/**
 * The comment input at the bottom of the page, shown while visible: the text belongs to the
 * question being commented and goes to onSubmit with the send button.
 */
@Composable
fun commentInput(
    modifier: Modifier,
    visible: Boolean,
    otherProfile: Triple<String?, String?, Int>,
    keyboardController: SoftwareKeyboardController?,
    text: String,
    onTextChange: (String) -> Unit,
    onSubmit: (String) -> Unit
) {
    // showInput mirrors visible on every composition. It is written before the early return, so it
    // is also false while the input is hidden, and it is handed to focusCommentInput.
    val showInput = remember { mutableStateOf(visible) }
    showInput.value = visible
    // When hidden, nothing after this line is composed. The remembered focusRequester and
    // inputText are therefore dropped, and they are rebuilt from text the next time the input
    // shows.
    if (!visible) return
    val focusRequester = remember { FocusRequester() }
    // The field starts from text. Because remember has no key, later changes to text do not reset
    // it while the field stays shown.
    val inputText = remember { mutableStateOf(TextFieldValue(text)) }
    // Keyed on visible, and run only while the input is visible, so the effect starts each time
    // the input enters composition.
    LaunchedEffect(visible) {
        focusCommentInput(text, focusRequester, keyboardController, showInput, inputText)
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .background(Color(0xFFF5F5F8), RoundedCornerShape(18.dp))
                .padding(horizontal = 14.dp, vertical = 8.dp)
        ) {
            // The Box stacks the hint under the text field, and the hint is shown only while the
            // field is empty.
            if (inputText.value.text.isEmpty()) {
                CommentHintContent(otherProfile)
            }
            BasicTextField(
                value = inputText.value,
                onValueChange = {
                    inputText.value = it
                    onTextChange(it.text)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
            )
        }
        Spacer(Modifier.size(10.dp))
        Image(
            painter = painterResource(R.drawable.ic_love_test_comment),
            contentDescription = "",
            modifier = Modifier
                .size(32.dp)
                .onClick {
                    // Blank comments are not sent. For a valid comment the keyboard is hidden
                    // before onSubmit runs, and the field's text is left as it is.
                    val comment = inputText.value.text
                    if (comment.isNotBlank()) {
                        keyboardController?.hide()
                        onSubmit(comment)
                    }
                }
        )
    }
}
