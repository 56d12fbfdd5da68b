/*
 * Renders the screen for viewing another person's test result next to the viewer's, with a comment
 * box that opens for a single question. OtherPelreVoScreen owns all shared state: whether the
 * input is shown, a latch for the first opening, per-question text drafts, and the question and
 * answer currently being commented on. It passes these into the plain helper functions below
 * through lambdas. A question click in the scroll column goes through onCommentToggle. The
 * commentInput widget reads its draft from the map and writes back through updateAnswer and
 * submitComment. Scrolling, tapping the background or pressing back all close the input by
 * clearing showInput.
 */
package com.zendator.galnoto.pelrevo.result

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource

import kd.AvatarImage

import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.pelrevo.result.widget.commentInput
import com.zendator.galnoto.pelrevo.result.widget.pelreVoAvatar
import com.zendator.galnoto.pelrevo.result.widget.questionDetailCard
import com.zendator.galnoto.pelrevo.result.widget.radarCard
import com.zendator.galnoto.pelrevo.result.widget.testResultAnalysis
import com.zendator.galnoto.pelrevo.result.widget.testResultAvatar

import com.zendator.core.widget.navigation.TitleBar

import com.zendator.core.theme.titleStyle13Bold

/** 返回按钮点击事件。 */
private fun backAndStopEditing(onBackClick: () -> Unit, showInput: MutableState<Boolean>) {
    // The input is closed before the back callback runs, so its state is cleared even if the
    // callback leaves the screen.
    stopEditing(showInput)
    onBackClick()
}

/** 评论输入框内容变更事件，按当前问题保存输入内容。 */
private fun updateAnswer(
    answers: SnapshotStateMap<String, String>,
    question: MutableState<String>,
    text: String
) {
    // currentQuestion starts as an empty string and stays so until a question is clicked. Without
    // this check, typing before any selection would store a draft under the "" key.
    if (question.value.isNotEmpty()) {
        answers[question.value] = text
    }
}

/** 评论提交按钮点击事件。 */
private fun submitComment(
    onCommentClick: (question: String, answer: String, comment: String) -> Unit,
    answers: SnapshotStateMap<String, String>,
    question: MutableState<String>,
    answer: MutableState<String>,
    showInput: MutableState<Boolean>,
    commentInput: String
) {
    // The current question and answer are read at submit time. The draft is then removed so that
    // reopening the same question starts with an empty box.
    onCommentClick(question.value, answer.value, commentInput)
    answers.remove(question.value)
    stopEditing(showInput)
}

/**
 * Only showInput is cleared here; the keyboard controller is not touched.
 */
private fun stopEditing(showInput: MutableState<Boolean>) {
    showInput.value = false
}

/** 点击问题时切换评论输入框。 */
private fun onCommentToggle(
    hasOpenedInput: MutableState<Boolean>,
    showInput: MutableState<Boolean>,
    currentQuestion: MutableState<String>,
    currentAnswer: MutableState<String>,
    question: String,
    answer: String
) {
    // The latch is set on the first click and never cleared. It gates the IME check in
    // OtherPelreVoScreen, so keyboard visibility has no effect on showInput until the input has
    // been opened once.
    if (!hasOpenedInput.value) {
        hasOpenedInput.value = true
    }
    // Any question click while the input is open only closes it, even a click on a different
    // question; that question is not selected. A second click is needed to open the input for it.
    if (showInput.value) {
        stopEditing(showInput)
    } else {
        currentQuestion.value = question
        currentAnswer.value = answer
        showInput.value = true
    }
}

/**
 * 对方测试结果的滚动内容列表。
 */
@Composable
private fun PelreVoOtherResultScrollColumn(
    otherProfile: Triple<String?, String?, Int>,
    myProfile: Pair<String?, Int>,
    otherResult: PelreVoResultBean,
    myResult: PelreVoResultBean?,
    onQuestionClick: (question: String, answer: String) -> Unit,
    onUnlockClick: () -> Unit,
    scrollState: ScrollState
) {
    // The middle element of the triple is not used by this column.
    val (otherName, _, otherAvatar) = otherProfile

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
    ) {
        Column(
            modifier = Modifier
                .padding(top = 95.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both avatars are 48dp wide and the second starts 38dp in, so they overlap by 10dp.
            Box {
                pelreVoAvatar(
                    Modifier,
                    otherName,
                    otherAvatar,
                    48.dp
                )
                pelreVoAvatar(
                    Modifier.padding(start = 38.dp),
                    myProfile.first,
                    myProfile.second,
                    48.dp
                )
            }

            Row(modifier = Modifier.padding(top = 12.dp)) {
                Text(
                    text = "你们的恋爱三观同频度：",
                    color = Color(0xFFFFFFFF),
                    style = titleStyle13Bold()
                )
                // samePer must hold at least six entries when not null, since entry 5 is read as
                // the score. For example, 75 gives "心意相通" (at least 60, below 80), 40 gives
                // "投缘意会", and 39 falls to "各有所补".
                val samePer = otherResult.samePer
                val levelText = if (samePer != null) {
                    val score = samePer[5]
                    when {
                        score >= 80 -> "灵魂相契"
                        score >= 60 -> "心意相通"
                        score >= 40 -> "投缘意会"
                        else -> "各有所补"
                    }
                } else {
                    "？？？？"
                }

                Text(
                    text = levelText,
                    color = Color(0xFFFF9B9B),
                    style = titleStyle13Bold()
                )
            }
        }

        Spacer(modifier = Modifier.height(3.dp))

        // The radar card takes the unlock callback as its trailing lambda.
        radarCard(otherResult) { onUnlockClick() }

        Column(
            modifier = Modifier
                .padding(12.dp)
                .padding(horizontal = 2.dp)
        ) {
            // Tab 0 shows the other person's result and tab 1 shows the viewer's. The state is
            // remembered here, so it lives as long as this part of the composition.
            var selectedTab by remember { mutableIntStateOf(0) }
            val pelreVoDone = otherResult.done && myResult != null

            // 自己的测试结果不可用时回到对方的标签页
            LaunchedEffect(pelreVoDone, myResult) {
                if (!pelreVoDone && selectedTab != 0) {
                    selectedTab = 0
                }
            }

            // Until the effect above resets the tab, a stale tab 1 with no result of its own still
            // shows otherResult, so myResult is never dereferenced while null.
            val displayedResult = if (selectedTab == 0 || myResult == null) otherResult else myResult

            // Tab 1 is enabled only when pelreVoDone is true, meaning the other result is done and
            // the viewer's result exists.
            TwoTabSwitcher(
                selectedTab,
                { selectedTab = it },
                otherName,
                otherAvatar,
                myProfile.first,
                myProfile.second,
                pelreVoDone,
                Modifier
                    .padding(top = 3.dp)
                    .fillMaxWidth()
            )

            // The white panel has rounded bottom corners only, so it continues the tab strip drawn
            // directly above it.
            Column(
                modifier = Modifier.background(
                    Color(0xFFFFFFFF),
                    RoundedCornerShape(bottomEnd = 25.dp, bottomStart = 25.dp)
                )
            ) {
                testResultAvatar(displayedResult)
                testResultAnalysis(displayedResult)
            }
        }

        // Names are passed in the order other person, then viewer; a null name becomes an empty
        // string.
        questionDetailCard(
            otherResult,
            listOf(otherProfile.first ?: "", myProfile.first ?: ""),
            "问答详情对比：",
            onQuestionClick,
            onUnlockClick
        )

        Spacer(modifier = Modifier.height(60.dp))
    }
}

/**
 * 查看对方恋爱测试结果的页面。
 *
 * @param otherProfile 被查看的测试人的信息
 * @param myProfile 查看人（我）的信息
 * @param otherResult 被查看的测试结果
 * @param myResult 我的测试结果
 * @param onCommentClick 评论提交事件（问题、回答、评论内容）
 * @param onUnlockClick 解锁点击事件
 * @param onBackClick 返回按钮点击事件
 * @param statusBarLightMode 是否切换状态栏文字颜色
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OtherPelreVoScreen(
    otherProfile: Triple<String?, String?, Int>,
    myProfile: Pair<String?, Int>,
    otherResult: PelreVoResultBean,
    myResult: PelreVoResultBean? = null,
    onCommentClick: (question: String, answer: String, comment: String) -> Unit,
    onUnlockClick: () -> Unit,
    onBackClick: () -> Unit,
    statusBarLightMode: (Boolean) -> Unit,
) {
    val hasOpenedInput = remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Until the input has been opened once, this stays false whatever the keyboard is doing.
    val imeVisible = hasOpenedInput.value && WindowInsets.isImeVisible
    // Keying on imeVisible replaces showInput with a fresh state each time the value flips.
    // Keyboard shown sets it to true and keyboard hidden sets it to false. Writes made between
    // flips, such as closing on background tap, persist until the next flip.
    val showInput = remember(imeVisible) { mutableStateOf(imeVisible) }

    val scrollState = rememberScrollState()
    // Reading scrollState.value here makes the whole screen recompose on every scroll offset
    // change. statusBarLightMode is therefore invoked on each of those recompositions, not only
    // when atTop changes.
    val atTop = scrollState.value == 0
    statusBarLightMode(atTop)

    // Drafts are keyed by question text, so two questions with identical text share one draft.
    val answers = remember { mutableStateMapOf<String, String>() }
    val currentQuestion = remember { mutableStateOf("") }
    val currentAnswer = remember { mutableStateOf("") }

    // 监听滚动状态，一滚动就自动收键盘
    LaunchedEffect(scrollState) {
        // snapshotFlow emits only when isScrollInProgress changes value. Each scroll start
        // therefore hides the keyboard and closes the input once, and scroll ends are ignored. The
        // effect is keyed on scrollState, so one collector runs for the screen's lifetime.
        snapshotFlow { scrollState.isScrollInProgress }
            .collect { isScrolling ->
                if (isScrolling) {
                    keyboardController?.hide()
                    showInput.value = false
                }
            }
    }

    // A tap on the background closes the input without hiding the keyboard directly.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0xFF7157B6))
            .onClick {
                stopEditing(showInput)
            }
    ) {
        // The cover image is declared first in the Box, so the scroll column and title bar draw
        // over it.
        Image(
            painter = painterResource(R.drawable.ic_love_test_other_result_cover),
            contentDescription = "",
            modifier = Modifier
                .size(152.dp, 135.dp)
                .align(Alignment.TopEnd)
        )

        // Question clicks are routed to onCommentToggle with the screen's shared state. The column
        // itself never touches the input state.
        PelreVoOtherResultScrollColumn(
            otherProfile,
            myProfile,
            otherResult,
            myResult,
            { question, answer ->
                onCommentToggle(
                    hasOpenedInput,
                    showInput,
                    currentQuestion,
                    currentAnswer,
                    question,
                    answer
                )
            },
            onUnlockClick,
            scrollState,
        )

        // 页面顶部时标题栏透明，滚动后变为白底
        TitleBar(
            title = "",
            color = if (atTop) Color(0xFFFFFF) else Color(0xFFFFFFFF),
            leftResource = if (atTop) R.drawable.back_white else R.drawable.back_black_no_trans,
            onClick = {
                backAndStopEditing(onBackClick, showInput)
            }
        )

        // Declared last, so the input draws above everything else at the bottom. Its text comes
        // from the draft for the current question, or an empty string if there is none.
        commentInput(
            Modifier.align(Alignment.BottomCenter),
            showInput.value,
            otherProfile,
            keyboardController,
            answers[currentQuestion.value] ?: "",
            { text ->
                updateAnswer(answers, currentQuestion, text)
            },
            { comment ->
                submitComment(
                    onCommentClick,
                    answers,
                    currentQuestion,
                    currentAnswer,
                    showInput,
                    comment
                )
            }
        )
    }
}

/**
 * Draws a 48dp two-tab header. A highlight image covers the selected side, and each half shows an
 * avatar and a label. The right half gets content and click handling only when pelreVoDone is
 * true.
 */
@Composable
private fun TwoTabSwitcher(
    selectedTab: Int,
    onTabSwitch: (Int) -> Unit,
    mainName: String?,
    mainAvatar: Int,
    myName: String?,
    myAvatar: Int,
    pelreVoDone: Boolean,
    modifier: Modifier = Modifier
) {
    BoxWithConstraints(modifier = modifier.height(48.dp)) {
        // Each highlight image is 60% of the available width, so it reaches past the middle. For
        // example, a 300dp width gives a 180dp highlight.
        val radius = maxWidth * 0.6f

        // The grey strip is inset 3dp from the top, so the taller highlight image stands above it.
        Spacer(
            modifier = Modifier
                .padding(top = 3.dp)
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp))
                .background(Color(0xFFEAEAF0))
        )

        // When the viewer's result is unavailable, the left highlight is drawn even if selectedTab
        // is still 1. This matches the fallback to otherResult in the scroll column.
        if (!pelreVoDone || selectedTab == 0) {
            Image(
                painter = painterResource(id = R.drawable.love_test_tab_selected_left),
                modifier = Modifier.width(radius),
                contentScale = ContentScale.FillBounds,
                contentDescription = null
            )
        } else {
            // The right highlight is aligned to the end edge, so it grows leftward from the right
            // side.
            Image(
                painter = painterResource(id = R.drawable.love_test_tab_selected_right),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .width(radius),
                contentScale = ContentScale.FillBounds,
                contentDescription = null
            )
        }

        Row(Modifier.fillMaxSize()) {
            // The two halves share the row equally through weight 1f. Each one fills the height,
            // so the whole half is the click target.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .onClick { onTabSwitch(0) },
                contentAlignment = Alignment.Center
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TabAvatar(
                        Modifier,
                        mainName,
                        mainAvatar
                    )

                    Text(
                        text = "的恋爱画像",
                        modifier = Modifier.padding(start = 5.dp),
                        style = titleStyle13Bold(),
                        color = getColor(R.color.text_subtitle)
                    )
                }
            }

            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .then(
                        if (pelreVoDone) {
                            // The second tab accepts clicks only when pelreVoDone; otherwise it
                            // stays empty and inert.
                            Modifier.onClick { onTabSwitch(1) }
                        } else {
                            Modifier
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // When not done, the right half has no content, so only the grey strip shows
                // there.
                if (pelreVoDone) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TabAvatar(
                            Modifier,
                            myName,
                            myAvatar,
                        )

                        Text(
                            text = "的恋爱画像",
                            modifier = Modifier.padding(start = 5.dp),
                            style = titleStyle13Bold(),
                            color = getColor(R.color.text_subtitle)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a 20dp circular avatar through AvatarImage, with the circle clip applied after the size.
 */
@Composable
private fun TabAvatar(modifier: Modifier, name: String?, avatar: Int) {
    AvatarImage(
        modifier
            .size(20.dp)
            .clip(CircleShape),
        name,
        avatar
    )
}
