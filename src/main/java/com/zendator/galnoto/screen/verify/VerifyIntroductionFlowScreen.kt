/*
 * Shows a paged introduction to verification steps: a top bar with an "index/total" counter, an
 * animated step indicator and a skip action, above a HorizontalPager whose pages each show a
 * title, a description, a bottom action card and a privacy note. The caller owns the current step:
 * the screen reports each newly shown step through onStepShow and moves the pager to page
 * currentStepIndex - 1 when that index changes. A single PagerState is created here and shared by
 * the pager and the indicator, so swipe offsets drive the indicator's scale and alpha
 * continuously. Both step pages reuse ContentArea and send their button click to the same
 * onPrimaryClick.
 */
package com.zendator.galnoto.screen.verify

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.theme.titleStyle28Bold
import com.zendator.core.widget.button.CenterInsideButton
import com.zendator.galnoto.composeui.R
import com.zendator.core.ui.R as CoreR
import kotlin.math.abs

/**
 * 认证介绍容器页，展示多步骤说明内容。
 * 功能：通过 HorizontalPager 展示不同类型的认证说明，提供跳过与进入认证的交互入口。
 * 参数：
 *  - `currentStep`：当前展示的认证类型。
 *  - `currentStepIndex`：当前步骤（从 1 开始）。
 *  - `totalSteps`：总步骤数。
 *  - `stepTypeList`：所有步骤类型列表，决定页面顺序。
 *  - `onSkipClick`：点击跳过按钮时回调。
 *  - `onPrimaryClick`：点击“认证”按钮时回调。
 *  - `onStepShow`：当前步骤对外曝光回调。
 * 使用案例：
 * ```kotlin
 * VerifyIntroductionFlowScreen(
 *     currentStep = VerifyFlowStepType.REAL,
 *     currentStepIndex = 1,
 *     totalSteps = 2,
 *     stepTypeList = listOf(VerifyFlowStepType.REAL, VerifyFlowStepType.EDUCATION),
 *     onSkipClick = { },
 *     onPrimaryClick = { },
 *     onStepShow = { }
 * )
 * ```
 */
@Composable
internal fun VerifyIntroductionFlowScreen(
    currentStep: VerifyFlowStepType, // 当前步骤类型
    currentStepIndex: Int, // 当前步骤位置
    totalSteps: Int, // 总步骤数
    stepTypeList: List<VerifyFlowStepType>, // 按顺序排列的步骤类型列表
    onSkipClick: () -> Unit, // 跳过回调
    onPrimaryClick: () -> Unit, // 当前步骤主按钮点击回调
    onStepShow: (VerifyFlowStepType) -> Unit // 步骤曝光回调
) {
    // Returning before any state is remembered means an empty list gets no pager, no top bar and
    // no exposure callback.
    if (stepTypeList.isEmpty()) return
    // 当前步骤变化时触发曝光回调。
    LaunchedEffect(currentStep) {
        // Keyed on currentStep, so this fires once per distinct step value: recomposing with the
        // same step does not fire again, but going back to an earlier step after another one does.
        onStepShow(currentStep)
    }
    // currentStepIndex is 1-based, so index 2 gives page 1; 0 or negative values are clamped to
    // page 0, while values above the list size are not clamped here.
    val initialPage = (currentStepIndex - 1).coerceAtLeast(0)
    // The remembered state uses initialPage only when it is first created; later index changes
    // reach the pager through the effect below, and the pageCount lambda reads the list size at
    // the time it is called.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { stepTypeList.size })

    // currentStepIndex 变化时将 pager 同步到对应页。
    LaunchedEffect(currentStepIndex) {
        // The guard skips the animation when the pager is already on the target page. For example,
        // index going from 1 to 2 while on page 0 animates to page 1. A user swipe does not change
        // currentStepIndex, so the counter can differ from the visible page until the caller
        // updates it.
        if (pagerState.currentPage != initialPage) {
            pagerState.animateScrollToPage(initialPage)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = getColor(CoreR.color.activityBgLight))
    ) {
        // The top bar gets the same pagerState as the pager, so the indicator follows the finger
        // during a swipe rather than only the settled index.
        VerifyTopBar(
            currentStepIndex = currentStepIndex,
            totalSteps = totalSteps,
            onSkipClick = onSkipClick,
            pagerState = pagerState,
            stepTypeList = stepTypeList,
        )

        // As the last child of the Column, the pager fills the height left under the top bar,
        // after a 32dp gap.
        HorizontalPager(
            modifier = Modifier
                .padding(top = 32.dp)
                .fillMaxSize(),
            state = pagerState
        ) { page ->
            when (stepTypeList.getOrNull(page)) {
                // Pages are chosen by their position in stepTypeList, not by currentStep, and
                // getOrNull turns an out-of-range page into the empty null branch.
                VerifyFlowStepType.REAL -> RealVerifyStep(
                    onClick = onPrimaryClick
                )

                VerifyFlowStepType.EDUCATION -> EducationVerifyStep(
                    onClick = onPrimaryClick
                )
                // 理论上不应该到这里
                null -> {}
            }
        }
    }
}

/**
 * 认证页顶部栏。
 * 功能：展示步骤信息及跳过按钮，并联动分页指示器。
 * 参数：
 *  - `currentStepIndex`：当前步骤。
 *  - `totalSteps`：步骤总数。
 *  - `onSkipClick`：跳过按钮回调。
 *  - `pagerState`：HorizontalPager 状态，用于驱动指示器。
 *  - `stepTypeList`：步骤类型列表，决定图标。
 * 使用案例：
 * ```kotlin
 * VerifyTopBar(
 *     currentStepIndex = 1,
 *     totalSteps = 2,
 *     onSkipClick = { },
 *     pagerState = state,
 *     stepTypeList = listOf(VerifyFlowStepType.REAL, VerifyFlowStepType.EDUCATION)
 * )
 * ```
 */
@Composable
private fun VerifyTopBar(
    currentStepIndex: Int, // 当前步骤索引
    totalSteps: Int, // 总步骤数量
    onSkipClick: () -> Unit, // 跳过按钮回调
    pagerState: PagerState, // 分页状态（用于指示器动画）
    stepTypeList: List<VerifyFlowStepType> // 步骤类型集合
) {
    val density = LocalDensity.current
    // Converts the top system-bar inset from pixels to dp, e.g. 72px at density 3.0 becomes 24dp,
    // so the title-bar-height box starts below that inset.
    val statusBarHeight = (WindowInsets.systemBars.getTop(density).toFloat() / density.density).dp
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        //状态栏区域以及步骤数量
        Box(
            modifier = Modifier
                .padding(top = statusBarHeight)
                .fillMaxWidth()
                .height(dimensionResource(CoreR.dimen.title_bar_height)),
            contentAlignment = Alignment.TopStart
        ) {
            // The counter sits at the vertical centre of the title-bar box, aligned to its end
            // edge with a 26dp margin.
            Row(
                modifier = Modifier
                    .padding(end = 26.dp)
                    .align(Alignment.CenterEnd),
                verticalAlignment = Alignment.Top,
            ) {
                // Together with the next Text this renders e.g. "1" followed by "/2", with the
                // total in the subtitle colour; the index is not checked against the total.
                Text(
                    modifier = Modifier,
                    text = currentStepIndex.toString(),
                    style = titleStyle13Bold(),
                )
                Text(
                    modifier = Modifier,
                    text = "/$totalSteps",
                    color = getColor(CoreR.color.text_subtitle),
                    style = titleStyle13Bold(),
                )
            }
        }
        // SpaceBetween puts the indicator at the start and the skip text at the end of the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp, top = 29.dp, end = 21.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icons are mapped in list order, so indicator cell i always belongs to pager page i.
            StepIndicator(
                pagerState = pagerState,
                imageResList = stepTypeList.map { it.toIndicatorImageRes() }
            )
            Text(
                modifier = Modifier
                    .padding(5.dp)
                    .onClick {
                        // Skipping only calls the callback; the pager and step state are left for
                        // the caller to change.
                        onSkipClick()
                    },
                text = stringResource(id = R.string.verify_flow_skip),
                color = getColor(CoreR.color.text_subtitle),
                style = titleStyle14(),
            )
        }
    }
}

/**
 * 底部行动卡片。
 * 功能：渲染提示文案与认证按钮，提供统一的点击处理。
 * 参数：
 *  - `title`：展示的提示文案。
 *  - `actionText`：按钮文字。
 *  - `onClick`：按钮回调。
 * 使用案例：
 * ```kotlin
 * BottomActionCard(title = "温馨提示", actionText = "认证", onClick = { })
 * ```
 */
@Composable
private fun BottomActionCard(
    title: String,
    actionText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied after fillMaxWidth but before the shadow and background, so
    // padding passed in (as ContentArea does) insets both the card and its 12dp/18dp offset
    // shadow.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .shadowWithColor(
                offsetX = 12.dp,
                offsetY = 18.dp,
                color = colorResource(id = R.color.dialog_bg_3)
            )
            .background(getColor(CoreR.color.mainWhite), shape = RoundedCornerShape(18.dp))
            .padding(32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            style = titleStyle16Bold()
        )
        // The purple pill background is drawn after the 24dp top padding, so that gap stays
        // transparent and only the area around the text gets the circle-shaped fill.
        CenterInsideButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .background(getColor(CoreR.color.main_new_purple), CircleShape)
                .padding(vertical = 12.dp)
                .onClick {
                    onClick()
                },
            text = actionText,
            textStyle = titleStyle14Bold(),
            color = colorResource(id = R.color.mainWhiteAlways)
        )
    }
}

/**
 * 内容区域模板。
 * 功能：展示标题、描述以及底部提示卡片的布局组合。
 * 参数：
 *  - `title`：主标题。
 *  - `description`：描述文字。
 *  - `tip`：提示卡片文案。
 *  - `action`：按钮文字。
 *  - `onClick`：按钮回调。
 * 使用案例：
 * ```kotlin
 * ContentArea(title = "认证", description = "...", tip = "...", action = "认证", onClick = { })
 * ```
 */
@Composable
private fun ContentArea(
    title: String, // 标题文本
    description: String, // 描述文本
    tip: String, // 提示语
    action: String, // 按钮文本
    onClick: () -> Unit // 按钮回调
) {
    // The Box layers two independent columns: the heading text anchored at the top and the action
    // block pinned to the bottom centre, 108dp above the bottom edge.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and description are separate Texts, with the description 8dp below, inside the
            // 40dp horizontal margin.
            Text(text = title, style = titleStyle28Bold())
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = description, style = titleStyle13()
            )
        }

        Column(
            modifier = Modifier
                .padding(bottom = 108.dp)
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The card uses a 20dp side margin, narrower than the 40dp used for the heading, with
            // 16dp before the privacy note.
            BottomActionCard(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
                title = tip,
                actionText = action,
                onClick = onClick
            )
            // The privacy note sits below the card in the same bottom column, at full width with
            // centred text.
            PrivacyTip()
        }
    }
}

/**
 * 学历认证说明页。
 * 功能：复用 ContentArea 模板展示学历认证说明，并提供认证按钮回调。
 * 参数：
 *  - `onClick`：主按钮点击回调。
 * 使用案例：
 * ```kotlin
 * EducationVerifyStep(onClick = { })
 * ```
 */
@Composable
private fun EducationVerifyStep(
    onClick: () -> Unit
) {
    // The two step pages differ only in their string resources; layout and click handling come
    // from ContentArea.
    ContentArea(
        title = stringResource(id = R.string.verify_flow_education_title),
        description = stringResource(id = R.string.verify_flow_education_desc),
        tip = stringResource(id = R.string.verify_flow_education_tip),
        action = stringResource(id = R.string.verify_flow_education_action),
        onClick = onClick,
    )
}


/**
 * 真人认证说明页。
 * 功能：复用 ContentArea 模板显示真人认证文案，保持与学历认证一致的交互。
 * 参数：
 *  - `onClick`：主按钮点击回调。
 * 使用案例：
 * ```kotlin
 * RealVerifyStep(onClick = { })
 * ```
 */
@Composable
private fun RealVerifyStep(
    onClick: () -> Unit
) {
    // Same template as the education page, filled with the real-person strings and the same click
    // callback.
    ContentArea(
        title = stringResource(id = R.string.verify_flow_real_title),
        description = stringResource(id = R.string.verify_flow_real_desc),
        tip = stringResource(id = R.string.verify_flow_real_tip),
        action = stringResource(id = R.string.verify_flow_real_action),
        onClick = onClick,
    )
}

/**
 * 隐私安全提示文本。
 * 功能：显示认证过程中的安全承诺。
 * 使用案例：
 * ```kotlin
 * PrivacyTip()
 * ```
 */
@Composable
private fun PrivacyTip() {
    // Full width with centred text, so the note stays centred under the card whatever its length.
    Text(
        text = stringResource(id = R.string.verify_introduction_info_security),
        modifier = Modifier.fillMaxWidth(),
        color = getColor(CoreR.color.text_subsidiary),
        style = titleStyle12(),
        textAlign = TextAlign.Center,
    )
}

/**
 * 步骤指示器容器。
 * 功能：根据 pager 状态计算每个圆点的缩放与透明度，方便呈现滚动动画。
 * 参数：
 *  - `pagerState`：分页状态。
 *  - `imageResList`：各步骤对应的指示图资源。
 * 使用案例：
 * ```kotlin
 * StepIndicator(
 *     pagerState = state,
 *     imageResList = listOf(R.drawable.verify_introduction_top_photo, R.drawable.verify_introduction_top_education)
 * )
 * ```
 */
@Composable
private fun StepIndicator(
    pagerState: PagerState,
    imageResList: List<Int>
) {
    // Fractional page position, e.g. currentPage 0 with offset 0.4 gives 0.4.
    val progress = pagerState.currentPage + pagerState.currentPageOffsetFraction
    Row(verticalAlignment = Alignment.CenterVertically) {
        imageResList.forEachIndexed { index, imageRes ->
            val offset = pagerState.currentPage - index + pagerState.currentPageOffsetFraction
            // Closeness in [0, 1]: in that example cell 0 gets 0.6 and cell 1 gets 0.4, and any
            // cell a full page or more away gets 0.
            val itemProgress = (1.toFloat() - abs(offset)).coerceIn(0f, 1f)
            // Cells strictly before the position use the title colour. At rest on page 1 (progress
            // 1.0), cell 0 is title-coloured and cell 1 weak; at rest on page 0 the current cell
            // is weak-coloured, but its dot is fully transparent there.
            val color = if (index < progress) {
                getColor(CoreR.color.text_title)
            } else {
                getColor(CoreR.color.text_weak)
            }
            StepIndicatorCell(
                progress = itemProgress,
                imageRes = imageRes,
                color = color
            )
        }
    }
}

/**
 * 单个步骤指示点。
 * 功能：负责渲染指示点背景与图标，并根据 progress 控制缩放和透明度。
 * 参数：
 *  - `progress`：当前指示点占比。
 *  - `imageRes`：指示器图标资源。
 *  - `color`：背景色。
 * 使用案例：
 * ```kotlin
 * StepIndicatorCell(progress = 0.4f, imageRes = R.drawable.verify_introduction_top_photo, color = Color.Black)
 * ```
 */
@Composable
private fun StepIndicatorCell(
    progress: Float,
    imageRes: Int,
    color: Color
) {
    // At progress 1 the icon is full size and opaque while the dot is transparent; at 0 the icon
    // shrinks to nothing and the dot is fully visible, so the two cross-fade.
    val scale = progress.coerceIn(0f, 1f)
    val alpha = (1.toFloat() - progress).coerceIn(0f, 1f)
    // The fixed 33dp cell keeps the row width constant while the icons scale.
    Box(
        modifier = Modifier.size(33.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(5.dp)
                .background(color = color.copy(alpha), shape = CircleShape)
        )
        // The icon is drawn over the 5dp dot in the same centred Box and has no content
        // description.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier
                .size(33.dp)
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                    // The icon's alpha follows the same value as its scale, so it fades in as it
                    // grows.
                    this.alpha = scale
                },
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * 将步骤类型映射为指示点图标。
 * 功能：为真人/学历认证提供对应的静态资源。
 * 参数：
 *  - `type`：步骤类型。
 * 使用案例：
 * ```kotlin
 * VerifyFlowStepType.REAL.toIndicatorImageRes()
 * ```
 */
@DrawableRes
private fun VerifyFlowStepType.toIndicatorImageRes(): Int {
    // Having no else branch, this when must cover every VerifyFlowStepType value, so a new type
    // needs an icon here before the code compiles.
    return when (this) {
        VerifyFlowStepType.REAL -> R.drawable.verify_introduction_top_photo
        VerifyFlowStepType.EDUCATION -> R.drawable.verify_introduction_top_education
    }
}

/**
 * Preview of the first step, with the pager starting on page 0 and the counter at "1/2".
 */
@Composable
@Preview(name = "真人认证步骤", showBackground = true)
private fun PreviewVerifyIntroductionFlowStep1() {
    val stepTypeList = listOf(VerifyFlowStepType.REAL, VerifyFlowStepType.EDUCATION)
    VerifyIntroductionFlowScreen(
        currentStep = VerifyFlowStepType.REAL,
        currentStepIndex = 1,
        totalSteps = stepTypeList.size,
        stepTypeList = stepTypeList,
        onSkipClick = {},
        onPrimaryClick = {},
        onStepShow = {},
    )
}

/**
 * Preview of the second step: currentStepIndex 2 makes the pager start on page 1, so the indicator
 * shows the education icon and a title-coloured dot for the first step.
 */
@Composable
@Preview(name = "学历认证步骤", showBackground = true)
private fun PreviewVerifyIntroductionFlowStep2() {
    val stepTypeList = listOf(VerifyFlowStepType.REAL, VerifyFlowStepType.EDUCATION)
    VerifyIntroductionFlowScreen(
        currentStep = VerifyFlowStepType.EDUCATION,
        currentStepIndex = 2,
        totalSteps = stepTypeList.size,
        stepTypeList = stepTypeList,
        onSkipClick = {},
        onPrimaryClick = {},
        onStepShow = {},
    )
}
