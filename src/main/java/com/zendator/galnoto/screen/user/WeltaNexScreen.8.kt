package com.zendator.galnoto.screen.user

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

@Composable
private fun MultiChoiceSectionTitle(
    @StringRes titleRes: Int,
) {
    // Same horizontal inset as the picker section titles, with the multiple-choice subtitle added.
    PreferenceTitle(
        titleRes = titleRes,
        modifier = Modifier.padding(horizontal = 15.dp),
        subtitleRes = R.string.match_preference_multiple_choice,
    )
}

@Composable
private fun PickerPreferenceSection(
    @StringRes titleRes: Int,
    values: List<String>,
    @StringRes emptyTextRes: Int,
    @DrawableRes iconRes: Int,
    maxLength: Int,
    removeSeparatorBeforeOverflow: Boolean,
    isEditable: Boolean,
    showPrevious: Boolean,
    onClick: () -> Unit,
) {
    // The overflow suffix comes from resources, so it follows the locale.
    val formattedValue = formatWeltaNexValues(
        values = values,
        maxLength = maxLength,
        removeSeparatorBeforeOverflow = removeSeparatorBeforeOverflow,
        overflowSuffix = stringResource(R.string.match_preference_overflow_suffix),
    )
    val displayedValue = when {
        // The placeholder is chosen by the formatted text, while hasValue below is chosen by the
        // raw list.
        formattedValue.isEmpty() -> stringResource(emptyTextRes)
        else -> formattedValue
    }
    val hasValue = values.isNotEmpty()
    // The value icon is only shown for an editable, current (not previous) selection.
    val shouldShowValueIcon = hasValue && isEditable && !showPrevious
    // Only a real selection is marked as previous, so the placeholder text never gets the
    // previous-value treatment.
    val displayedText = previousValueIfNeeded(
        value = displayedValue,
        show = showPrevious && hasValue,
    )
    Column(
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        PreferenceTitle(
            titleRes = titleRes,
            modifier = Modifier.padding(horizontal = 15.dp),
        )
        PreferenceValueRow(
            value = displayedText,
            valueColor = colorResource(
                if (hasValue && isEditable && !showPrevious) {
                    CoreR.color.text_subtitle
                } else {
                    CoreR.color.text_weak
                },
            ),
            optionalIconRes = if (shouldShowValueIcon) iconRes else null,
            iconRes = R.drawable.ic_match_setting_plus,
            showAction = true,
            onClick = onClick,
        )
    }
}

@Composable
private fun PreferenceCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(CoreR.color.mainWhite),
                shape = RoundedCornerShape(22.dp),
            )
            .padding(horizontal = 20.dp, vertical = 24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

@Composable
private fun PreferenceChip(
    text: String,
    style: WeltaNexSelectionStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // One shape serves both background and border, so the outline follows the fill's corners.
    val shape = RoundedCornerShape(22.dp)
    // An exhaustive when over the enum, so a new style will not compile until it is given a
    // background.
    val containerColorRes = when (style) {
        WeltaNexSelectionStyle.ACTIVE -> CoreR.color.c_F1F0FF
        WeltaNexSelectionStyle.PREVIOUS -> CoreR.color.activityBgLight
        WeltaNexSelectionStyle.UNSELECTED -> CoreR.color.c_fcfcfe
    }
    // Only ACTIVE gets the purple border and text; PREVIOUS differs from UNSELECTED only by
    // background and border width.
    val borderColorRes = if (style == WeltaNexSelectionStyle.ACTIVE) {
        CoreR.color.main_new_purple
    } else {
        CoreR.color.color_eaeaf0
    }
    val textColorRes = if (style == WeltaNexSelectionStyle.ACTIVE) {
        CoreR.color.main_new_purple
    } else {
        CoreR.color.text_subtitle
    }
    // UNSELECTED gets a hairline 0.5dp border; ACTIVE and PREVIOUS both get 2dp.
    val borderWidth = if (style == WeltaNexSelectionStyle.UNSELECTED) 0.5.dp else 2.dp
    Box(
        modifier = modifier
            .height(41.dp)
            .onClick(enabled = enabled, onClick = onClick)
            .background(
                color = colorResource(containerColorRes),
                shape = shape,
            )
            .border(
                width = borderWidth,
                color = colorResource(borderColorRes),
                shape = shape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = colorResource(textColorRes),
            maxLines = 1,
            style = titleStyle12Bold(),
        )
    }
}
