/*
 * Renders a paged questionnaire: a page counter with a close button on top, one swipeable page of
 * lettered options per question, and a bottom bar with previous, next and submit actions. The view
 * model holds the questions and the answers, while the pager state holds the current page. Tapping
 * an option records it and, except on the last page, animates to the next page. Whether Next or
 * submit shows is worked out from the current page's answer on each recomposition, and Next
 * appears only after a 500 ms delay.
 */
package com.zendator.galnoto.screen.pelrevo

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ext.getColor
import com.zendator.core.ext.shadowWithColor
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.core.ext.onClickWithRipple
import com.zendator.galnoto.core.ext.onClickWithScale
import com.zendator.galnoto.data.bean.pelrevo.PelreVoQuestionBean
import com.zendator.galnoto.screen.base.BaseText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * initialPage must be a valid index into viewModel.questions. back is wired to the close icon, and
 * submit is wired to the button that appears only on an answered last page.
 */
@Composable
fun PelreVoQuestionScreen(viewModel: PelreVoQuestionsViewModel, initialPage: Int, back:() ->Unit,submit:() ->Unit) {
    val scope = rememberCoroutineScope()
    val questions = viewModel.questions
    val chooseVersion = viewModel.chooseVersion
    val state = rememberPagerState(initialPage = initialPage) {
        questions.size
    }

    val currentPage by remember{
        derivedStateOf {
            state.currentPage
        }
    }
    // questions must not be empty, because the current page is indexed unconditionally.
    val bean = questions[currentPage]
    // Answers are stored 1-based in the view model, so 0 means unanswered. For example, picking
    // the third option stores 3, which passes the > 0 test. A question also counts as answered
    // only while chooseVersion.intValue is at least 0.
    val isAnswered = chooseVersion.intValue >= 0 && viewModel.getChooseIndex(bean) > 0

    // At most one of these two can be true for a page. With 10 questions, an answered page 9 gives
    // isSubmission, and an answered page 4 gives targetShowNext.
    val isSubmission = currentPage == questions.size -1 && isAnswered
    val targetShowNext = currentPage < questions.size -1 && isAnswered

    var showNext by remember { mutableStateOf(false) }
    // Hiding happens at once and showing waits 500 ms. The effect restarts when the key changes,
    // which cancels a pending delay. If answering a page auto-advances to an unanswered page
    // before the delay ends, the target turns false and Next never appears.
    LaunchedEffect(targetShowNext) {
        // 在协程作用域中添加延迟
        if (targetShowNext) {
            delay(500) // 延迟500毫秒
        }
        showNext = targetShowNext
    }

    Scaffold(
        modifier = Modifier
            .background(R.color.activityBgLight.getColor())
            .windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = {
            TopBar(state, questions.size, back)
        },
        bottomBar = {
            BottomBar(state.currentPage > 0,
                      showNext,
                      isSubmission,
                      { state.gotoPreviousQuestion(scope)},
                      { state.gotoNextQuestion(scope)},
                      {submit()})
        }
    ) { innerPadding ->
        HorizontalPager(state = state, modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()) {
            // Two pages can be composed at once during a swipe, so each page reads its question by
            // its own page index rather than using bean.
            val question = questions[it]
            // This turns the stored 1-based answer into a 0-based option index. An unanswered
            // question gives -1, which matches no option.
            val selectedIndex = viewModel.getChooseIndex(question) -1
            // The callback index is 0-based and is stored plus one. There is no auto-advance on
            // the last page, where submit takes over.
            QuestionCard(question, selectedIndex) { qt, index ->
                viewModel.updateChooseIndex(qt,index + 1)
                if (state.currentPage < questions.size - 1) {
                    state.gotoNextQuestion(scope)
                }
            }
        }
    }

}

/**
 * The page is read inside the coroutine, so the target is the page after the one current when it
 * runs. Callers invoke it only below the last page.
 */
private fun PagerState.gotoNextQuestion(scope: CoroutineScope) {
    scope.launch {
        animateScrollToPage(currentPage + 1)
    }
}

private fun PagerState.gotoPreviousQuestion(scope: CoroutineScope) {
    scope.launch {
        animateScrollToPage(currentPage -1 )
    }
}

/**
 * selectedIndex is 0-based, and -1 highlights nothing. onSelect receives the question and the
 * tapped option's 0-based index.
 */
@Composable
private fun QuestionCard(qt:PelreVoQuestionBean, selectedIndex:Int ,onSelect:( PelreVoQuestionBean, Int) ->Unit) {
    val scrollerState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollerState),
        verticalArrangement = Arrangement.Top,
    ) {
        BaseText(qt.question,
                 Modifier
                     .padding(horizontal = 47.5.dp)
                     .padding(
                         top = 37.dp
                     )
                     .fillMaxWidth(),
                 titleStyle16Bold().copy(fontWeight = FontWeight.SemiBold),
                 textAlign = TextAlign.Center,
                 color = Color(0xFFD4EFFF),
                 10.dp)
        qt.options.forEachIndexed() { index, option ->
            QuestionOption(option,index, index == selectedIndex) {
                onSelect(qt, index)
            }
        }
    }
}

@Composable
private fun QuestionOption(option:String, index:Int, isSelected:Boolean, onClick:() ->Unit ) {
    // The Box stacks its children from the top-start: first the card with its ledge, then the
    // letter badge drawn over the card's corner. The first option gets a larger gap below the
    // question.
    Box(
        modifier = Modifier
            .padding(horizontal = 32.5.dp)
            .padding(top = if (index == 0) 30.dp else 14.dp)
            .onClickWithScale(onClick = onClick)
    ) {
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        if (isSelected) Color(0xFFE1DAFF)
                        else R.color.mainWhite.getColor()
                    )
                    .border(5.dp, Color(0xFFAC9AFF))
                    .padding(horizontal = 30.dp, vertical = 16.dp)
            ) {
                Text(
                    text = option,
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = if (isSelected) Color(0xFF9581F2)
                    else R.color.text_subtitle.getColor(),
                    style = titleStyle14()
                )
            }
            // This is a 5 dp strip under the card, inset 5 dp on each side.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp)
                    .height(5.dp)
                    .background(Color(0xFFEDE5FD))
            )
        }
        // Letter badge drawn over the top-start corner of the option
        Box(
            modifier = Modifier
                .size(25.dp)
                .background(R.color.mainWhite.getColor())
        ) {
            // The end and bottom padding leave a 5 dp white edge of the outer 25 dp box on the
            // square's right and bottom.
            Box(
                modifier = Modifier
                    .padding(end = 5.dp, bottom = 5.dp)
                    .fillMaxSize()
                    .background(
                        when (index) {
                            // Indices 0 to 3 each get their own colour, and every later option
                            // shares the else colour.
                            0 -> Color(0xFFABE0FF)
                            1 -> Color(0xFFAC9AFF)
                            2 -> Color(0xFFFFD286)
                            3 -> Color(0xFFC686FF)
                            else -> Color(0xFF9286FF)
                        }
                    )
            ) {
                // Adding an Int to a Char gives the letter at that offset, and appending "" turns
                // it into a String, so index 2 shows "C".
                Text(
                    text = 'A' + index + "",
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = Color.White,
                    style = titleStyle12()
                )
            }
        }
    }

}

@Composable
private fun TopBar(state:PagerState,totalCount:Int, back: () -> Unit) {
    Row {
        // The counter is 1-based, so page index 2 of 10 shows 3, the divider icon, then 10.
        Text(text = (state.currentPage+1).toString(), color = R.color.text_subtitle.getColor(), modifier = Modifier.padding(start = 44.dp).align(Alignment.CenterVertically), style = titleStyle14())
        Image(painter = painterResource(R.drawable.ic_love_test_question_no_split), contentDescription = "", modifier = Modifier
            .padding(start = 2.dp)
            .size(12.dp)
            .align(Alignment.CenterVertically))
        Text(text = totalCount.toString(), color = R.color.text_subtitle.getColor(),  modifier = Modifier.padding(start = 2.dp).align(Alignment.CenterVertically),style = titleStyle14())
        Spacer(modifier = Modifier.weight(1f))

        // Padding placed before the click modifier lies outside the touch target, and padding
        // after it enlarges the target. The 20 dp icon therefore gets a 44 dp tappable square, 16
        // dp from the edge.
        Image(
            painterResource(R.drawable.close_black),
            null,
            modifier = Modifier
                .padding(end = 16.dp)
                .onClickWithRipple(rippleColor = R.color.pressColor.getColor(), onClick = back)
                .padding(12.dp)
                .size(20.dp)
                .alpha(0.6f)
        )
    }
}

/**
 * The weighted spacer keeps Next or submit at the end even when Previous is hidden.
 */
@Composable
private fun BottomBar(showPreviousBtn:Boolean, showNextBtn:Boolean,submission: Boolean,
              previous:() -> Unit,
              next:() -> Unit,
              submit:() -> Unit) {
    Row(modifier = Modifier.padding(top = 16.dp,bottom = 40.dp),
        verticalAlignment = Alignment.CenterVertically) {
        if (showPreviousBtn) {
            Row(modifier = Modifier.padding(start = 37.5.dp).onClickWithScale(onClick = previous)
                .background(color = R.color.mainWhite.getColor(), shape = RoundedCornerShape(50))
                .border(0.5.dp,Color(0xFFF2F2F8), shape = RoundedCornerShape(50))
                .padding(start = 10.dp,end = 16.dp, top = 6.dp, bottom = 6.dp)) {
                Image(painter = painterResource(R.drawable.ic_love_test_question_previous), contentDescription = "", modifier = Modifier.size(12.dp).align(Alignment.CenterVertically))
                Text(text = "上一题", color = R.color.text_subtitle.getColor(), modifier = Modifier.padding(start = 2.dp).align(Alignment.CenterVertically),style = titleStyle14())
            }
        }

        Spacer(modifier = Modifier.weight(1f))

        if (showNextBtn) {
            Row(modifier = Modifier.padding(end = 37.5.dp).onClickWithScale(onClick = next)
                .background(color = R.color.mainWhite.getColor(), shape = RoundedCornerShape(50))
                .border(0.5.dp,Color(0xFFF2F2F8), shape = RoundedCornerShape(50))
                .padding(start = 16.dp,end = 10.dp, top = 6.dp, bottom = 6.dp)) {
                Text(text = "下一题", color = R.color.text_subtitle.getColor(), modifier = Modifier.align(Alignment.CenterVertically),style = titleStyle14())
                Image(painter = painterResource(R.drawable.ic_love_test_question_next), contentDescription = "", modifier = Modifier.padding(start = 2.dp).size(12.dp).align(Alignment.CenterVertically))
            }
        } else {
            // Submit is considered only while Next is hidden, so the two never show together.
            if (submission) {
                Box(modifier = Modifier
                    .padding(end = 32.5.dp)
                    .onClickWithScale(onClick = submit)
                    .shadowWithColor(20.dp, 360.dp, Color(0xFFE6DAFF))
                    .background(color = Color(0xFF8D6AFA),shape = RoundedCornerShape(360.dp))
                    .border(
                        width = 4.dp,
                        color = Color(0xFF7659D2),
                        shape = RoundedCornerShape(360.dp)
                    )) {
                    Text(
                        text = "完成测试，查看结果",
                        modifier = Modifier.align(Alignment.Center).padding(horizontal = 16.dp, vertical = 14.dp),
                        color = R.color.mainWhite.getColor(),style = titleStyle14())
                }
            }
        }
    }
}
