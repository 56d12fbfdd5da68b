/*
 * Draws a horizontally scrolling row of four filter chips for the liked-me list, built only from
 * the given LikedMeFilterConditions. The age and height chips show the chosen range when one is
 * set, carry a down arrow, and both report through onRangeClick with their own dimension. The
 * verification and education chips just pass their own callbacks through. FilterTab draws each
 * chip and switches colours and text weight on its selected flag. Nothing here holds filter state,
 * so the caller must pass new conditions for a chip to change.
 */
package com.zendator.galnoto.screen.liked

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.shared.data.liked.LikedMeFilterConditions
import com.zendator.galnoto.screen.liked.model.LikedMeFilterRangeDraft

@Composable
fun LikedMeFilterBar(
    conditions: LikedMeFilterConditions,
    onRangeClick: (LikedMeFilterRangeDraft.Dimension) -> Unit,
    onRealVerificationClick: () -> Unit,
    onEducationClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // horizontalScroll lets the chips run past the screen width instead of being squeezed.
    // rememberScrollState keeps the scroll offset across recompositions.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // With hasAge true, minAge and maxAge are formatted into the range label. Otherwise the
        // plain age label is shown. The same flag drives selected, so the label and the highlight
        // always agree. The click lambda is remembered with onRangeClick as its key, so the chip
        // gets the same instance until that callback changes.
        FilterTab(
            text = if (conditions.hasAge) {
                getString(com.zendator.galnoto.composeui.R.string.liked_me_filter_age_range, conditions.minAge, conditions.maxAge)
            } else {
                getString(com.zendator.galnoto.composeui.R.string.liked_me_filter_age)
            },
            selected = conditions.hasAge,
            showArrow = true,
            onClick = remember(onRangeClick) { { onRangeClick(LikedMeFilterRangeDraft.Dimension.AGE) } },
        )
        // Same pattern as the age chip, sending the HEIGHT dimension.
        FilterTab(
            text = if (conditions.hasHeight) {
                getString(com.zendator.galnoto.composeui.R.string.liked_me_filter_height_range, conditions.minHeight, conditions.maxHeight)
            } else {
                getString(com.zendator.galnoto.composeui.R.string.liked_me_filter_height)
            },
            selected = conditions.hasHeight,
            showArrow = true,
            onClick = remember(onRangeClick) { { onRangeClick(LikedMeFilterRangeDraft.Dimension.HEIGHT) } },
        )
        // The on/off chips have no range text and no arrow, and their callbacks are passed through
        // unchanged.
        FilterTab(
            text = getString(com.zendator.galnoto.composeui.R.string.liked_me_filter_real_verification),
            selected = conditions.realVeri,
            showArrow = false,
            onClick = onRealVerificationClick,
        )
        FilterTab(
            text = getString(com.zendator.galnoto.composeui.R.string.liked_me_filter_education),
            selected = conditions.eduPrefer,
            showArrow = false,
            onClick = onEducationClick,
        )
    }
}

@Composable
private fun FilterTab(
    text: String,
    selected: Boolean,
    showArrow: Boolean,
    onClick: () -> Unit,
) {
    // The background and the border share one shape, so the outline follows the fill's rounded
    // corners.
    val shape = RoundedCornerShape(22.dp)
    // This colour is computed once and used for both the text and the arrow tint, so the two
    // always match.
    val contentColor = getColor(if (selected) R.color.main_new_purple else R.color.text_second_subtitle)

    // Padding is the last modifier, so the fill, the border and the click area all cover the
    // padded chip.
    Row(
        modifier = Modifier
            .height(36.dp)
            .background(getColor(if (selected) R.color.c_F1F0FF else R.color.dialog_bg_2), shape)
            .border(
                width = 0.5.dp,
                color = getColor(if (selected) R.color.color_c4bbff else R.color.dialog_bg_3),
                shape = shape,
            )
            .onClick(onClick)
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // maxLines = 1 keeps a long range label on one line inside the fixed 36dp height.
        Text(
            text = text,
            color = contentColor,
            maxLines = 1,
            style = if (selected) TitleStyles.titleStyle12Bold() else TitleStyles.titleStyle12(),
        )
        // The arrow appears only on range chips. Its null contentDescription marks it as
        // decorative for accessibility.
        if (showArrow) {
            Image(
                painter = painterResource(com.zendator.galnoto.composeui.R.drawable.liked_me_filter_arrow_down),
                contentDescription = null,
                modifier = Modifier.size(8.dp, 4.dp),
                colorFilter = ColorFilter.tint(contentColor),
            )
        }
    }
}
