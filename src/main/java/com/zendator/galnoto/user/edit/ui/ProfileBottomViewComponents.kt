/*
 * Stateless Compose building blocks for a profile-editing bottom sheet: a centred title block, a
 * selectable option card, a caption with one tappable privacy phrase, and a scrolling wheel
 * picker. None of them keeps the selection itself. The caller passes the current state in and
 * receives user choices through callbacks, so the UI changes only after the caller updates that
 * state. The wheel works out its selection from scroll position. It reports a new index only after
 * scrolling stops, and the caller is expected to feed that index back as `selected`.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import kotlin.math.abs
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.theme.TitleStyles

/**
 * Each text is emitted only when non-empty, so the 8.dp spacing appears only when both the title
 * and the subtitle are shown.
 */
@Composable
fun ProfileSheetTitle(title: String, subtitle: String? = null, style: TextStyle = TitleStyles.sheetTitleStyle()) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (title.isNotEmpty()) {
            Text(
                text = title,
                color = colorResource(R.color.text_title),
                textAlign = TextAlign.Center,
                style = style
            )
        }
        if (!subtitle.isNullOrEmpty()) {
            Text(
                text = subtitle,
                color = colorResource(R.color.text_subtitle),
                textAlign = TextAlign.Center,
                style = TitleStyles.subtitleStyle()
            )
        }
    }
}

/**
 * `disabled` defaults to `!isSelected`, so an unselected option is drawn dimmed unless the caller
 * passes `disabled = false`. A null `onClick` adds no click handling at all, which leaves the card
 * inert.
 */
@Composable
fun ProfileSheetOption(
    text: String,
    isSelected: Boolean,
    onClick: (() -> Unit)?,
    secondaryInfo: String? = null,
    disabled: Boolean = !isSelected
) {
    val shape = RoundedCornerShape(25.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (disabled) 0.7f else 1.0f)
            .then(
                if (isSelected) {
                    Modifier
                } else {
                    // Only unselected cards get the soft shadow. Selected cards rely on the
                    // thicker purple border instead.
                    Modifier.shadowWithColor(
                        3.25.dp,
                        25.dp,
                        colorResource(R.color.pureBlack).copy(alpha = 0.04f),
                        1.dp
                    )
                }
            )
            .background(
                color = colorResource(if (isSelected) R.color.c_F1F0FF else R.color.color_fffffe),
                shape = shape
            )
            .border(
                width = if (isSelected) 2.dp else 0.5.dp,
                color = colorResource(if (isSelected) R.color.main_new_purple else R.color.dialog_bg_2),
                shape = shape
            )
            .then(if (onClick != null) Modifier.onClick(onClick) else Modifier)
            .heightIn(min = 49.dp)
            .padding(horizontal = 20.dp, vertical = 13.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            color = colorResource(
                if (isSelected) R.color.main_new_purple else if (disabled) R.color.text_second_subtitle else R.color.text_title
            ),
            textAlign = TextAlign.Center,
            style = TitleStyles.optionStyle()
        )
        if (!secondaryInfo.isNullOrEmpty()) {
            Text(
                text = secondaryInfo,
                color = colorResource(
                    when {
                        isSelected -> R.color.main_new_purple
                        disabled -> R.color.text_second_subtitle
                        else -> R.color.text_subsidiary
                    }
                ),
                textAlign = TextAlign.Center,
                style = TitleStyles.subtitleStyle()
            )
        }
    }
}

/**
 * Highlights the first occurrence of the privacy phrase inside `text` and makes only that span
 * call `onPrivacy`. When the phrase is absent, the whole text is shown plain with no link.
 */
@Composable
fun ProfilePrivacyText(
    onPrivacy: () -> Unit,
    style: TextStyle = TitleStyles.titleStyle10(),
    text: String = stringResource(ComposeUiR.string.income_privacy),
) {
    val privacyText = stringResource(ComposeUiR.string.privacy_window_privacy)
    // `indexOf` returns -1 when the phrase is not found. That case selects the plain
    // `AnnotatedString` branch below.
    val privacyStart = text.indexOf(privacyText)
    val linkColor = colorResource(R.color.main_new_purple)
    // The new `text` shadows the String parameter. Inside this initializer the name still refers
    // to the parameter, which is why `substring` works on it.
    val text = if (privacyStart >= 0) {
        buildAnnotatedString {
            append(text.substring(startIndex = 0, endIndex = privacyStart))
            // Only the privacy part is clickable and highlighted
            withLink(
                LinkAnnotation.Clickable(
                    tag = "privacy",
                    styles = TextLinkStyles(style = SpanStyle(color = linkColor)),
                    linkInteractionListener = { onPrivacy() }
                )
            ) {
                append(privacyText)
            }
            // Takes everything after the phrase. For example, with "Read our Privacy Policy now"
            // and phrase "Privacy Policy", start is 9, so "Read our " is the prefix and the tail
            // starts at 9 + 14 = 23, which gives " now".
            append(text.substring(startIndex = privacyStart + privacyText.length))
        }
    } else {
        AnnotatedString(text)
    }
    Text(
        text = text,
        color = colorResource(R.color.text_title),
        textAlign = TextAlign.Center,
        style = style
    )
}

/**
 * Vertical wheel that keeps the chosen row centred behind an optional highlight. `selected` is
 * treated as the source of truth, and scrolling only proposes changes through `onSelected`.
 */
@Composable
fun ProfileWheel(
    options: List<String>,
    selected: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    itemHeight: Dp = 44.dp,
    visibleCount: Int = 4,
    showHighlight: Boolean = true,
    textStyle: TextStyle = TitleStyles.titleStyle15(),
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // The initial first-visible index is `selected`. With the content padding below, this places
    // that row in the centre. With 4 rows of 44.dp the box is 176.dp and the padding is 66.dp, so
    // the row spans 66–110 and its centre is 88, which is the middle of the box.
    val state = rememberLazyListState(selected)
    val coroutineScope = rememberCoroutineScope()
    // The wrappers let the long-running collector read the latest selection and callback without
    // restarting the effect on every recomposition.
    val latestSelected by rememberUpdatedState(selected)
    val latestOnSelected by rememberUpdatedState(onSelected)

    LaunchedEffect(options) {
        // Re-centres whenever the list changes. The clamp keeps the index in range, and an empty
        // list coerces to 0.
        state.scrollToItem(selected.coerceIn(0, (options.size - 1).coerceAtLeast(0)))
    }

    // Reports the item closest to the viewport centre once scrolling has stopped
    LaunchedEffect(state, options) {
        snapshotFlow {
            val layoutInfo = state.layoutInfo
            // The visible item whose midpoint is nearest this centre counts as the one under the
            // highlight.
            val viewportCenter = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2f
            val centerIndex = layoutInfo.visibleItemsInfo
                .minByOrNull { abs(it.offset + it.size / 2f - viewportCenter) }
                ?.index
            // Emitting the scroll flag together with the index means `distinctUntilChanged` passes
            // a value through only when one of them actually changes. A stopped wheel therefore
            // reports once, not on every frame.
            state.isScrollInProgress to centerIndex
        }
            .distinctUntilChanged()
            .collect { (scrolling, index) ->
                if (!scrolling && index != null && options.isNotEmpty()) {
                    // Skips the callback when the centred row already matches the current
                    // selection. This avoids echoing the caller's own value back to it.
                    if (index != latestSelected) {
                        latestOnSelected(index.coerceAtMost(options.lastIndex))
                    }
                }
            }
    }

    Box(
        modifier = modifier.height(visibleCount * itemHeight),
        contentAlignment = Alignment.Center
    ) {
        if (showHighlight) {
            // Drawn before the list so it sits behind the rows, and centred by the parent's
            // `contentAlignment` at exactly one row tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(itemHeight)
                    .background(colorResource(R.color.c_F1F0FF), RoundedCornerShape(24.dp))
            )
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(vertical = (visibleCount - 1) * itemHeight / 2),
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = rememberSnapFlingBehavior(state),
        ) {
            itemsIndexed(options) { index, option ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight)
                        .onClick {
                            // A tap only scrolls that row into the centre position. The selection
                            // itself is then reported by the scroll collector once the animation
                            // stops.
                            coroutineScope.launch {
                                state.animateScrollToItem(index)
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = option,
                        color = colorResource(if (index == selected) R.color.text_title else R.color.text_weak),
                        textAlign = TextAlign.Center,
                        overflow = overflow,
                        maxLines = maxLines,
                        style = textStyle,
                    )
                }
            }
        }
    }
}
