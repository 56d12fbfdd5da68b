/*
 * Draws a profile-score screen: an arc gauge with the numeric score, then either a completion card
 * when the score is 100 or up to three cards of improvement items taken from a RatingBean.
 * RatingScreen owns the scroll state and a one-shot flag that fades the gauge and the three cards
 * in one after another. Top and every TaskItem collect the same statusMap flow, where a true value
 * under a target key marks that item as being re-evaluated. Tapping an item passes its target
 * string to onJump only when the target is in supportedTargets; other targets show fallback text
 * and do nothing on tap.
 */
package com.zendator.galnoto.screen.rating

import com.zendator.core.theme.titleStyle10
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.ext.onClick
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.screen.base.TopBarView
import com.zendator.galnoto.screen.base.navigationBarHeight

import kotlinx.coroutines.flow.StateFlow


// Define a list of targets you support.
private val supportedTargets = listOf(
    "aim", "eduVeri", "education", "employer",
    "occupation", "relationship", "avatar", "face",
    "photoNum", "comment", "privaTra", "words"
)

/**
 * Entry composable for the screen. bean.score drives the gauge and the choice between the
 * completion card and the task cards. The score parameter is passed on as score_timestamp and
 * shown as the number of items still to improve. playAnimation decides whether the staggered
 * fade-in runs on first composition.
 */
@Composable
fun RatingScreen(
    playAnimation: Boolean,
    score: Int,
    bean: RatingBean,
    count: Int,
    statusMap: StateFlow<Map<String, Boolean>>,
    goBack: () -> Unit,
    onJump: (String) -> Unit,
) {

    val scrollState = rememberScrollState()
    // derivedStateOf makes readers recompose only when the value flips between zero and non-zero,
    // not on every scrolled pixel. When bean.score is 100 the scroll modifier is not attached, so
    // this stays false and the title stays transparent.
    val isScrolled = remember { derivedStateOf { scrollState.value > 0 } }

    // 动画状态
    val isAnimationPlayed = remember { mutableStateOf(!playAnimation) }

    // 在适当的时候触发动画
    LaunchedEffect(Unit) {
        // With playAnimation true the flag starts false, so every alpha below starts at 0;
        // flipping it here starts all four tweens. With playAnimation false the flag starts true,
        // the alphas are created already at 1, and nothing animates.
        if (!isAnimationPlayed.value) {
            // 在此处触发动画
            isAnimationPlayed.value = true
        }
    }

    // The bottom padding of navigationBarHeight() keeps content above the system navigation bar.
    // The top bar title is fully transparent white (alpha 00) until the content has scrolled.
    Scaffold(
        modifier = Modifier.padding(bottom = navigationBarHeight()),
        topBar = {
            TopBarView(
                title = "资料得分",
                onBack = { goBack() },
                textColor = if (isScrolled.value) Color.White else Color(0x00FFFFFF),
            )
        },
        containerColor = Color(0xFFF9F9FC)
    ) { innerPadding ->
        Box(
            modifier = (if (bean.score == 100) Modifier else Modifier.verticalScroll(scrollState))  // Enable scrolling when score is not 100.
                .fillMaxSize()
                .background(Color(0xFFF9F9FC))
        ) {
            // The Box stacks its children, so this image is drawn behind the Column. An aspect
            // ratio of 0.54347825 is width over height, so a 360dp-wide screen gives an image
            // about 662dp tall.
            Image(
                painter = painterResource(id = R.drawable.ic_rating_bg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.54347825f)
            )
            // The Box only skips scrolling when the score is 100. In that case the Column gets a
            // bounded height, which lets the weight(1f) on the completion card fill the space left
            // under Top.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = 15.dp)  // Consistent horizontal padding for items.
            ) {

                // All four animations are called on every composition in a fixed order, even when
                // a card's list is null, so their remembered state keeps its slot. Index 0 is Top;
                // 1, 2 and 3 are the basic, photo and advanced cards. The delays are 0, 500, 1000
                // and 1500 ms, each with a 500 ms fade, so the last card is fully opaque 2000 ms
                // after the flag flips.
                val itemsAlpha = listOf(
                    animateFloatAsState(
                        targetValue = if (isAnimationPlayed.value) 1f else 0f,
                        animationSpec = tween(durationMillis = 500),
                        label = "Top Element Fade In"
                    ).value,
                    animateFloatAsState(
                        targetValue = if (isAnimationPlayed.value) 1f else 0f,
                        animationSpec = tween(durationMillis = 500, delayMillis = 500),
                        label = "Base Info Card Fade In"
                    ).value,
                    animateFloatAsState(
                        targetValue = if (isAnimationPlayed.value) 1f else 0f,
                        animationSpec = tween(durationMillis = 500, delayMillis = 1000),
                        label = "Photo Info Card Fade In"
                    ).value,
                    animateFloatAsState(
                        targetValue = if (isAnimationPlayed.value) 1f else 0f,
                        animationSpec = tween(durationMillis = 500, delayMillis = 1500),
                        label = "Advanced Info Card Fade In"
                    ).value
                )
                // Display the top info card.
                Top(
                    score = bean.score,
                    score_timestamp = score,
                    statusMap = statusMap,
                    modifier = Modifier
                        .alpha(itemsAlpha[0])
                )

                // A full score replaces all task cards with a single completion card. Any score
                // below 100 shows only the cards whose lists are non-null.
                if (bean.score == 100) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .background(Color(0xFFFFFFFF), RoundedCornerShape(22.dp))
                    ) {
                        // The 140dp top padding places the illustration and message lower inside
                        // the white card instead of at its edge.
                        Column(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(top = 140.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_rating_done_bg),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(170.dp, 137.5f.dp)
                            )
                            Text(
                                text = "资料很详尽，要继续保持哦！",
                                color = Color(0xFF84848C),
                                style = titleStyle15Bold()
                            )
                        }
                    }
                } else {
                    // A null list skips the whole card, title included. An empty list still draws
                    // the card with only its title.
                    bean.baseInfo?.let {
                        TaskCard(
                            title = "基础信息",
                            list = it,
                            statusMap = statusMap,
                            onJump = onJump,
                            modifier = Modifier
                                .alpha(itemsAlpha[1])
                        )
                    }
                    bean.photoInfo?.let {
                        TaskCard(
                            title = "照片",
                            list = it,
                            statusMap = statusMap,
                            onJump = onJump,
                            modifier = Modifier
                                .alpha(itemsAlpha[2])
                        )
                    }
                    bean.advancedInfo?.let {
                        TaskCard(
                            title = "进阶信息",
                            list = it,
                            statusMap = statusMap,
                            onJump = onJump,
                            modifier = Modifier
                                .alpha(itemsAlpha[3])
                        )
                    }
                }
                // The spacer is the last child in both branches, so it also follows the completion
                // card.
                Spacer(modifier = Modifier.height(15.dp))  // This spacer provides space below the last item.
            }
        }
    }
}

/**
 * progress maps linearly onto the 240° arc. It is not clamped here, so callers must keep it within
 * 0 to 1.
 */
@Composable
private fun CircularProgressBar(
    progress: Float,  // 值在0到1之间
    modifier: Modifier = Modifier
) {
    Canvas(
        modifier = modifier.size(167.dp)  // 167正好是圆弧的直径
    ) {
        val lineWidth = 11.dp.toPx()
        // Compose measures angles clockwise from 3 o'clock. Starting at -210° puts the start at
        // the lower left, and a 240° sweep ends at -210 + 240 = 30° on the lower right, leaving a
        // 120° gap at the bottom. For example, progress 0.5 sweeps 120° and ends at -90°, straight
        // up.
        val arcStartAngle = -210f
        val arcSweepAngle = 240f

        // 计算圆弧的矩形区域，以便绘制。
        val rectSize = Size(size.width - lineWidth, size.height - lineWidth)
        // The stroke is centred on the arc path, so insetting the rectangle by half the 11dp
        // stroke keeps the line inside the 167dp canvas. The rectangle is 156dp square and starts
        // at 5.5dp.
        val topLeft = Offset(lineWidth / 2, lineWidth / 2)

        // 圆弧背景的色彩和宽度
        drawArc(
            color = Color(0xFFF5D6E5),
            startAngle = arcStartAngle,
            sweepAngle = arcSweepAngle,
            useCenter = false,
            topLeft = topLeft,
            size = rectSize,
            style = Stroke(width = lineWidth, cap = StrokeCap.Round)
        )

        // 渐变色的圆弧进度
        val gradientBrush = Brush.linearGradient(
            colors = listOf(Color(0xFFF57890), Color(0xFFC48CFF)),
            start = Offset(0f, rectSize.height),
            end = Offset(rectSize.width, 0f)
        )

        // The foreground arc uses the same start and bounds as the track and only scales the
        // sweep, so the filled part always begins at the track's lower-left end. The gradient runs
        // from the rectangle's bottom-left corner to its top-right corner.
        drawArc(
            brush = gradientBrush,
            startAngle = arcStartAngle,
            sweepAngle = arcSweepAngle * progress,
            useCenter = false,
            topLeft = topLeft,
            size = rectSize,
            style = Stroke(width = lineWidth, cap = StrokeCap.Round)
        )
    }
}

/**
 * Draws the gauge with the score inside it. A re-evaluation badge appears while any status entry
 * is true, and for scores below 100 a banner reports score_timestamp as the count of items left to
 * improve.
 */
@Composable
private fun Top(
    score: Int,
    score_timestamp: Int,
    statusMap: StateFlow<Map<String, Boolean>>,
    modifier: Modifier
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter
    ) {
        // Integer score divided as a float: 75 gives 0.75, which sweeps 180° of the 240° arc.
        CircularProgressBar(score.toFloat() / 100)

        // The 39dp offset drops the label and number inside the arc's opening instead of at the
        // canvas edge.
        Column(
            modifier = Modifier.align(Alignment.TopCenter)
                .padding(top = 39.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "你的资料得分",
                color = Color(0xFF63636B),
                style = titleStyle12()
            )
            Text(
                modifier = Modifier
                    .padding(top = 3.dp),
                text = "$score",
                color = Color(0xFF63636B),
                fontSize = 48.sp,
                lineHeight = 50.sp,
                letterSpacing = 0.5.sp,
                fontWeight = FontWeight.Bold
            )

            val status by statusMap.collectAsState()
            val isRescoring by remember {
                derivedStateOf {
                    // The badge shows when at least one target in the map is true. An empty map
                    // means no badge.
                    status.any {
                        it.value
                    }
                }
            }

            if (isRescoring) {
                Text(
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .background(
                            Color(0xFFEFCAD1),
                            shape = RoundedCornerShape(360.dp)
                        )
                        .padding(horizontal = 6.5.dp, vertical = 2.dp),
                    text = "分数正在重新评估中",
                    color = Color(0xFFFFFFFF),
                    style = titleStyle10()
                )
            }
        }
        // The 157dp top padding places the banner near the bottom of the 167dp gauge, across the
        // arc's lower gap. It is drawn after the Column, so it sits on top of the gauge in the
        // Box.
        if (score < 100) {
            Text(
                modifier = Modifier
                    .padding(top = 157.dp)
                    .fillMaxWidth()
                    .background(
                        Color(0xFFFFFFFF),
                        shape = RoundedCornerShape(360.dp)
                    )
                    .padding(vertical = 13.dp),
                text = buildAnnotatedString {
                    append("有")

                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFFE64B36),
                        )
                    ) {
                        // Only the count is styled red; the text before and after it uses the
                        // default colour from titleStyle14Bold.
                        append("$score_timestamp")
                    }

                    append("个待优化项，每优化一项都会提升你的吸引力")
                },
                textAlign = TextAlign.Center,
                style = titleStyle14Bold()
            )
        }
    }
}

@Composable
private fun TaskCard(
    title: String,
    list: List<RatingInfoBean>,
    statusMap: StateFlow<Map<String, Boolean>>,
    onJump: (String) -> Unit,
    modifier: Modifier
) {
    // Modifier order matters here: the first top padding sits outside the background and border
    // and spaces cards 15dp apart. The last padding sits inside them and insets the title and
    // items.
    Column(
        modifier = modifier
            .fillMaxWidth()
            // 距离上边的间距
            .padding(top = 15.dp)
            .background(
                Color(0xFFFFFFFF),
                shape = RoundedCornerShape(22.dp)
            )
            .border(
                width = 0.5.dp,
                color = Color(0xFFF3DDE4),
                shape = RoundedCornerShape(22.dp)
            )
            // 顶部添加28.dp的内间距
            .padding(start = 15.dp, top = 28.dp, end = 15.dp, bottom = 32.dp)
    ) {
        // The 20dp start padding lines the title up with the item text, because each item also
        // indents its content 20dp inside the card's 15dp inset.
        Text(
            modifier = Modifier
                .padding(start = 20.dp),
            text = title,
            color = Color(0xFF84848C),
            style = titleStyle14Bold()
        )
        // Items are drawn in list order, with no key, each with its own 12dp top gap.
        list.forEach {
            TaskItem(
                it,
                statusMap = statusMap,
                onJump = onJump
            )
        }
    }
}

/**
 * Shows one improvement item. Supported targets show their own texts and an arrow, or an
 * evaluating label while statusMap marks that target true. Unsupported targets show fixed fallback
 * texts.
 */
@Composable
private fun TaskItem(
    bean: RatingInfoBean,
    statusMap: StateFlow<Map<String, Boolean>>,
    onJump: (String) -> Unit
) {
    // Tapping an item whose target is not in supportedTargets does nothing, matching the fallback
    // text shown for it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .background(
                Color(0xFFF9F9FC),
                shape = RoundedCornerShape(16.dp)
            )
            .border(
                width = 0.5.dp,
                color = Color(0xFFECECF3),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 20.dp, vertical = 19.dp)
            .onClick {
                // 点击了具体的item
                if (supportedTargets.contains(bean.target)) {
                    onJump(bean.target)
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
        ) {

            // For an unsupported target, the title is replaced by a message that the version is
            // too low to display this item.
            Text(
                text = if (supportedTargets.contains(bean.target)) {
                    bean.first
                } else {
                    "版本太低，本项目展示失败"
                },
                style = titleStyle14Bold()
            )
            val status by statusMap.collectAsState()
            // Keyed on bean.target so the derived value is rebuilt if this slot is reused for
            // another item. A target missing from the map counts as not being re-evaluated.
            val isRescoring by remember(bean.target) {
                derivedStateOf { status[bean.target] ?: false }
            }

            // The subtitle is hidden while its target is being re-evaluated. For unsupported
            // targets the subtitle is a prompt to upgrade the app.
            if (!isRescoring) {
                Text(
                    modifier = Modifier
                        .padding(top = 4.dp),
                    text = if (supportedTargets.contains(bean.target)) {
                        bean.second
                    } else {
                        "请升级她说app以查看此优化项"
                    },
                    color = Color(0xFF84848C),
                    style = titleStyle12()
                )
            }
        }
        // Unsupported targets get no trailing label or arrow at all.
        if (supportedTargets.contains(bean.target)) {

            val status by statusMap.collectAsState()
            val isRescoring by remember(bean.target) {
                derivedStateOf { status[bean.target] ?: false }
            }

            // While re-evaluating, the trailing area shows an evaluating label in place of the
            // normal 15dp arrow.
            if (isRescoring) {
                Text(
                    text = "评估中",
                    color = Color(0xFF84848C),
                    style = titleStyle12()
                )
                // For the eduVeri target the evaluating label appears without the small waiting
                // arrow; every other supported target gets the 6×10dp arrow.
                if (bean.target != "eduVeri") {
                    Image(
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .size(6.dp, 10.dp),
                        painter = painterResource(id = R.drawable.ic_rating_task_waiting_arrow),
                        contentDescription = null,
                    )
                }
            } else {

                Image(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(15.dp),
                    painter = painterResource(id = R.drawable.ic_rating_task_arrow),
                    contentDescription = null,
                )
            }
        }
    }
}
