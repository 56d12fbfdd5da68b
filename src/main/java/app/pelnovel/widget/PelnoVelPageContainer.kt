/*
 * Provides a full-screen shell for multi-step pages. A background Box centers the step content,
 * and AnimatedContent swaps it with a horizontal slide whenever the clamped page index changes.
 * The top bar (back icon and step indicator) and the caller's bottom bar stay fixed. Children are
 * drawn in order: content, top bar, bottom bar, so the later ones sit above the content.
 */
package app.pelnovel.widget

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R
import ui.navigation.TitleBarWithSlot

/**
 * 盲盒多步流程页的公共外壳：纯色背景 + 顶部返回按钮与步骤指示 + 底部动作（各页不同）。
 * 把"页面框架"统一，调用方只塞各自的内容和底部按钮。
 *
 * 用 AnimatedContent 给「步骤内容」加横向滑页（正向右来左去、反向反之），
 * 时长 260ms；顶部步骤指示、返回键、底部动作始终留在原位不动。
 */
@Composable
fun PelnoVelPageContainer(
    currentPage: Int,
    pageCount: Int,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    backIcon: Int = R.drawable.back_black,
    showBack: Boolean = true,
    bottomBar: @Composable BoxScope.() -> Unit,
    content: @Composable (Int) -> Unit,
) {
    // 纯色背景
    Box(
        modifier = modifier.fillMaxSize()
            .background(colorResource(R.color.activityBgLight)),
        contentAlignment = Alignment.Center
    ) {
        // Keeps the index inside 0..pageCount-1, e.g. currentPage 5 with pageCount 3 becomes 2.
        // The inner coerceAtLeast stops the upper bound going below zero when pageCount is 0,
        // since coerceIn throws if min exceeds max.
        val guardedPage = currentPage.coerceIn(0, (pageCount - 1).coerceAtLeast(0))
        // 步骤内容随 currentPage 横向滑动切换
        AnimatedContent(
            targetState = guardedPage,
            transitionSpec = { buildPageTransform() },
            label = "PelnoVelQuestionPageTransition"
        ) { page ->
            content(page)
        }
        // 顶部（返回键 + 步骤指示）固定不动，只有中间内容区滑动切换
        PelnoVelQuestionTopBar(
            currentStep = guardedPage + 1,
            totalSteps = pageCount,
            onBackClick = onBackClick,
            modifier = Modifier.align(Alignment.TopCenter),
            backIcon = backIcon,
            showBack = showBack,
        )
        // Runs in this Box's BoxScope, so the caller can align its own bar. Drawn last, it stays
        // above both the content and the top bar.
        bottomBar()
    }
}

/** 顶部标题栏：返回按钮 + 步骤指示。 */
@Composable
private fun PelnoVelQuestionTopBar(
    currentStep: Int,
    totalSteps: Int,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    backIcon: Int = R.drawable.back_black,
    showBack: Boolean = true,
) {
    // The title text is empty, so only the left icon and the right slot show anything.
    TitleBarWithSlot(
        title = "",
        modifier = modifier,
        backgroundColor = Color.White,
        leftIconRes = backIcon, rightContent = {
            if (showBack) {
                // showBack decides only whether the step indicator appears; backIcon and
                // onBackClick are passed to the title bar either way.
                Box(modifier = Modifier.padding(end = 35.dp), contentAlignment = Alignment.Center) {
                    // Steps are 1-based here, so page 0 shows as step 1 of totalSteps.
                    PelnoVelStepIndicator(currentPage = currentStep, totalPages = totalSteps)
                }
            }
        },
        onClick = onBackClick
    )
}

/**
 * Equal indexes count as backward, since only a strictly larger target is forward.
 */
private fun AnimatedContentTransitionScope<Int>.buildPageTransform(): ContentTransform {
    // isForward 时新页从右侧滑入、旧页向左滑出；否则方向相反
    val isForward = targetState > initialState
    // The lambdas receive the full width. Going forward (e.g. page 1 to 2), the new page starts
    // one width to the right and the old one leaves one width to the left. Both use 260ms, so they
    // finish together.
    return (slideInHorizontally(animationSpec = tween(260)) { if (isForward) it else -it } togetherWith
        slideOutHorizontally(animationSpec = tween(260)) { if (isForward) -it else it }).using(
        SizeTransform(clip = false) // 尺寸变化时不裁剪内容
    )
}
