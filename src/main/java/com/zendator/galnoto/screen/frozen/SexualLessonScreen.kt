/*
 * Renders a course-and-test screen made of a banner that explains why to study, four lesson rows
 * and a test row. SexualLessonScreen holds no state of its own: lesson completion flags, the test
 * state and all navigation come from the caller, and each click only invokes a callback. Lesson
 * maps the flags to LessonItem rows, and LessonButton inside each row shows either a completed
 * label with a check icon or a pill-shaped prompt. The test row dims its title while locked and
 * hands its button to TestButton. Vertical padding around the lesson and test buttons changes with
 * state to offset how much taller each button becomes.
 */
package com.zendator.galnoto.screen.frozen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.theme.titleStyle23Bold
import ui.navigation.TitleBarWithSlot

/**
 * lessonPass needs at least four entries because Lesson reads indices 0 to 3 directly, so a
 * shorter list throws. goLesson receives that same index. testState follows TestButton's
 * convention: 0 is locked, 1 is open, and anything else counts as passed.
 */
@Composable
fun SexualLessonScreen(
    lessonPass: List<Boolean>,
    testState: Int,
    goTest: () -> Unit,
    goLesson: (Int) -> Unit,
    goBack: () -> Unit,
) {
    // The top bar gets an empty title, and its click only forwards to goBack.
    Scaffold(
        containerColor = getColor(R.color.mainWhite),
        topBar = {
            TitleBarWithSlot("", onClick = { goBack() })
        }
    ) { innerPadding ->
        Column(Modifier.padding(innerPadding)) {
            TopBanner()
            Lesson(lessonPass, testState, goTest, goLesson)
        }
    }
}

@Composable
private fun TestButton(testState: Int, goTest: () -> Unit) {
    // 0: locked, 1: test open, otherwise passed
    when (testState) {
        0 -> {
            Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
                Image(
                    modifier = Modifier.size(14.dp),
                    painter = painterResource(ComposeUiR.drawable.ic_lesson_sex_test_lock),
                    contentDescription = ""
                )
                Text(
                    modifier = Modifier.padding(start = 3.dp, end = 16.dp)
                        .alpha(0.5f),
                    style = titleStyle14Bold(),
                    color = getColor(R.color.text_title),
                    text = "学完课程后解锁",
                )
            }
        }

        // This is the only clickable state. The locked and passed branches render plain content
        // with no click handling.
        1 -> {
            Text(
                modifier = Modifier
                    .background(getColor(R.color.main_new_purple), RoundedCornerShape(22.dp))
                    .padding(vertical = 12.dp, horizontal = 28.dp)
                    .onClick { goTest() },
                style = titleStyle20Bold(),
                color = getColor(R.color.mainWhiteAlways),
                text = "去测试",
            )
        }

        else -> {
            Text(
                modifier = Modifier.padding(end = 16.dp),
                style = titleStyle14Bold(),
                color = getColor(R.color.text_subtitle),
                text = "已通过",
            )
        }

    }
}

@Composable
private fun TopBanner() {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 42.5.dp, end = 33.dp)
        ) {
            // weight(1F) lets the title take whatever width is left beside the fixed 149×115 dp
            // image.
            Text(
                modifier = Modifier.padding(top = 30.dp).weight(1F),
                style = titleStyle23Bold(),
                color = getColor(R.color.text_title),
                text = "性尊重\n课程&测试",
            )
            Image(
                modifier = Modifier.size(width = 149.dp, height = 115.dp),
                painter = painterResource(ComposeUiR.drawable.ic_sexual_lesson),
                contentDescription = ""
            )
        }
        // The padding before background acts as an outer margin. The padding after border insets
        // the text inside the card.
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 17.5.dp)
                .background(getColor(R.color.activityBgLight), RoundedCornerShape(16.dp)).border(0.5.dp, getColor(R.color.color_eaeaf0), RoundedCornerShape(16.dp))
                .padding(start = 25.dp, top = 25.dp, end = 25.dp, bottom = 32.dp)
        ) {
            Text(text = "为什么要学习？", style = titleStyle15Bold(), color = getColor(R.color.text_title))
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = "“云笺”明确禁止性骚扰、性暴力和其他形式的基于性别的不当行为。",
                style = titleStyle13(),
                color = getColor(R.color.text_title)
            )
            Text(
                modifier = Modifier.padding(top = 12.dp),
                text = "请完成性尊重课程学习，了解平台倡导的价值观，帮助你更好地与其他用户进行交流。",
                style = titleStyle13(),
                color = getColor(R.color.text_title)
            )
        }
    }

}

@Composable
private fun Lesson(
    list: List<Boolean>,
    testState: Int,
    goTest: () -> Unit,
    goLesson: (Int) -> Unit,
) {
    // Only the top outer padding is 12 dp, which separates this card from the banner card above
    // it. The inner padding sets no bottom value, because the test row supplies its own bottom
    // spacing.
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 17.5.dp, top = 12.dp, end = 17.5.dp)
            .background(getColor(R.color.activityBgLight), RoundedCornerShape(16.dp)).border(0.5.dp, getColor(R.color.color_eaeaf0), RoundedCornerShape(16.dp))
            .padding(top = 28.dp, start = 22.5.dp, end = 22.5.dp)
    ) {
        LessonTitle("课程内容", true)
        // Each caller modifier puts padding ahead of the row's own background, so the 21 dp and 4
        // dp offsets become gaps between rows rather than space inside them.
        LessonItem("第一节：性别刻板印象", list[0], modifier = Modifier.padding(top = 21.dp).onClick { goLesson(0) })
        LessonItem("第二节：性骚扰", list[1], modifier = Modifier.padding(top = 4.dp).onClick { goLesson(1) })
        LessonItem("第三节：性同意", list[2], modifier = Modifier.padding(top = 4.dp).onClick { goLesson(2) })
        LessonItem("第四节：好的亲密关系", list[3], modifier = Modifier.padding(top = 4.dp).onClick { goLesson(3) })
        // When the test is open, its button adds 12 dp of vertical padding, so the row's padding
        // drops by the same amount, from 29.5 to 17.5 dp. This keeps the row about as tall as in
        // the locked and passed states.
        Row(
            modifier = Modifier.padding(top = if (testState == 1) 17.5.dp else 29.5.dp,
                bottom = if (testState == 1) 17.5.dp else 29.5.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title is dimmed only while the test is locked. Both the open and passed states
            // show it at full strength.
            LessonTitle("测试", testState != 0)
            Spacer(Modifier.weight(1F))
            TestButton(testState, goTest = goTest)
        }
    }
}

@Composable
private fun LessonButton(isComplete: Boolean) {
    val lessonButtonTile = if (isComplete) "已学习" else "去学习"
    val lessonButtonColor = if (isComplete) R.color.text_subtitle else R.color.text_title
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // A completed lesson shows bare text followed by the check icon. An unfinished one wraps
        // the text in a bordered pill with 22×7 dp padding.
        Text(text = lessonButtonTile, modifier = if (isComplete) Modifier else Modifier.background(
            getColor(R.color.mainWhite), RoundedCornerShape(16.dp))
            .border(0.5.dp, getColor(R.color.color_eaeaf0), RoundedCornerShape(22.dp))
            .padding(horizontal = 22.dp, vertical = 7.dp), style = titleStyle14Bold(), color = getColor(lessonButtonColor))
        if (isComplete) {
            Image(
                modifier = Modifier.padding(start = 5.dp).size(13.dp),
                painter = painterResource(ComposeUiR.drawable.ic_lesson_sex_finish),
                contentDescription = ""
            )
        }
    }
}

@Composable
private fun LessonItem(
    title: String,
    isComplete: Boolean,
    modifier: Modifier,
) {
    // The row's padding shrinks when the lesson is unfinished: top and bottom go from 12 to 6 dp
    // and end from 24 to 7 dp. This leaves room for the taller, wider pill without the row growing
    // much.
    Row(
        modifier = modifier.fillMaxWidth().background(
            getColor(R.color.dialog_bg), RoundedCornerShape(22.dp))
            .border(0.5.dp, getColor(R.color.color_eaeaf0), RoundedCornerShape(22.dp))
            .padding(
                start = 22.dp,
                end = if (isComplete) 24.dp else 7.dp,
                top = if (isComplete) 12.dp else 6.dp,
                bottom = if (isComplete) 12.dp else 6.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1F) pushes LessonButton to the end of the row and lets long titles take the
        // remaining width.
        Text(modifier = Modifier.weight(1F),
            text = title, style = titleStyle13(), color = getColor(R.color.text_title))
        LessonButton(isComplete)

    }
}

@Composable
private fun LessonTitle(
    title: String,
    isComplete: Boolean,
) {
    // The circle is dimmed by copying the colour with 0.5 alpha. The text below is dimmed
    // separately through its alpha modifier, so both fade together.
    val color = if (isComplete) getColor(R.color.text_title) else getColor(R.color.text_title).copy(0.5f)
    Row(verticalAlignment = Alignment.CenterVertically) {
        Canvas(Modifier.size(8.dp)) {
            // The radius is half the 8 dp canvas width, giving a 4 dp circle outlined with a 1.5
            // dp stroke.
            drawCircle(
                color = color,
                radius = (size.width) / 2,
                style = Stroke(width = 1.5.dp.toPx())
            )
        }
        Text(
            modifier = Modifier.padding(start = 12.dp).alpha(if (isComplete) 1f else 0.5f),
            style = titleStyle15Bold(),
            color = getColor(R.color.text_title),
            text = title,
        )
    }
}
