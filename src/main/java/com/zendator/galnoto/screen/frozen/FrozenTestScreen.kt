/*
 * Renders a multiple-choice test screen in Compose. FrozenTestScreen holds all the state, and the
 * private composables below only draw it and report clicks. Each chosen option index is kept in a
 * state map keyed by the question bean, and the questions on screen are kept in a separate state
 * list that starts as a copy of data. Submitting works only once every question has an entry. A
 * submit with any wrong entry switches to a failed mode that keeps only the wrong questions, locks
 * the options and shows the reason each choice was wrong, while an all-correct submit calls
 * onPassTest.
 */
package com.zendator.galnoto.screen.frozen

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14Bold
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ext.pxToDp
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.data.bean.unfreeze.UnfreezeTestBean
import kotlinx.coroutines.launch
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.widget.navigation.TitleBar

/**
 * data is the full question set and stays the reference for the total count and for retests;
 * goBack serves both the title bar and the later button of the failed bar.
 */
@Composable
fun FrozenTestScreen(
    isSexual: Boolean, // 性尊重测试 or 用户行为规范测试
    data: List<UnfreezeTestBean>, // 题目
    bottomPadding: Int,
    goBack: () -> Unit,
    onPassTest: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()

    // failed switches every part of the screen between answering and review: title, header, bottom
    // bar and card styling.
    var failed by remember { mutableStateOf(false) } // 是否挂了
    // Keys are question beans and values are 0-based option indexes; the map's size is the
    // answered count shown on the submit button.
    val answer = remember { mutableStateMapOf<UnfreezeTestBean, Int>() } // 填的答案
    // 列表是否已离开顶部
    val isScrolled by remember {
        // derivedStateOf makes readers recompose only when this boolean flips, not on every scroll
        // offset change.
        derivedStateOf {
            lazyListState.firstVisibleItemIndex > 0 || lazyListState.firstVisibleItemScrollOffset > 0
        }
    }

    // Remembered without a key, so the list copies data only on first composition, in data's
    // order; later changes to data reach it only through reTest.
    val list = remember {
        mutableStateListOf<UnfreezeTestBean>().apply {
            addAll(data)
        }
    } // 显示数据

    // 重新测试：恢复全部题目并清空答案
    val reTest: () -> Unit = {
        list.clear()
        list.addAll(data.shuffled())
        answer.clear()
        failed = false
        scope.launch {
            // Jumps back to the first item so the header is visible after the list is replaced; it
            // runs in the remembered scope because scrollToItem suspends.
            lazyListState.scrollToItem(0)
        }
    }

    /**
     * 提交答案并校验
     */
    val onCommit: () -> Unit = {
        val errorAnswers = answer.entries.filter { entry ->
            entry.key.answer != entry.value + 1
        }.map { entry ->
            entry.key
        }
        if (errorAnswers.isNotEmpty()) {
            // Reached when at least one stored choice misses. A choice counts as correct when the
            // bean's answer equals the stored index plus one, so answer is 1-based: stored 2 means
            // the third option and matches answer 3.
            failed = true
            // 只保留答错的题
            list.removeAll { !errorAnswers.contains(it) }
            // The map still holds the correct answers, but in failed mode only the wrong beans are
            // drawn, each showing its stored wrong choice.
            scope.launch {
                lazyListState.scrollToItem(0)
            }
        } else {
            // No wrong entries means a pass. With an empty data, 0 of 0 counts as complete, so a
            // submit lands here at once.
            onPassTest()
        }
    }

    // bottomPadding is passed through pxToDp before being applied below the Scaffold.
    Scaffold(
        containerColor = getColor(R.color.activityBgLight),
        modifier = Modifier.padding(bottom = pxToDp(bottomPadding)),
        topBar = {
            TitleBar(
                title = if (failed) {
                    "测试不通过"
                } else {
                    // Reached only when not failed, since the failure title overrides the
                    // test-type title.
                    if (isSexual) {
                        "性尊重测试"
                    } else {
                        "用户行为规范测试"
                    }
                },
                color = getColor(if (isScrolled) R.color.mainWhite else R.color.activityBgLight),
                onClick = { goBack() }
            )
        },
        bottomBar = {
            if (failed) {
                // Retry runs reTest; later leaves through goBack.
                ErrorBottomBar(
                    onLater = goBack,
                    onRetry = reTest
                )
            } else {
                // total is data.size, not list.size, so the count compares answers against the
                // full set.
                BottomBar(
                    current = answer.size,
                    total = data.size,
                    onSubmit = onCommit
                )
            }
        }
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
            ) {
                // The header is the first lazy item, so isScrolled turns true as soon as it starts
                // scrolling out, changing the title bar color.
                item {
                    if (failed) {
                        TopErrorBanner()
                    } else {
                        TopBanner(isSexual, data.size)
                    }
                }
                // index is the position in the displayed list, so after a failure the remaining
                // wrong questions are renumbered from 1.
                itemsIndexed(list) { index, bean ->
                    QuestionCard(
                        index = index,
                        bean = bean,
                        isError = failed,
                        selected = answer[bean],
                        onSelect = { answer[bean] = it }
                    )
                }
            }
        }
    }
}

@Composable
private fun ErrorBottomBar(onLater: () -> Unit, onRetry: () -> Unit) {
    // Two pill buttons spread with SpaceAround; the retry button's start padding sits outside its
    // background, leaving a 20dp gap before the pill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(getColor(R.color.mainWhite))
            .padding(horizontal = 32.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.SpaceAround,
    ) {
        Text(
            "下次再说",
            modifier = Modifier
                .background(
                    color = getColor(R.color.text_subsidiary),
                    shape = RoundedCornerShape(360.dp),
                )
                .padding(horizontal = 43.dp, vertical = 13.dp)
                .onClick { onLater() },
            color = getColor(R.color.mainWhiteAlways),
            style = titleStyle16Bold(),
        )
        Text(
            "重新测试",
            modifier = Modifier
                .padding(start = 20.dp)
                .background(
                    color = getColor(R.color.main_new_purple),
                    shape = RoundedCornerShape(360.dp),
                )
                .padding(horizontal = 43.dp, vertical = 13.dp)
                .onClick { onRetry() },
            color = getColor(R.color.mainWhiteAlways),
            style = titleStyle16Bold(),
        )
    }
}

/**
 * The white strip and the purple pill come from two backgrounds separated by padding, so the pill
 * is inset 34dp horizontally and 20dp vertically inside the strip.
 */
@Composable
private fun BottomBar(current: Int, total: Int, onSubmit: () -> Unit) {
    // 全部答完才可提交
    Box(
        modifier = Modifier
            .alpha(if (current == total) 1f else 0.4f)
            .fillMaxWidth()
            .background(getColor(R.color.mainWhite))
            .padding(horizontal = 34.dp, vertical = 20.dp)
            .background(
                color = getColor(R.color.main_new_purple),
                shape = RoundedCornerShape(360.dp),
            )
            .padding(vertical = 11.5.dp)
            .onClick {
                // The 0.4 alpha is only visual; this check is what actually blocks an incomplete
                // submit, so 3 of 5 answered does nothing on click.
                if (current == total) {
                    onSubmit()
                }
            }
    ) {
        // Shows progress, such as 提交(3/5).
        Text(
            "提交($current/$total)",
            modifier = Modifier.align(Alignment.Center),
            color = getColor(R.color.mainWhiteAlways),
            style = titleStyle14(),
        )
    }
}

@Composable
private fun TopErrorBanner() {
    // Shown in place of TopBanner once failed; its text is fixed and does not depend on isSexual.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 40.dp, end = 40.dp, bottom = 20.dp)
    ) {
        Text(
            "测试不通过",
            modifier = Modifier.padding(top = 27.dp),
            color = getColor(R.color.text_title),
            style = titleStyle20Bold()
        )
        Text(
            text = "很抱歉，你提交的回答仍有部分内容不符合平台的用户行为规范，请重新测试",
            modifier = Modifier.padding(top = 6.dp),
            color = getColor(R.color.text_title),
            style = titleStyle14()
        )
    }
}

@Composable
private fun TopBanner(isSexual: Boolean, total: Int) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp, end = 20.dp)
        ) {
            Column {
                Text(
                    if (isSexual) "性尊重测试" else "用户行为规范测试",
                    modifier = Modifier.padding(top = 30.dp),
                    color = getColor(R.color.text_title),
                    style = titleStyle20Bold()
                )
                // Only the count part gets its own span color; the rest uses text_title.
                Text(
                    text = buildAnnotatedString {
                        append("一共")
                        // With total 10 this reads 一共10道题，请认真作答, with 10道题， in the span color.
                        withStyle(SpanStyle(color = Color(0xFFDD574C))) {
                            append("${total}道题，")
                        }
                        append("请认真作答")
                    },
                    modifier = Modifier.padding(top = 4.dp),
                    color = getColor(R.color.text_title),
                    style = titleStyle14()
                )
            }
            // The weighted Spacer takes the leftover width, pushing the illustration to the right
            // edge.
            Spacer(Modifier.weight(1f))
            // Cropped to fill a fixed 149 by 115 dp box; the drawable follows isSexual like the
            // title.
            Image(
                painter = painterResource(
                    if (isSexual) ComposeR.drawable.ic_frozen_test_sexual else ComposeR.drawable.ic_frozen_test_action
                ),
                contentDescription = "",
                modifier = Modifier.size(149.dp, 115.dp),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * selected is the stored option index for this bean, or null if it has not been answered.
 */
@Composable
private fun QuestionCard(
    index: Int,
    bean: UnfreezeTestBean,
    isError: Boolean,
    selected: Int?,
    onSelect: (Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 15.dp)
            .background(
                color = getColor(R.color.mainWhite),
                shape = RoundedCornerShape(16.dp),
            )
            .padding(start = 35.dp, top = 24.dp, end = 35.dp, bottom = 28.dp)
    ) {
        // Passes a 1-based number built from the list position, so the title always shows a
        // number.
        QuestionCardTitle(index + 1)
        Text(
            bean.question,
            modifier = Modifier.padding(top = 6.dp),
            color = getColor(R.color.text_title),
            style = titleStyle14()
        )
        // In answering mode with selected 1, option 1 gets status 1 and the others 0. In failed
        // mode with selected 1, option 1 gets status 2 and the others 0, so the correct option is
        // never highlighted.
        bean.options.forEachIndexed { optionIndex, option ->
            // 0 未选中, 1 已选中, 2 选错
            val status = if (isError) {
                if (selected != null && selected == optionIndex) 2 else 0
            } else if (selected != null && selected == optionIndex) {
                1
            } else {
                0
            }
            QuestionCardOption(
                status = status,
                index = optionIndex,
                text = option,
                isError = isError,
                onClick = { onSelect(optionIndex) }
            )
        }
        // The explanation is read from errorOptionDetails at the chosen option index, so that list
        // needs an entry for every option that can be chosen.
        if (isError && selected != null) {
            QuestionCardError(selected, bean.errorOptionDetails[selected])
        }
    }
}

@Composable
private fun QuestionCardError(index: Int, detail: String) {
    val label = remember(index) {
        // Indexes 0 to 2 map to A to C, and anything else, including 3 and higher, maps to D;
        // remember(index) recalculates only when the index changes.
        when (index) {
            0 -> "A"
            1 -> "B"
            2 -> "C"
            else -> "D"
        }
    }
    Column(
        modifier = Modifier.padding(start = 15.dp, top = 16.dp, end = 15.dp)
    ) {
        Text(
            label + "选项错误",
            color = getColor(R.color.main_new_red),
            style = titleStyle12()
        )
        Text(
            detail,
            modifier = Modifier.padding(top = 4.dp),
            color = getColor(R.color.main_new_red),
            style = titleStyle14()
        )
    }
}

// status: 0 未选中, 1 已选中, 2 选错
@Composable
private fun QuestionCardOption(
    status: Int,
    index: Int,
    text: String,
    isError: Boolean,
    onClick: () -> Unit,
) {
    val label = remember(index) {
        // Same mapping as QuestionCardError, so the option row and the error note name an option
        // with the same letter.
        when (index) {
            0 -> "A"
            1 -> "B"
            2 -> "C"
            else -> "D"
        }
    }
    // Status drives every style: the background changes only for status 2, the border is 0.5dp for
    // status 0 and 2dp otherwise, and the border, dot and text colors share the same 0, 1, other
    // branching.
    Row(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .background(
                color = getColor(if (status == 2) R.color.color_ffeff0 else R.color.activityBgLight),
                shape = RoundedCornerShape(16.dp),
            )
            .border(
                width = if (status == 0) 0.5.dp else 2.dp,
                color = when (status) {
                    0 -> getColor(R.color.color_eaeaf0)
                    1 -> getColor(R.color.main_new_purple)
                    else -> getColor(R.color.main_new_red)
                },
                shape = RoundedCornerShape(16.dp),
            )
            .padding(16.dp)
            .onClick {
                // In failed mode every option is locked, not just the wrong one, so answers can
                // change only after reTest clears failed.
                if (status != 2 && !isError) {
                    onClick()
                }
            }
    ) {
        // A 16dp circular dot holding the letter label, colored by the same status branches as the
        // border.
        Box(
            modifier = Modifier
                .padding(top = 2.dp)
                .size(16.dp)
                .background(
                    color = when (status) {
                        0 -> Color(0xFF8F8AB2)
                        1 -> getColor(R.color.main_new_purple)
                        else -> getColor(R.color.main_new_red)
                    },
                    shape = RoundedCornerShape(360.dp),
                )
        ) {
            Text(
                label,
                modifier = Modifier.align(Alignment.Center),
                color = getColor(R.color.mainWhite),
                style = titleStyle14Bold()
            )
        }
        // The option text takes the status color too, so a selected or wrong option stands out
        // even without the border.
        Text(
            text,
            modifier = Modifier.padding(start = 8.dp),
            color = when (status) {
                0 -> getColor(R.color.text_title)
                1 -> getColor(R.color.main_new_purple)
                else -> getColor(R.color.main_new_red)
            },
            style = titleStyle14()
        )
    }
}

// number 为空时显示"错题"
@Composable
private fun QuestionCardTitle(number: Int?) {
    // A null number prints 错题 instead of an ordinal.
    if (number == null) {
        Text(
            "错题",
            color = Color(0xFF8F8AB2),
            style = titleStyle16Bold()
        )
    } else {
        // Bottom alignment plus 2dp bottom padding on the bold words lines them up with the
        // regular-weight number between them.
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                "第 ",
                modifier = Modifier.padding(bottom = 2.dp),
                color = Color(0xFF8F8AB2),
                style = titleStyle14Bold()
            )
            Text(
                number.toString(),
                color = Color(0xFF8F8AB2),
                style = titleStyle14()
            )
            Text(
                " 题",
                modifier = Modifier.padding(bottom = 2.dp),
                color = Color(0xFF8F8AB2),
                style = titleStyle14Bold()
            )
        }
    }
}
