/*
 * Renders the AI search condition form: a scrollable card of range sliders, option pills and
 * picker rows, with a search bar pinned to the bottom of the screen. The form holds no state of
 * its own. Each control reads its value from AiSearchConditionUiState and reports a user change as
 * an AiSearchIntent through onAction, so new values appear only when the caller passes in a new
 * state. The two-thumb slider maps values to pixels with valueToPosition and back with
 * positionToValue. It gets the latest range and callback through rememberUpdatedState, so a drag
 * already in progress sees each new state.
 */
package com.zendator.galnoto.search.ai.ui

import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.shadow
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState
import com.zendator.galnoto.search.ai.model.AiSearchIntent
import com.zendator.galnoto.search.ai.model.AiSearchIntent.ConditionAgeRangeChanged
import com.zendator.galnoto.search.ai.model.AiSearchIntent.ConditionAimSelected
import com.zendator.galnoto.search.ai.model.AiSearchIntent.ConditionEducationSelected
import com.zendator.galnoto.search.ai.model.AiSearchIntent.ConditionFaceVerifySelected
import com.zendator.galnoto.search.ai.model.AiSearchIntent.ConditionHeightRangeChanged
import com.zendator.galnoto.search.ai.model.AiSearchIntent.ConditionLocationSelected
import com.zendator.galnoto.search.ai.model.ConditionHeightClearClick
import com.zendator.galnoto.search.ai.model.ConditionHometownClick
import com.zendator.galnoto.search.ai.model.ConditionMbtiClick
import com.zendator.galnoto.search.ai.model.ConditionSearchClick

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle17Bold

import com.zendator.core.widget.button.TextActionButton

import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
@Suppress("FunctionName")
fun AiSearchConditionPage(
    state: AiSearchConditionUiState,
    onAction: (AiSearchIntent) -> Unit,
) {
    // The outer Box layers the bottom bar over the scrolling column instead of stacking it below,
    // so the column's content runs underneath the bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = CoreR.color.mainWhite))
    ) {
        // The 154dp bottom padding keeps the last card rows from being hidden behind the overlaid
        // bottom bar when the column is scrolled to its end.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(bottom = 154.dp)
        ) {
            AiSearchConditionCard(
                state = state,
                onAction = onAction,
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
        // Aligned to the bottom of the Box, this bar does not scroll with the card. Tapping it
        // only emits ConditionSearchClick and carries no condition values with it.
        AiSearchConditionBottomBar(
            onClick = { onAction(ConditionSearchClick) },
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

/**
 * Stacks each condition section in a fixed order. Each section turns the matching state field into
 * display text or a selected index, and maps the user's choice back into the matching intent.
 */
@Composable
@Suppress("FunctionName")
private fun AiSearchConditionCard(
    state: AiSearchConditionUiState,
    onAction: (AiSearchIntent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = CoreR.color.activityBgLight), shape = RoundedCornerShape(22.dp))
            .border(
                width = 0.5.dp,
                color = colorResource(id = CoreR.color.color_eaeaf0),
                shape = RoundedCornerShape(22.dp)
            )
            .padding(horizontal = 16.dp)
            .padding(vertical = 28.dp),
    ) {
        AiSearchRangeSection(
            title = stringResource(R.string.match_setting_age_like_range_title),
            value = buildString {
                // The value pill shows the raw bounds, for example "25-32".
                append("${state.minAge}-${state.maxAge}")
                // A "+" is appended once the maximum reaches the 45 slider bound, because the top
                // of the slider means "45 and above". For minAge 20 and maxAge 45 the pill reads
                // "20-45+".
                if (state.maxAge >= 45) append("+")
            },
            range = state.minAge.toFloat()..state.maxAge.toFloat(),
            bounds = 18f..45f,
            onChange = { range ->
                onAction(
                    ConditionAgeRangeChanged(
                        min = range.start.roundToInt(),
                        max = range.endInclusive.roundToInt(),
                    )
                )
            },
        )
        Spacer(modifier = Modifier.height(24.dp))
        // A height of 0 in either field means "no limit". In that case the pill shows the no-limit
        // text and the slider shows the full 140..220 span. Dragging it from there emits a
        // concrete range, which ends the no-limit state.
        AiSearchRangeSection(
            title = stringResource(R.string.search_height_title),
            value = if (state.minHeight != 0 && state.maxHeight != 0) {
                "${state.minHeight}-${state.maxHeight}"
            } else {
                // This text is shown when either bound is 0, even if the other bound is set.
                stringResource(R.string.ai_search_condition_no_limit)
            },
            range = if ((state.minHeight != 0) && (state.maxHeight != 0))  state.minHeight.toFloat() ..state.maxHeight.toFloat()  else 140f..220f,
            bounds = 140f..220f,
            onChange = { range ->
                onAction(
                    ConditionHeightRangeChanged(
                        min = range.start.roundToInt(),
                        max = range.endInclusive.roundToInt(),
                    )
                )
            },
            enabled = state.minHeight != 0 && state.maxHeight != 0,
            onClear = { onAction(ConditionHeightClearClick) },
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The aim value is used directly as an option index: 0 for no limit, then the two aims in
        // list order. A value outside 0..2 highlights no pill. The wider third weight gives the
        // longer label more room.
        AiSearchOptionSection(
            title = stringResource(R.string.mine_home_edit_use_card_title),
            options = listOf(
                stringResource(R.string.ai_search_condition_no_limit),
                stringResource(R.string.ai_search_condition_aim_relationship),
                stringResource(R.string.ai_search_condition_aim_friends),
            ),
            selectedIndex = state.aim,
            weights = listOf(82f, 82f, 124f),
            onSelect = { onAction(ConditionAimSelected(it)) },
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Works like the aim section: eduType is the option index, and 0 means no limit.
        AiSearchOptionSection(
            title = stringResource(R.string.ai_search_condition_school_range),
            options = listOf(
                stringResource(R.string.ai_search_condition_no_limit),
                stringResource(R.string.ai_search_condition_education_undergraduate),
                stringResource(R.string.ai_search_condition_education_elite),
            ),
            selectedIndex = state.eduType,
            weights = listOf(82f, 82f, 124f),
            onSelect = { onAction(ConditionEducationSelected(it)) },
        )
        Spacer(modifier = Modifier.height(24.dp))
        // An empty region list shows the no-limit text. Otherwise the entries are joined with "/",
        // for example two entries become "A/B". Picking a region happens elsewhere after
        // ConditionHometownClick is emitted.
        AiSearchPickerSection(
            title = stringResource(R.string.ai_search_condition_hometown),
            value = state.region.takeIf { it.isNotEmpty() }?.joinToString("/")
                ?: stringResource(R.string.match_setting_no_limit),
            onClick = { onAction(ConditionHometownClick) },
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The MBTI list is shown the same way as the region list, and editing it is likewise
        // handed off through ConditionMbtiClick.
        AiSearchPickerSection(
            title = stringResource(R.string.ai_search_condition_mbti),
            value = state.mbti.takeIf { it.isNotEmpty() }?.joinToString("/")
                ?: stringResource(R.string.match_setting_no_limit),
            onClick = { onAction(ConditionMbtiClick) },
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The boolean faceVerify is mapped to index 1 when true and 0 when false. A selected index
        // is mapped back to true only when it is 1.
        AiSearchOptionSection(
            title = stringResource(R.string.certify_gesture_title),
            options = listOf(
                stringResource(R.string.ai_search_condition_no_limit),
                stringResource(R.string.ai_search_condition_face_verified),
            ),
            selectedIndex = if (state.faceVerify) 1 else 0,
            weights = listOf(1f, 1f),
            onSelect = { onAction(ConditionFaceVerifySelected(it == 1)) },
        )
        Spacer(modifier = Modifier.height(24.dp))
        // sameCity follows the same boolean-to-index mapping as face verification: index 1 means
        // same city and index 0 means no limit.
        AiSearchOptionSection(
            title = stringResource(R.string.ai_search_condition_location),
            options = listOf(
                stringResource(R.string.ai_search_condition_no_limit),
                stringResource(R.string.ai_search_condition_same_city),
            ),
            selectedIndex = if (state.sameCity) 1 else 0,
            weights = listOf(1f, 1f),
            onSelect = { onAction(ConditionLocationSelected(it == 1)) },
        )
    }
}

@Composable
@Suppress("FunctionName")
private fun AiSearchConditionBottomBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background comes before navigationBarsPadding, so the white rounded sheet extends behind
    // the system navigation bar while the button stays above it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .shadow(10.dp, 22.dp, 22.dp, 0.dp, 0.dp, colorResource(id = CoreR.color.color_eaeaf0))
            .background(
                color = colorResource(id = CoreR.color.mainWhite),
                shape = RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp),
            )
            .navigationBarsPadding()
            .padding(horizontal = 47.5.dp)
            .padding(top = 36.dp, bottom = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The purple pill background is applied before onClick, so the whole 44dp-high pill is the
        // tap area.
        TextActionButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(
                    color = colorResource(id = CoreR.color.main_new_purple),
                    shape = CircleShape,
                )
                .onClick(onClick),
            text = stringResource(R.string.search_condition_btn_title),
            textStyle = titleStyle17Bold(),
            color = colorResource(id = CoreR.color.mainWhiteAlways)
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.search_condition_btn_desc),
            style = titleStyle14(),
            color = colorResource(id = CoreR.color.text_second_subtitle),
        )
    }
}

/**
 * Section header shared by all three section types, indented 18dp so it lines up inside the
 * rounded controls.
 */
@Composable
@Suppress("FunctionName")
private fun AiSearchConditionSectionTitle(
    title: String,
) {
    Text(
        text = title,
        modifier = Modifier.padding(start = 18.dp),
        style = titleStyle14Bold(),
        color = colorResource(id = CoreR.color.text_second_subtitle),
    )
}

/**
 * The value pill on the left sits beside the slider, which fills the remaining width. enabled only
 * controls whether the clear icon is shown, never whether the slider accepts input. It defaults to
 * false, so the age section, which passes no enabled, never gets a clear icon.
 */
@Composable
@Suppress("FunctionName")
private fun AiSearchRangeSection(
    title: String,
    value: String,
    range: ClosedFloatingPointRange<Float>,
    bounds: ClosedFloatingPointRange<Float>,
    onChange: (ClosedFloatingPointRange<Float>) -> Unit,
    enabled: Boolean = false,
    onClear: () -> Unit = {},
) {
    AiSearchConditionSectionTitle(title = title)
    Spacer(modifier = Modifier.height(12.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 82x44dp box holds both the value pill and the clear icon, so showing or hiding
        // the icon never shifts the slider.
        Box(
            modifier = Modifier
                .width(82.dp)
                .height(44.dp),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = colorResource(id = CoreR.color.mainWhite), shape = CircleShape)
                    .border(width = 0.5.dp, color = colorResource(id = CoreR.color.color_eaeaf0), shape = CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = value,
                    style = titleStyle12(),
                    color = colorResource(id = CoreR.color.text_title),
                )
            }
            if (enabled) {
                // The icon is aligned to the top-end corner of the value box and overlaps the
                // pill's edge. Tapping it only emits onClear and leaves the range unchanged until
                // the state changes.
                Image(
                    painter = painterResource(id = R.drawable.close_black_round),
                    contentDescription = stringResource(R.string.ai_search_condition_height_clear),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(12.5.dp)
                        .onClick(onClear),
                    colorFilter = ColorFilter.tint(colorResource(CoreR.color.text_weak))
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the slider all of the row's width that is left after the 82dp value box
        // and the 12dp gap.
        AiSearchRangeSlider(
            range = range,
            bounds = bounds,
            onChange = onChange,
            modifier = Modifier
                .weight(1f)
                .height(44.dp),
        )
    }
}

/**
 * A custom two-thumb slider built from boxes. It places the tracks and thumbs from range, turns
 * drag positions back into whole-number values, and exposes each thumb to accessibility services
 * as its own adjustable element.
 */
@Composable
@Suppress("FunctionName")
private fun AiSearchRangeSlider(
    range: ClosedFloatingPointRange<Float>,
    bounds: ClosedFloatingPointRange<Float>,
    onChange: (ClosedFloatingPointRange<Float>) -> Unit,
    modifier: Modifier = Modifier,
) {
    val activeTrackColor = colorResource(id = CoreR.color.main_new_purple)
    val inactiveTrackColor = colorResource(id = CoreR.color.text_weak_40)
    val density = LocalDensity.current
    // Drag and accessibility callbacks are set up once and run for a long time. Reading the range
    // and callback through these holders gives them the newest values rather than the ones
    // captured when they were created.
    val rangeState = rememberUpdatedState(range)
    val onChangeState = rememberUpdatedState(onChange)
    val startLabel = stringResource(R.string.ai_search_condition_range_start)
    val endLabel = stringResource(R.string.ai_search_condition_range_end)

    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        // Every position below is measured in pixels from the slider's left edge, using the width
        // given by the parent constraints.
        val widthPx = constraints.maxWidth.toFloat()
        val thumbSize = 12.dp
        val thumbSizePx = with(density) { thumbSize.toPx() }
        val thumbRadius: Float = thumbSizePx / 2f
        val touchSizePx = with(density) { 44.dp.toPx() }
        // Each thumb can travel over the full width minus two thumb diameters. The start thumb is
        // offset by one radius and the end thumb by three radii. When both thumbs hold the same
        // value, the end thumb sits exactly one diameter to the right, so the two circles touch
        // and never overlap. The lower limit of 1 keeps the later divisions from dividing by zero.
        val trackWidth = (widthPx - 2f * thumbSizePx).coerceAtLeast(1f)

        // Worked example: width 300px and a 24px thumb give r = 12 and trackWidth = 252. With
        // bounds 18..45 and start 30, the fraction is 12/27 = 0.444, so startPos = 12 + 112 = 124.
        // The start thumb moves within [r, W-3r] and the end thumb within [3r, W-r]. The inactive
        // track spans r to W-r, which covers both.
        val startPos = valueToPosition(range.start, bounds, trackWidth, thumbRadius)
        val endPos = valueToPosition(range.endInclusive, bounds, trackWidth, 3f * thumbRadius)
        // The accessibility touch boxes are 44dp wide. When the thumbs are close, their touch
        // positions are pushed apart so the boxes do not cover each other.
        val pair = computeThumbPair(startPos, endPos, touchSizePx)

        // Inactive track
        Box(
            modifier = Modifier
                .offset { IntOffset(thumbRadius.roundToInt(), 0) }
                .width(with(density) { (widthPx - thumbSizePx).toDp() })
                .height(3.dp)
                .background(color = inactiveTrackColor, shape = CircleShape),
        )
        // Active track
        Box(
            modifier = Modifier
                .offset { IntOffset(startPos.roundToInt(), 0) }
                .width(with(density) { (endPos - startPos).toDp() })
                .height(3.dp)
                .background(color = activeTrackColor, shape = CircleShape),
        )
        // RangeSliderThumb centres each 12dp circle on its pixel position. The parent's
        // CenterStart alignment centres it vertically on the 3dp tracks.
        RangeSliderThumb(startPos, thumbSizePx, activeTrackColor)
        // This thumb is drawn at the shifted end position, so at equal values it appears just to
        // the right of the start thumb.
        RangeSliderThumb(endPos, thumbSizePx, activeTrackColor)

        // Accessibility thumbs
        RangeSliderSemanticsThumb(
            position = pair.first,
            sliderWidth = touchSizePx,
            label = startLabel,
            initialValue = range.start,
            bounds = bounds,
            onChange = { newVal ->
                val current = rangeState.value
                onChangeState.value.invoke(
                    newVal.coerceIn(bounds.start, current.endInclusive)..current.endInclusive
                )
            },
        )
        // The end thumb's accessibility change is clamped to no less than the current start. The
        // start thumb's handler is clamped to no more than the current end. Together these stop
        // the two values from crossing.
        RangeSliderSemanticsThumb(
            position = pair.second,
            sliderWidth = touchSizePx,
            label = endLabel,
            initialValue = range.endInclusive,
            bounds = bounds,
            onChange = { newVal ->
                val current = rangeState.value
                onChangeState.value.invoke(
                    current.start..newVal.coerceIn(current.start, bounds.endInclusive)
                )
            },
        )

        // Dragging
        Box(
            modifier = Modifier
                .matchParentSize()
                .pointerInput(bounds, widthPx, thumbSizePx) {
                    // The keys cover every input that trackWidth and thumbRadius are derived from,
                    // so the gesture restarts when the geometry changes. The range itself is not a
                    // key and is read live from rangeState. activeThumb is 0 for none, 1 for start
                    // and 2 for end. It resets to 0 when a drag ends or is cancelled.
                    var activeThumb = 0

                    // A thumbIndex of 0 matches no branch, so pointer movement outside an active
                    // drag changes nothing.
                    fun updateThumbValue(thumbIndex: Int, position: Float) {
                        val current = rangeState.value
                        when (thumbIndex) {
                            1 -> {
                                // Worked example, using the geometry from the example above: a
                                // position of 136 on the start thumb gives (136-12)/252 = 0.492 of
                                // 27, which is 13.3, plus 18 is 31.3, rounded to 31. The result is
                                // then clamped so it never passes the current end.
                                val newValue = positionToValue(position, bounds, trackWidth, thumbRadius)
                                onChangeState.value.invoke(
                                    newValue.coerceIn(bounds.start, current.endInclusive)..current.endInclusive
                                )
                            }

                            2 -> {
                                // This uses the same 3r offset as valueToPosition for the end
                                // thumb, so a pixel maps back to the same value that placed it.
                                // The result is clamped to no less than the current start.
                                val newValue = positionToValue(position, bounds, trackWidth, 3f * thumbRadius)
                                onChangeState.value.invoke(
                                    current.start..newValue.coerceIn(current.start, bounds.endInclusive)
                                )
                            }
                        }
                    }

                    // Both axes are tracked, but only the horizontal coordinate is used, so a
                    // mostly vertical drag on the slider still moves a thumb.
                    detectDragGestures(
                        onDragStart = { offset ->
                            val current = rangeState.value
                            val currentStartPos = valueToPosition(current.start, bounds, trackWidth, thumbRadius)
                            val currentEndPos =
                                valueToPosition(current.endInclusive, bounds, trackWidth, 3f * thumbRadius)
                            val distStart = abs(offset.x - currentStartPos)
                            val distEnd = abs(offset.x - currentEndPos)
                            activeThumb = if (distStart <= distEnd) 1 else 2
                            updateThumbValue(activeThumb, offset.x)
                        },
                        onDragEnd = { activeThumb = 0 },
                        onDragCancel = { activeThumb = 0 },
                        onDrag = { change: PointerInputChange, _: Offset ->
                            change.consume()
                            updateThumbValue(activeThumb, change.position.x)
                        }
                    )
                },
        )
    }
}

/**
 * Draws one 12dp circle. sliderWidth is the thumb's pixel diameter, so subtracting half of it
 * centres the circle on position.
 */
@Composable
@Suppress("FunctionName")
private fun RangeSliderThumb(
    position: Float,
    sliderWidth: Float,
    activeTrackColor: Color,
) {
    Box(
        modifier = Modifier
            .offset { IntOffset((position - sliderWidth / 2f).roundToInt(), 0) }
            .size(12.dp)
            .background(color = activeTrackColor, shape = CircleShape),
    )
}

/**
 * Draws nothing visible. It is an invisible 44dp box centred on position that announces the label
 * and current value, and accepts setProgress requests from accessibility services.
 */
@Composable
@Suppress("FunctionName")
private fun RangeSliderSemanticsThumb(
    position: Float,
    sliderWidth: Float,
    label: String,
    initialValue: Float,
    bounds: ClosedFloatingPointRange<Float>,
    onChange: (Float) -> Unit,
) {
    // The steps count excludes both endpoints, so the element moves in whole units. For 18..45: 27
    // - 1 = 26 inner steps, which with the two ends gives the 28 values 18 to 45. For 140..220 it
    // gives 79.
    val steps = (bounds.endInclusive - bounds.start).roundToInt() - 1
    Box(
        modifier = Modifier
            .offset { IntOffset((position - sliderWidth / 2f).roundToInt(), 0) }
            .size(44.dp)
            .semantics {
                contentDescription = label
                // The value reported is the one passed in at composition, so the announced value
                // updates only when the caller recomposes with a new range.
                progressBarRangeInfo = ProgressBarRangeInfo(
                    current = initialValue,
                    range = bounds,
                    steps = steps.coerceAtLeast(0),
                )
                // A requested value is rounded to a whole number and clamped to bounds before
                // onChange applies the other-thumb clamp. Returning true reports the action as
                // handled for every request.
                setProgress { targetValue: Float ->
                    val newValue = targetValue.roundToInt().toFloat()
                        .coerceIn(bounds.start, bounds.endInclusive)
                    onChange(newValue)
                    true
                }
            },
    )
}

// Widens the two touch targets around their midpoint when they are closer than minDistance
private fun computeThumbPair(start: Float, end: Float, minDistance: Float): Pair<Float, Float> {
    if (end - start >= minDistance) {
        return start to end
    }
    // Worked example with a 44dp target of 88px: start 124 and end 148 are only 24 apart. The
    // centre is 136 and half is 44, giving 92 and 180. The targets are then exactly 88 apart, so
    // the boxes touch edge to edge.
    val center = (start + end) / 2f
    val half = minDistance / 2f
    return (center - half) to (center + half)
}

/**
 * Maps a value to a pixel: the value's share of bounds is clamped to 0..1, scaled by trackWidth,
 * then shifted by offset. Values outside bounds therefore sit at the nearest end.
 */
internal fun valueToPosition(
    value: Float,
    bounds: ClosedFloatingPointRange<Float>,
    trackWidth: Float,
    offset: Float,
): Float {
    return offset + ((value - bounds.start) / (bounds.endInclusive - bounds.start)).coerceIn(0f, 1f) * trackWidth
}

/**
 * The inverse of valueToPosition, with rounding: the pixel is unshifted by offset, turned into a
 * share of trackWidth clamped to 0..1, scaled back to bounds, and rounded to the nearest whole
 * number.
 */
fun positionToValue(
    position: Float,
    bounds: ClosedFloatingPointRange<Float>,
    trackWidth: Float,
    offset: Float,
): Float {
    val fraction = ((position - offset) / trackWidth).coerceIn(0f, 1f)
    return (bounds.start + fraction * (bounds.endInclusive - bounds.start)).roundToInt().toFloat()
}

/**
 * Shows one pill per option in a single row. Each pill's width comes from its weight relative to
 * the others, and tapping a pill reports its index.
 */
@Composable
@Suppress("FunctionName")
private fun AiSearchOptionSection(
    title: String,
    options: List<String>,
    selectedIndex: Int,
    weights: List<Float>,
    onSelect: (Int) -> Unit,
) {
    AiSearchConditionSectionTitle(title = title)
    Spacer(modifier = Modifier.height(12.dp))
    // Two-option rows get wider gaps of 10dp. Rows with any other count use 6dp.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(if (options.size == 2) 10.dp else 6.dp),
    ) {
        options.forEachIndexed { index, option ->
            val selected = selectedIndex == index
            // If weights has fewer entries than options, the extra pills get weight 1. onClick
            // comes before the padding, so the whole pill including its padding is tappable.
            Box(
                modifier = Modifier
                    .weight(weights.getOrElse(index) { 1f })
                    .height(44.dp)
                    .background(color = colorResource(id = if (selected) CoreR.color.c_F1F0FF else CoreR.color.mainWhite), shape = CircleShape)
                    .border(
                        width = if (selected) 2.dp else 0.5.dp,
                        color = colorResource(id = if (selected) CoreR.color.main_new_purple else CoreR.color.color_eaeaf0),
                        shape = CircleShape
                    )
                    .onClick { onSelect(index) }
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Labels stay on one line. A label too long for its pill is cut off at the edge
                // instead of wrapping.
                Text(
                    text = option,
                    style = titleStyle12(),
                    color = colorResource(id = if (selected) CoreR.color.main_new_purple else CoreR.color.text_second_subtitle),
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * A full-width row showing the current value and an arrow. The row does not edit anything itself
 * and only calls onClick.
 */
@Composable
private fun AiSearchPickerSection(
    title: String,
    value: String,
    onClick: () -> Unit,
) {
    AiSearchConditionSectionTitle(title = title)
    Spacer(modifier = Modifier.height(12.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(color = colorResource(id = CoreR.color.mainWhite), shape = CircleShape)
            .border(width = 0.5.dp, color = colorResource(id = CoreR.color.color_eaeaf0), shape = CircleShape)
            .onClick(onClick)
            .padding(start = 20.dp, end = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text takes all the width left over after the arrow and the 30dp gap, and long joined
        // lists end in an ellipsis.
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            style = titleStyle12(),
            color = colorResource(id = CoreR.color.text_title),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(modifier = Modifier.width(30.dp))
        // The arrow has a null content description, so accessibility services skip it.
        Image(
            painter = painterResource(id = R.drawable.ic_match_setting_arrow),
            contentDescription = null,
        )
    }
}
