/*
 * Renders a screen comparing another user's relationship-test result with the viewer's own.
 * OtherPelreVoScreenAB owns the screen state: the scroll position, whether the comment input is
 * open, which question is being commented on, and unsent drafts for each question. It passes
 * callbacks down to PelreVoOtherResultScrollColumn. That column lays out the avatars, a match
 * label, the radar card, a two-tab result view and the question-detail card. TwoTabSwitcher and
 * TabAvatar draw the tab header, and the right tab is enabled only when a finished self result
 * exists.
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.pelrevo.result.widget.PelreVoOtherAvatar
import com.zendator.galnoto.pelrevo.result.widget.PelreVoOtherCommentInput
import com.zendator.galnoto.pelrevo.result.widget.PelreVoOtherQuestionDetailCard
import com.zendator.galnoto.pelrevo.result.widget.PelreVoOtherRadarCard
import com.zendator.galnoto.pelrevo.result.widget.PelreVoOtherTestResultAnalysis
import com.zendator.galnoto.pelrevo.result.widget.PelreVoOtherTestResultAvatar

/**
 * Builds the scrolling body. maleInfo is read as (avatar, name, gender) and femaleInfo as (avatar,
 * gender). The caller owns scrollState, so scrolling here also drives the title bar and the
 * keyboard handling in OtherPelreVoScreenAB. Only tabIndex is kept locally.
 */
@Composable
private fun PelreVoOtherResultScrollColumn(
    maleInfo: Triple<String, String, Int>,
    femaleInfo: Pair<String, Int>,
    testResult: PelreVoResultBean,
    selfTestResult: PelreVoResultBean?,
    showQuestionDetailInput: (String, String) -> Unit,
    showSelfTestQuestionDetail: () -> Unit,
    scrollState: ScrollState
) {
    val avatar0 = maleInfo.first
    val name0 = maleInfo.second
    val genderId0 = maleInfo.third
    // 页面内容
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
            // 头像
            Box(contentAlignment = Alignment.TopStart) {
                // The second avatar is inset 38dp from the start inside the same Box, so the two
                // 48dp avatars overlap by 10dp.
                PelreVoOtherAvatar(modifier = Modifier, url = avatar0, genderId = genderId0, size = 48.dp)
                PelreVoOtherAvatar(modifier = Modifier.padding(start = 38.dp), url = femaleInfo.first, genderId = femaleInfo.second, size = 48.dp)
            }
            // 匹配度
            Row(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "你们的恋爱三观同频度：",
                    color = Color(0XFFFFFFFF),
                    style = titleStyle13Bold()
                )
                // Takes the sixth entry of samePer as the match score and maps it to a label by
                // falling thresholds. For example, the preview's samePer of (20, 100, 20, 20, 20,
                // 20) gives 20, which falls to the else label. A score of exactly 60 hits the
                // second branch. A null samePer shows the question-mark placeholder.
                val desc = testResult.samePer?.let { it[5] }?.let { score ->
                    when {
                        score >= 80 -> "灵魂相契"
                        score >= 60 -> "心意相通"
                        score >= 40 -> "投缘意会"
                        else -> "各有所补"
                    }
                } ?: "？？？？"
                Text(
                    text = desc,
                    color = Color(0XFFFF9B9B),
                    style = titleStyle13Bold()
                )
            }
        }
        Spacer(modifier = Modifier.height(3.dp))
        // 核心雷达
        PelreVoOtherRadarCard(testResult, showSelfTestQuestionDetail)
        // 测试结果
        Column(
            modifier = Modifier
                .padding(12.dp)
                .padding(horizontal = 2.dp)
        ) {
            // 当前选中的标签
            var tabIndex by remember { mutableIntStateOf(0) }
            // The viewer's own tab is offered only when the other result is marked done and a self
            // result was supplied.
            val showSelfTestResult = testResult.done && null != selfTestResult
            // If the self tab becomes unavailable while it is selected, the selection is reset to
            // the first tab, so the header highlight never points at a disabled tab.
            LaunchedEffect(showSelfTestResult, selfTestResult) {
                if (!showSelfTestResult && tabIndex != 0) {
                    tabIndex = 0
                }
            }
            // This line also falls back to testResult when selfTestResult is null. That keeps
            // result non-null even during the composition before the LaunchedEffect above has
            // reset tabIndex.
            val result = if (tabIndex == 0 || null == selfTestResult) testResult else selfTestResult

            TwoTabSwitcher(
                selectedIndex = tabIndex,
                onTabSelected = { tabIndex = it },
                leftAvatar = avatar0,
                leftGender = genderId0,
                rightAvatar = femaleInfo.first,
                rightGender = femaleInfo.second,
                enableSelfTab = showSelfTestResult,
                modifier = Modifier
                    .padding(top = 3.dp)
                    .fillMaxWidth()
            )
            // 用户的测试结果
            Column(
                modifier = Modifier
                    .background(
                        Color(0XFFFFFFFF),
                        RoundedCornerShape(0.dp, 0.dp, 25.dp, 25.dp)
                    )
            ) {
                // Both widgets receive the same selected result, so switching tabs swaps the
                // avatar block and the analysis together.
                PelreVoOtherTestResultAvatar(result)
                PelreVoOtherTestResultAnalysis(result)
            }
        }
        // 问答详情
        PelreVoOtherQuestionDetailCard(
            tr = testResult,
            nameList = listOf(maleInfo.first ?: "", femaleInfo.first ?: ""),
            title = "问答详情对比：",
            detailClick = showQuestionDetailInput,
            selfResultDetailClick = showSelfTestQuestionDetail
        )
        // 底部可以滑动距离
        Spacer(modifier = Modifier.height(60.dp))
    }
}

/**
 * Hosts the result column, the title bar and the comment input in one Box. It coordinates the
 * input's visibility with the soft keyboard. Comment text is reported through onCommentClick as
 * (question, answer, text). Drafts stay in memory per question until they are submitted.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OtherPelreVoScreenAB(
    otherProfile: Triple<String, String, Int>,
    myProfile: Pair<String, Int>,
    otherResult: PelreVoResultBean,
    selfTestResult: PelreVoResultBean? = null,
    onCommentClick: (String, String, String) -> Unit,
    onUnlockClick: () -> Unit,
    onBackClick: () -> Unit,
    statusBarLightMode: (Boolean) -> Unit,
) {
    // Becomes true the first time a question's input is opened. Until then, IME visibility is
    // ignored when computing wasKeyboardVisible.
    val isScrolledState = remember { mutableStateOf(false) }
    val isScrolled = isScrolledState.value
    val keyboard = LocalSoftwareKeyboardController.current
    // WindowInsets.isImeVisible requires the ExperimentalLayoutApi opt-in declared above.
    val wasKeyboardVisible = isScrolled && WindowInsets.isImeVisible
    // Because the remember is keyed on wasKeyboardVisible, a fresh state holding the new value
    // replaces the old one whenever the key flips. Here is how that plays out. A tap sets this
    // state to true while the key is still false. When the IME then appears, the key becomes true
    // and a new true state is created. When the IME is later dismissed by any means, the key
    // becomes false and the input is closed.
    val savedKeyboardVisible = remember(wasKeyboardVisible) { mutableStateOf(wasKeyboardVisible) }
    val scrollState = rememberScrollState()
    // Reading scrollState.value here makes this composable recompose as the offset changes.
    // statusBarLightMode is therefore invoked on each such recomposition with whether the content
    // sits at offset 0.
    val isTop = scrollState.value == 0
    statusBarLightMode(isTop)

    // 评语
    val commentMap = remember { mutableStateMapOf<String, String>() }
    // Despite its name, this holds the answer passed from the question card. It is forwarded as
    // the second argument of onCommentClick.
    val commentNameState = remember { mutableStateOf("") }
    val commentQuestionState = remember { mutableStateOf("") }

    // 滚动时收起键盘和输入框
    LaunchedEffect(scrollState) {
        // Watches only the start of scroll gestures. Each time one begins, the keyboard is hidden
        // and the input flag is cleared.
        snapshotFlow { scrollState.isScrollInProgress }
            .collect { scrolling ->
                if (scrolling) {
                    keyboard?.hide()
                    savedKeyboardVisible.value = false
                }
            }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0XFF7157B6))
            .onClick {
                // A tap on the background area closes the input without touching the draft.
                savedKeyboardVisible.value = false
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The decorative cover image is drawn before the scroll column, so the scrolling content
        // paints over it.
        Image(
            painter = painterResource(R.drawable.ic_love_test_other_result_cover),
            contentDescription = "",
            modifier = Modifier
                .size(152.dp, 135.dp)
                .align(Alignment.TopEnd)
        )
        // 滚动区域
        PelreVoOtherResultScrollColumn(
            maleInfo = otherProfile,
            femaleInfo = myProfile,
            testResult = otherResult,
            selfTestResult = selfTestResult,
            showQuestionDetailInput = { question, answer ->
                // 标记已打开过输入框
                if (!isScrolledState.value) isScrolledState.value = true
                // 已显示则收起，否则记录问题并显示
                if (savedKeyboardVisible.value) {
                    // A second tap while the input is open only closes it. The question currently
                    // held stays unchanged.
                    savedKeyboardVisible.value = false
                } else {
                    // Records which question and answer the next submission belongs to before
                    // opening the input. Opening it lets the keyboard appear, which then drives
                    // the keyed state above.
                    commentQuestionState.value = question
                    commentNameState.value = answer
                    savedKeyboardVisible.value = true
                }
            },
            showSelfTestQuestionDetail = onUnlockClick,
            scrollState = scrollState
        )
        // 标题栏
        val bgColor = if (isTop) Color(0x00FFFFFF) else Color(0XFFFFFFFF)
        // The title bar is transparent with a white icon at the very top, and opaque white with a
        // black icon once scrolled. Together with statusBarLightMode, this keeps the icons
        // readable on either background.
        val iconRes = if (isTop) R.drawable.back_white else R.drawable.back_black_no_trans
        TitleBar(title = "", leftResource = iconRes, color = bgColor, onClick = {
            savedKeyboardVisible.value = false
            onBackClick()
        })
        // 评论输入框
        PelreVoOtherCommentInput(
            modifier = Modifier.align(Alignment.BottomCenter),
            isKeyboardVisible = savedKeyboardVisible.value,
            maleInfo = otherProfile,
            keyboardController = keyboard,
            comment = commentMap[commentQuestionState.value] ?: "",
            onCommentChanged = { txt ->
                if (commentQuestionState.value.isNotEmpty()) {
                    // Edits are stored only while a question is selected. Before any question has
                    // been tapped, the key is empty and typing is not saved.
                    commentMap[commentQuestionState.value] = txt
                }
            },
            onCommentSubmit = {
                onCommentClick(commentQuestionState.value, commentNameState.value, it)
                // 清空输入
                commentMap.remove(commentQuestionState.value)
                // 隐藏键盘
                savedKeyboardVisible.value = false
            }
        )

    }
}

/**
 * Draws a 48dp tab header. A pill image 60% as wide as the header marks the selected side over a
 * grey, top-rounded background. Each half has equal weight, and the right half responds to taps
 * only when enableSelfTab is true.
 */
@Composable
private fun TwoTabSwitcher(
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    leftAvatar: String,
    leftGender: Int,
    rightAvatar: String,
    rightGender: Int,
    enableSelfTab: Boolean,
    modifier: Modifier = Modifier
) {
    // BoxWithConstraints exposes maxWidth so the highlight can be sized from the header width. For
    // example, a 300dp header gives a 180dp highlight, which overlaps into the other half by 30dp.
    BoxWithConstraints(modifier = modifier.height(48.dp)) {
        // 选中背景占总宽度的 60%
        val selectedWidth = maxWidth * 0.6f
        // The grey background is offset 3dp from the top. The highlight images are not offset, so
        // they can rise above the grey strip.
        Spacer(
            modifier = Modifier
                .padding(top = 3.dp)
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp))
                .background(Color(0XFFEAEAF0))
        )
        // The right highlight needs both the enabled flag and a non-zero index. Otherwise the left
        // highlight is shown, even if selectedIndex is stale.
        if (enableSelfTab && selectedIndex != 0) {
            Image(
                painter = painterResource(R.drawable.love_test_tab_selected_right),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .width(selectedWidth),
                contentScale = ContentScale.FillBounds
            )
        } else {
            // No align modifier is set, so this image takes the Box's default top-start position.
            Image(
                painter = painterResource(R.drawable.love_test_tab_selected_left),
                contentDescription = null,
                modifier = Modifier.width(selectedWidth),
                contentScale = ContentScale.FillBounds
            )
        }
        // The two halves split the full width evenly, regardless of where the 60% highlight sits.
        Row(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .onClick { onTabSelected(0) },
                contentAlignment = Alignment.Center
            ) {
                // Each half centres the avatar and its label together as one row.
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The left tab always uses the first profile's avatar and gender.
                    TabAvatar(Modifier, leftAvatar, leftGender)
                    Text(
                        text = "的恋爱画像",
                        modifier = Modifier.padding(start = 5.dp),
                        color = getColor(R.color.text_subtitle),
                        style = titleStyle13Bold()
                    )
                }
            }
            // 右侧标签仅在可查看自己的结果时可点击
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .then(if (enableSelfTab) Modifier.onClick { onTabSelected(1) } else Modifier),
                contentAlignment = Alignment.Center
            ) {
                // When the self tab is disabled, the right half is left empty but still keeps its
                // weight, so the left label stays in the left half.
                if (enableSelfTab) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The right tab uses the second profile's avatar and gender.
                        TabAvatar(Modifier, rightAvatar, rightGender)
                        Text(
                            text = "的恋爱画像",
                            modifier = Modifier.padding(start = 5.dp),
                            color = getColor(R.color.text_subtitle),
                            style = titleStyle13Bold()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a 20dp circular avatar. It loads url over the network when that is non-empty, and
 * otherwise chooses a default drawable by gender.
 */
@Composable
private fun TabAvatar(modifier: Modifier, url: String?, gender: Int) {
    // 无头像时按性别显示默认图
    val painter = if (!url.isNullOrEmpty()) {
        // netImagePainter is used only for a non-null, non-empty url.
        netImagePainter(url)
    } else if (gender == 0) {
        // Gender 0 selects the male placeholder, and every other value falls to the female one.
        painterResource(R.drawable.photo_empty_male)
    } else {
        painterResource(R.drawable.photo_empty_female)
    }
    // Crop scaling fills the circle without distortion, whatever the source image's aspect ratio.
    Image(
        painter = painter,
        contentDescription = "",
        modifier = modifier
            .size(20.dp)
            .clip(CircleShape),
        contentScale = ContentScale.Crop
    )
}

/**
 * The tall preview height lets the whole scroll column render without scrolling.
 */
@Preview(heightDp = 1300)
@Composable
private fun Preview() {
    // An empty avatar string makes TabAvatar fall back to the gender placeholders in the preview.
    val maleInfo = Triple<String, String, Int>("", "钵钵鸡", 0)
    val femaleInfo = Pair<String, Int>("", 1)
    // done is true and a self result is passed, so the preview shows the self tab enabled.
    val testResult = PelreVoResultBean(
        starSign = listOf(0, 2),
        animal = listOf(1, 1),
        done = true,
        topTag = listOf(2, 2, 2, 2),
        topType = "money",
        anim = 1,
        sign = listOf(1, 1, 1, 1),
        animalTags = listOf("自驱永动", "有条不紊"),
        totalPer = 6,
        money = 0,
        partyTag = listOf(2, 2, 2, 2),
        partyTitle = listOf("长期主义", "同担风雨"),
        trinityPer = listOf(-70, 70, -50),
        questions = listOf(2, 2, 2, 2, 2, 2, 2),
        sync = 20,
        samePer = listOf(20, 100, 20, 20, 20, 20),
        topSame = "life",
        answer = 3,
        sameWords = null,
        party = listOf(1, 1, 1, 1, 1),
        partyTags = listOf("积极乐天", "开放松弛")
    )
    // This sample has a samePer list too, but only testResult's samePer feeds the match label.
    val selfTestResult = PelreVoResultBean(
        starSign = listOf(1),
        animal = listOf(0),
        done = true,
        topTag = listOf(1, 1, 1, 1),
        topType = "value",
        anim = 2,
        sign = listOf(2, 2, 2, 2),
        animalTags = listOf("示例甲", "示例乙"),
        totalPer = 3,
        money = 0,
        partyTag = listOf(1, 1, 1, 1),
        partyTitle = listOf("词A", "词B"),
        trinityPer = listOf(50, -30, 10),
        questions = listOf(1, 1, 1, 1, 1, 1, 1),
        sync = 10,
        samePer = listOf(30, 40, 50, 60, 70, 55),
        topSame = "money",
        answer = 2,
        sameWords = null,
        party = listOf(2, 2, 2, 2, 2),
        partyTags = listOf("词C", "词D")
    )
    // Every callback is a no-op, so tapping in the preview changes only local state, such as the
    // tab or the input flag.
    OtherPelreVoScreenAB(
        otherProfile = maleInfo,
        myProfile = femaleInfo,
        onCommentClick = { _, _, _ -> },
        otherResult = testResult,
        selfTestResult = selfTestResult,
        statusBarLightMode = {},
        onBackClick = {},
        onUnlockClick = {},
    )
}
