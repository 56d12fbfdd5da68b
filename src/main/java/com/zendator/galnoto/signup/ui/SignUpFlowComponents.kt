/*
 * Builds the shared Compose pieces of the sign-up screens: a title block with an optional
 * annotated subtitle, a selectable option row, a footer with Next and an optional Skip, and an
 * animated step indicator. The indicator animates a float from the previous step index to the
 * current one. Each frame splits that float into a whole step and a fraction, and both values
 * drive the Canvas dots and two scaled, moving icons so they stay in step. Subtitles read styled
 * string resources and turn their color annotations into Compose styles.
 */
package com.zendator.galnoto.signup.ui

import android.graphics.Color as AndroidColor
import android.text.Annotation
import android.text.Spanned
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.signup.model.SignUpFlowStep
import app.theme.TitleStyles
import kotlin.math.ceil
import kotlin.math.floor

/**
 * 注册流程中的通用组件：标题、底部按钮、选项卡和步骤指示器。
 */

// 步骤指示器的颜色与尺寸。
private val InactiveDotColor = Color(0xFFDDDDE0)
private val ActiveDotColor = Color(0xFF232326)
private val IconSize = 29.5.dp
/**
 * With the 40dp indicator height, 5.25dp plus half of 29.5dp puts the icon centre at 20dp, the
 * same line the dots are drawn on.
 */
private val IconOffsetY = 5.25.dp
private val DotStartOffset = 22.5.dp
private val LineStartOffset = 90.5.dp
/**
 * Halfway between the dot start and the line start: (22.5 + 90.5) / 2 = 56.5dp, where the resting
 * icon sits.
 */
private val MidIconOffset = (DotStartOffset + LineStartOffset) / 2f
private val DotRadius = 2.5.dp
private val DotSpacing = 20.dp
/**
 * Scale at which an icon is exactly one dot wide: 5dp / 29.5dp ≈ 0.17, so a fully shrunk icon
 * matches a dot.
 */
private val IconMinScale = DotRadius * 2f / IconSize

/**
 * Shows the title and, when subtitleRes is non-null, a subtitle below it; a non-null title
 * replaces titleRes, which is then not read.
 */
@Composable
fun SignUpFlowHeader(
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int?,
    modifier: Modifier = Modifier,
    title: String? = null
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 40.dp, top = 32.dp, end = 40.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title ?: stringResource(titleRes),
            style = TitleStyles.titleStyle28Bold(),
            color = colorResource(color.text_title)
        )
        if (subtitleRes != null) {
            // The subtitle goes through signUpFlowAnnotatedString so color annotations in the
            // resource are kept.
            Text(
                text = signUpFlowAnnotatedString(subtitleRes),
                modifier = Modifier.padding(top = 8.dp),
                style = TitleStyles.titleStyle13(),
                color = colorResource(color.text_title)
            )
        }
    }
}

/**
 * A full-width pill row whose trailing icon switches between the checked and unchecked art
 * according to selected; dimmed only lowers the opacity to 0.7.
 */
@Composable
fun SignUpFlowOptionCard(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    dimmed: Boolean = false,
    checkedIconRes: Int = drawable.complete_info_radio_checked,
    uncheckedIconRes: Int = drawable.complete_info_radio_uncheck
) {
    val shape = RoundedCornerShape(25.dp)
    // Alpha is applied before clip and background so the card, border and text all dim together;
    // the click handler comes before the inner padding, so the padded area is clickable too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(49.dp)
            .alpha(if (dimmed) 0.7f else 1f)
            .clip(shape)
            .background(colorResource(color.mainWhite))
            .border(1.dp, colorResource(color.color_f2f2f6), shape)
            .onClick(onClick = onClick)
            .padding(start = 20.dp, end = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = TitleStyles.titleStyle15Bold(),
            color = colorResource(color.text_title)
        )
        Image(
            painter = painterResource(
                if (selected) checkedIconRes else uncheckedIconRes
            ),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
    }
}

/**
 * The Next button is pinned to the end; Skip is drawn at the start only when showSkip is true.
 */
@Composable
fun SignUpFlowFooter(
    enabled: Boolean,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
    showSkip: Boolean = false,
    onSkip: () -> Unit = {}
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
    ) {
        if (showSkip) {
            // The 48dp minimum width gives the short Skip label a wider tap area across the full
            // 44dp height.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxHeight()
                    .widthIn(min = 48.dp)
                    .onClick(onClick = onSkip),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = stringResource(string.skip_text),
                    style = TitleStyles.titleStyle13(),
                    color = colorResource(color.text_title)
                )
            }
        }
        // The disabled look comes only from the 0.4 alpha here; enabled is also handed to the
        // onClick extension together with onNext.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(90.dp, 44.dp)
                .alpha(if (enabled) 1f else 0.4f)
                .clip(CircleShape)
                .background(colorResource(color.main_new_purple))
                .onClick(enabled, onNext),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(string.next_step),
                style = TitleStyles.titleStyle15Bold(),
                color = colorResource(color.mainWhiteAlways)
            )
        }
    }
}

/**
 * Changing currentStep starts a 320ms tween; lastIconRes is the icon of the step being entered,
 * while the leaving icon is looked up in SignUpFlowStep by index.
 */
@Composable
fun SignUpFlowStepIndicator(
    currentStep: Int,
    stepCount: Int,
    @DrawableRes lastIconRes: Int,
    modifier: Modifier = Modifier
) {
    // 连续移动图标和圆点。
    val transition = updateTransition(
        targetState = currentStep,
        label = "SignUpFlowStepIndicator"
    )
    val value by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 320) },
        label = "SignUpFlowStepIndicatorIndex"
    ) { step -> step.toFloat() }
    // 动画真正进行到的整数段起点。
    val index = floor(value).toInt()
    // 动画朝向的下一步。
    val nextTarget = if (transition.targetState > index) index + 1 else ceil(value).toInt()
    // 动画的插值参数，0 表示完全处于 index 步，1 表示完全处于下一步。
    val t = (value - index).coerceIn(0f, 1f)
    // nextTarget differs from index only mid-animation. Forward 2→3 at value 2.4 gives index 2,
    // nextTarget 3 and t 0.4; backward 3→2 at value 2.6 gives index 2, nextTarget ceil 3 and t
    // 0.6, so t runs back toward 0. At rest on 3 both are 3 and isAnimate is false.
    val isAnimate = nextTarget != index
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The dots receive nextTarget rather than currentStep, so during a transition they are
            // laid out for the step being reached.
            drawStepDots(
                isAnimate = isAnimate,
                transition = transition,
                stepCount = stepCount,
                currentStep = nextTarget,
                progress = t
            )
        }
        // While animating, two icons cross. The leaving one moves from 56.5dp toward 22.5dp and
        // shrinks to dot size, and the entering one moves from 90.5dp to 56.5dp and grows from dot
        // size. At t = 0.5 the leaving icon is at 39.5dp with a scale of about 0.58, and the
        // entering one is at 73.5dp.
        if (isAnimate) {
            // 正在离开的步骤仍显示逐步缩小的图标。
            SignUpFlowStep.values().getOrNull(index)?.let { fromStep ->
                StepIndicatorIcon(
                    iconRes = fromStep.iconRes,
                    offsetX = MidIconOffset + (DotStartOffset - MidIconOffset) * t,
                    scale = 1f - (1f - IconMinScale) * t
                )
            }
            // The entering icon starts at LineStartOffset at dot scale, taking the place of the
            // first grey dot.
            StepIndicatorIcon(
                iconRes = lastIconRes,
                offsetX = LineStartOffset + (MidIconOffset - LineStartOffset) * t,
                scale = IconMinScale + (1f - IconMinScale) * t
            )
        } else {
            // At rest only the current icon is shown, centred at full size.
            StepIndicatorIcon(
                iconRes = lastIconRes,
                offsetX = MidIconOffset,
                scale = 1f
            )
        }
    }
}

/**
 * Draws an icon centred horizontally on offsetX; subtracting half of IconSize turns that centre
 * into the left edge that offset expects.
 */
@Composable
private fun StepIndicatorIcon(
    @DrawableRes iconRes: Int,
    offsetX: Dp,
    scale: Float
) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier
            .offset(
                x = offsetX - IconSize / 2,
                y = IconOffsetY
            )
            .size(IconSize)
            .graphicsLayer {
                // graphicsLayer scales around the layer centre by default, so shrinking keeps the
                // icon centred on offsetX without changing its layout size.
                scaleX = scale
                scaleY = scale
            },
        contentScale = ContentScale.FillWidth
    )
}

/**
 * Draws the optional dark start dot and one grey dot for each step after currentStep.
 */
private fun DrawScope.drawStepDots(
    isAnimate: Boolean,
    transition: Transition<Int>,
    stepCount: Int,
    currentStep: Int,
    progress: Float
) {
    val centerY = size.height / 2f
    val radiusPx = DotRadius.toPx()
    val dimmedDots = InactiveDotColor
    val activeDot = ActiveDotColor
    // 静止且目标步骤不是第一步时，在起点绘制深色圆点。
    if (!isAnimate && transition.targetState >= 1) {
        drawCircle(
            color = activeDot,
            radius = radiusPx,
            center = Offset(DotStartOffset.toPx(), centerY)
        )
    }
    // With 5 steps and currentStep 3 this draws 1 grey dot; a currentStep at or past the end
    // yields 0 instead of a negative count.
    val remainingCount = (stepCount - currentStep - 1).coerceAtLeast(0)
    repeat(remainingCount) { offset ->
        // 移动过程中后续圆点额外右移，随进度回到固定间距的位置。
        var dotOffset = LineStartOffset + DotSpacing * offset
        if (isAnimate) {
            // At progress 0 every dot sits one spacing further right, leaving the first slot to
            // the entering icon; by progress 1 they have slid into the resting 20dp spacing that
            // starts at 90.5dp.
            dotOffset += DotSpacing * (1f - progress)
        }
        drawCircle(
            color = dimmedDots,
            radius = radiusPx,
            center = Offset(dotOffset.toPx(), centerY)
        )
    }
}

/**
 * Returns the resource text as an AnnotatedString; only annotations whose key is "color" become
 * styles, and any other key is ignored.
 */
@Composable
fun signUpFlowAnnotatedString(@StringRes textRes: Int): AnnotatedString = buildAnnotatedString {
    val charSequence = LocalContext.current.resources.getText(textRes)
    // Only the plain characters are appended, so platform spans are dropped; span start and end
    // indices still line up because the characters are unchanged.
    append(charSequence.toString())
    // A resource without styling markup is not Spanned and comes back as plain text.
    if (charSequence !is Spanned) return@buildAnnotatedString
    charSequence.getSpans(0, charSequence.length, Annotation::class.java).forEach { annotation ->
        when (annotation.key) {
            "color" -> runCatching {
                // parseColor throws on a value it cannot read; runCatching turns that into null,
                // so that one annotation is skipped instead of failing the whole string.
                SpanStyle(color = Color(AndroidColor.parseColor(annotation.value)))
            }.getOrNull()?.let { addStyle(it, charSequence.getSpanStart(annotation), charSequence.getSpanEnd(annotation)) }
        }
    }
}
