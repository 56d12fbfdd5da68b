/*
 * Compose building blocks for a multi-step profile form: a confirmation dialog, an animated step
 * indicator, a switch row, a skip/next footer, a header with an optional help icon, selectable
 * option cards and a pill-shaped text input. The private constants at the top fix the step
 * indicator's geometry, and ProfileFlowStepIndicator and ProfileStepIndicatorIcon both read them.
 * spannedTextView turns a string resource's "color" annotations into an AnnotatedString, and the
 * dialog and the header use it for their body text. Every component is stateless toward its
 * caller, except ProfileFlowPillInput, which keeps its own TextFieldValue and reconciles it with
 * the value passed in.
 */
package com.zendator.galnoto.profileflow.ui

import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle16
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ext.onClick
import android.graphics.Color as AndroidColor
import android.text.Annotation
import android.text.Spanned
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import kotlin.math.ceil
import kotlin.math.floor
import app.view3.takeGraphemes

private val inactiveDotColor = Color(0xFFDDDDE0)
private val activeDotColor = Color(0xFF232326)
private val stepIconSize = 29.5.dp
/**
 * Centers the 29.5 dp icon vertically in the indicator's 40 dp box: (40 - 29.5) / 2 = 5.25 dp.
 */
private val stepIconOffsetY = 5.25.dp
private val startOffset = 22.5.dp
private val endOffset = 90.5.dp
/**
 * The center x of the current step's icon: (22.5 + 90.5) / 2 = 56.5 dp from the left.
 */
private val midOffset = (startOffset + endOffset) / 2
private val dotStrokeWidth = 2.5.dp
private val dotGap = 20.dp
/**
 * The scale that shrinks a step icon to a dot's diameter: the dot radius is dotStrokeWidth, so the
 * diameter is 5 dp, and 5 / 29.5 ≈ 0.169.
 */
private val dotScale = (dotStrokeWidth * 2) / stepIconSize

@Composable
fun ProfileFlowRelationshipObjectiveDialog(
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 34.5.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(CoreR.color.mainWhite)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.fill_info_relationship_objective_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 36.dp, end = 24.dp),
            color = colorResource(CoreR.color.text_title),
            textAlign = TextAlign.Center,
            style = titleStyle20Bold()
        )
        Text(
            text = spannedTextView(R.string.fill_info_relationship_objective_content),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp),
            color = colorResource(CoreR.color.text_title),
            style = titleStyle16()
        )
        // The aspect ratio sets the button height from the width left after padding; for example,
        // a 320 dp inner width gives 320 / 5.818182 ≈ 55 dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 25.dp, top = 28.dp, end = 25.dp, bottom = 36.dp)
                .aspectRatio(5.818182f)
                .clip(CircleShape)
                .background(colorResource(CoreR.color.main_new_purple))
                .onClick(onConfirm),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.ok),
                color = colorResource(CoreR.color.mainWhiteAlways),
                style = titleStyle16Bold()
            )
        }
    }
}

/**
 * Draws the current step's icon in the middle, a dot on the left for finished steps and a dot per
 * remaining step on the right, and animates icons and dots when currentStep changes.
 */
@Composable
fun ProfileFlowStepIndicator(
    currentStep: Int,
    icons: List<Int>,
    modifier: Modifier = Modifier
) {
    // With no icons nothing is drawn; this also keeps lastIndex and icons.last() below from
    // running on an empty list.
    if (icons.isEmpty()) return
    // The target is capped at the last icon, so a step past the end shows the final icon rather
    // than going out of range.
    val transition = updateTransition(
        currentStep.coerceAtMost(icons.lastIndex),
        label = "ProfileFlowStepIndicator"
    )
    // The animated value moves continuously from the old step index to the new one, and everything
    // below is derived from it each frame.
    val current by transition.animateFloat(label = "ProfileFlowStepIndicatorIndex") { it.toFloat() }
    val fromIndex = floor(current).toInt()
    // This picks the two steps being crossed in either direction. Forward 1→2 at current 1.4 gives
    // from 1, to 2, progress 0.4. Backward 2→1 at current 1.6 gives from 1, to 2 (ceil), progress
    // 0.6, which falls toward 0. At rest on 2.0 both are 2, so isAnimating is false.
    val toIndex = if (transition.targetState > fromIndex) fromIndex + 1 else ceil(current).toInt()
    val progress = (current - fromIndex).coerceIn(0f, 1f)
    val isAnimating = toIndex != fromIndex
    // Falls back to the last icon when the target index has no icon in the list.
    val targetIcon = icons.getOrNull(transition.targetState) ?: icons.last()
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val centerY = size.height / 2
            val radius = dotStrokeWidth.toPx()
            // A finished step is marked by a dot on the left once the icon has settled.
            if (!isAnimating && transition.targetState >= 1) {
                drawCircle(activeDotColor, radius, Offset(startOffset.toPx(), centerY))
            }
            // Remaining steps are drawn as dots to the right, sliding left while animating.
            val remaining = (icons.size - toIndex - 1).coerceAtLeast(0)
            // At progress 0 the dots sit one gap further right and slide to their rest positions
            // as progress reaches 1, which opens room for the incoming icon that starts at
            // endOffset.
            val shift = if (isAnimating) dotGap * (1f - progress) else 0.dp
            for (dot in 0 until remaining) {
                drawCircle(
                    inactiveDotColor,
                    radius,
                    Offset((endOffset + dotGap * dot + shift).toPx(), centerY)
                )
            }
        }
        if (isAnimating) {
            // The outgoing icon moves from the center to the finished-dot position and shrinks to
            // dot size; at progress 0.5 it is at 39.5 dp with scale ≈ 0.585.
            icons.getOrNull(fromIndex)?.let { icon ->
                ProfileStepIndicatorIcon(
                    icon = icon,
                    offsetX = midOffset + (startOffset - midOffset) * progress,
                    scale = 1f - (1f - dotScale) * progress
                )
            }
            // The incoming icon grows from dot size at endOffset, where the first remaining dot
            // would be, to full size at the center.
            val nextIcon = icons.getOrNull(toIndex) ?: targetIcon
            ProfileStepIndicatorIcon(
                icon = nextIcon,
                offsetX = endOffset + (midOffset - endOffset) * progress,
                scale = dotScale + (1f - dotScale) * progress
            )
        } else {
            // When settled, only the target icon is drawn, at full size in the center.
            ProfileStepIndicatorIcon(
                icon = targetIcon,
                offsetX = midOffset,
                scale = 1f
            )
        }
    }
}

/**
 * The row holds no checked state of its own: a tap only reports the negated value, and the knob
 * moves only when the caller passes the new checked value back.
 */
@Composable
fun ProfileFlowSwitchRow(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .clip(CircleShape)
            .background(colorResource(CoreR.color.c_F1F0FF))
            .border(0.5.dp, colorResource(CoreR.color.color_c4bbff), CircleShape)
            .padding(start = 20.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = colorResource(CoreR.color.main_new_purple),
            style = titleStyle16().copy(fontWeight = FontWeight.Bold)
        )
        // The 21 dp knob plus 1.5 dp padding on each side fills the 24 dp track height, and the
        // content alignment puts it at the end when checked or at the start when not.
        Box(
            modifier = Modifier
                .size(width = 40.dp, height = 24.dp)
                .clip(CircleShape)
                .background(colorResource(if (checked) CoreR.color.main_new_purple else CoreR.color.text_weak))
                .onClick { onCheckedChange(!checked) }
                .padding(1.5.dp),
            contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
        ) {
            Box(
                Modifier
                    .size(21.dp)
                    .background(colorResource(CoreR.color.mainWhiteAlways), CircleShape)
            )
        }
    }
}

@Composable
private fun ProfileStepIndicatorIcon(
    @DrawableRes icon: Int,
    offsetX: Dp,
    scale: Float
) {
    // The x offset subtracts half the icon size so that offsetX is the icon's center.
    // graphicsLayer scales around the layer center by default, so the icon shrinks or grows in
    // place and keeps the slot it has in layout.
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier
            .offset(x = offsetX - stepIconSize / 2, y = stepIconOffsetY)
            .size(stepIconSize)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            },
        contentScale = ContentScale.FillWidth
    )
}

/**
 * The next button is always shown at the end; the skip text appears at the start only when
 * showSkip is true.
 */
@Composable
fun ProfileFlowFooter(
    enabled: Boolean,
    @StringRes nextLabelRes: Int,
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
            // The minimum width of 48 dp keeps the skip target usable even when the label is
            // short.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxHeight()
                    .widthIn(min = 48.dp)
                    .onClick(onSkip),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = stringResource(R.string.skip_text),
                    color = colorResource(CoreR.color.text_title),
                    style = titleStyle16()
                )
            }
        }
        // When disabled, the button is drawn at 40% opacity and the enabled flag is passed along
        // with onNext to the click modifier.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(width = 90.dp, height = 44.dp)
                .alpha(if (enabled) 1f else 0.4f)
                .clip(CircleShape)
                .background(colorResource(CoreR.color.main_new_purple))
                .onClick(enabled, onNext),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(nextLabelRes),
                color = colorResource(CoreR.color.mainWhiteAlways),
                style = titleStyle16Bold()
            )
        }
    }
}

/**
 * The subtitle row appears only when a subtitle resource is given, and the help icon is shown only
 * if onHelp is also non-null.
 */
@Composable
fun ProfileFlowHeader(
    @StringRes titleRes: Int,
    @StringRes subtitle: Int?,
    modifier: Modifier = Modifier,
    onHelp: (() -> Unit)? = null
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 40.dp, top = 32.dp, end = 40.dp)
    ) {
        Text(
            text = stringResource(titleRes),
            color = colorResource(CoreR.color.text_title),
            style = titleStyle16Bold()
        )
        if (subtitle != null) {
            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = spannedTextView(subtitle),
                    color = colorResource(CoreR.color.text_title),
                    style = titleStyle16()
                )
                if (onHelp != null) {
                    // The click modifier sits before the 4 dp padding, so the tap area is 22 dp
                    // while the icon is drawn at 14 dp.
                    Image(
                        painter = painterResource(R.drawable.user_relationship_objective_help),
                        contentDescription = null,
                        modifier = Modifier
                            .onClick(onHelp)
                            .padding(4.dp)
                            .size(14.dp)
                    )
                }
            }
        }
    }
}

/**
 * Builds an AnnotatedString from a string resource and keeps only color annotations; other styling
 * in the resource is dropped because only the plain text is appended.
 */
@Composable
fun spannedTextView(@StringRes messageRes: Int): AnnotatedString {
    // getText is used instead of getString because it keeps the resource's spans, which the
    // annotation loop below reads.
    val text = LocalContext.current.resources.getText(messageRes)
    val plain = text.toString()
    return buildAnnotatedString {
        // The plain text has the same characters as the spanned text, so the span start and end
        // indices below apply to it unchanged.
        append(plain)
        if (text is Spanned) {
            for (span in text.getSpans(0, text.length, Annotation::class.java)) {
                // Only "color" annotations are applied; unparsable colors are skipped.
                val style = if (span.key == "color") {
                    runCatching {
                        SpanStyle(color = Color(AndroidColor.parseColor(span.value)))
                    }.getOrNull()
                } else {
                    null
                }
                if (style != null) {
                    // The style covers the annotated range, where the end index is exclusive in
                    // both the Android span and the AnnotatedString.
                    addStyle(style, text.getSpanStart(span), text.getSpanEnd(span))
                }
            }
        }
    }
}

/**
 * A rounded card showing text, an optional hint and a radio-style icon that switches between
 * selectedIcon and unselectedIcon; disabled lowers the alpha to 0.7.
 */
@Composable
fun ProfileFlowOptionCard(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    hint: String? = null,
    disabled: Boolean = false,
    @DrawableRes selectedIcon: Int = R.drawable.complete_info_radio_checked,
    @DrawableRes unselectedIcon: Int = R.drawable.complete_info_radio_uncheck
) {
    val hintColor = colorResource(CoreR.color.text_subsidiary)
    // The hint is added straight after the text with no separator, in a smaller, lighter style and
    // the subsidiary color; a null or empty hint gives plain text.
    val annotatedText = if (!hint.isNullOrEmpty()) {
        buildAnnotatedString {
            append(text)
            pushStyle(SpanStyle(color = hintColor, fontSize = 13.sp, fontWeight = FontWeight.ExtraLight))
            append(hint)
            pop()
        }
    } else {
        AnnotatedString(text)
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(49.dp)
            .alpha(if (disabled) 0.7f else 1f)
            .clip(RoundedCornerShape(25.dp))
            .background(colorResource(CoreR.color.mainWhite))
            .border(1.dp, colorResource(CoreR.color.color_f2f2f6), RoundedCornerShape(25.dp))
            .onClick(onClick)
            .padding(start = 20.dp, end = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = annotatedText,
            modifier = Modifier.weight(1f),
            color = colorResource(CoreR.color.text_title),
            style = titleStyle16Bold()
        )
        Image(
            painter = painterResource(if (selected) selectedIcon else unselectedIcon),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
    }
}

/**
 * A single-line input in a rounded pill, with an optional leading icon, a trailing slot, a length
 * cap and an IME action callback for both Done and Next.
 */
@Composable
fun ProfileFlowPillInput(
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    modifier: Modifier = Modifier,
    maxLength: Int? = null,
    @DrawableRes leadingIcon: Int? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    focusRequester: FocusRequester? = null,
    onImeAction: () -> Unit = {},
    trailingContent: @Composable () -> Unit = {}
) {
    val shape = RoundedCornerShape(25.dp)
    // Kept inside the component so cursor and selection survive recomposition; it starts with the
    // cursor at the end of the initial value.
    var textFieldValue by remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }

    // Keep the field in sync when the value changes from outside, or when the caller does not
    // take an edit and passes the same value back.
    LaunchedEffect(value, textFieldValue.text) {
        // When a replacement happens, the cursor goes to the end of the new value and any
        // selection is lost.
        if (textFieldValue.text != value) {
            textFieldValue = TextFieldValue(value, TextRange(value.length))
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .shadowWithColor(6.dp, 25.dp, colorResource(CoreR.color.color_f2f2f6), 1.dp)
            .clip(shape)
            .background(colorResource(CoreR.color.mainWhite))
            .border(0.5.dp, colorResource(CoreR.color.dialog_bg_2), shape)
            .height(50.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 18.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (leadingIcon != null) {
                Image(
                    painter = painterResource(leadingIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 6.dp)
                        .size(16.dp)
                )
            }
            Box(modifier = Modifier.weight(1f)) {
                BasicTextField(
                    value = textFieldValue,
                    onValueChange = { input ->
                        val limited = if (maxLength != null) {
                            // The cap is applied with takeGraphemes on maxLength and the typed
                            // text, so the stored text can be shorter than what was entered.
                            input.text.takeGraphemes(maxLength)
                        } else {
                            input.text
                        }
                        textFieldValue = if (limited != input.text) {
                            TextFieldValue(limited, TextRange(limited.length))
                        } else {
                            input
                        }
                        onValueChange(limited)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier),
                    textStyle = titleStyle14().copy(color = colorResource(CoreR.color.text_title)),
                    keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
                    keyboardActions = KeyboardActions(
                        onDone = { onImeAction() },
                        onNext = { onImeAction() }
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(colorResource(CoreR.color.main_new_purple)),
                    decorationBox = { innerTextField ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            // The hint depends on the caller's value, not on the local field text,
                            // so it shows until the caller accepts non-empty text.
                            if (value.isEmpty()) {
                                Text(
                                    text = hint,
                                    color = colorResource(CoreR.color.text_weak),
                                    style = titleStyle14()
                                )
                            }
                            // The inner field is drawn after the hint, so the text and cursor sit
                            // on top of the hint in the same box.
                            innerTextField()
                        }
                    }
                )
            }
            trailingContent()
        }
    }
}
