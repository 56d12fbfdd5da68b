package com.zendator.galnoto.screen.user

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR

@Composable
private fun PreferenceSwitch(selected: Boolean) {
    // The 24dp track minus 2dp padding on each side leaves exactly 20dp, the knob size. The knob
    // spans the full inner height and switches from the left to the right end, 16dp across the
    // 36dp inner width.
    Box(
        modifier = Modifier
            .size(width = 40.dp, height = 24.dp)
            .background(colorResource(if (selected) R.color.main_new_purple else R.color.dialog_bg_3), CircleShape)
            .border(0.5.dp, colorResource(R.color.color_eaeaf0), CircleShape)
            .padding(2.dp),
        contentAlignment = if (selected) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .size(20.dp)
                .background(colorResource(R.color.mainWhiteAlways), CircleShape)
        )
    }
}

@Composable
private fun PreferenceTitle(
    @StringRes titleRes: Int,
    modifier: Modifier = Modifier,
    @StringRes descriptionRes: Int? = null
) {
    val weakColor = colorResource(R.color.text_weak)
    // The description is appended right after the title with no separator, only a weaker colour.
    // The whole string stays on one line, so a long description is cut off by the ellipsis.
    val title = buildAnnotatedString {
        append(stringResource(titleRes))
        if (descriptionRes != null) {
            withStyle(SpanStyle(color = weakColor)) {
                append(stringResource(descriptionRes))
            }
        }
    }
    Text(
        text = title,
        modifier = modifier,
        style = titleStyle14Bold(),
        color = colorResource(R.color.text_title),
        maxLines = 1,
        softWrap = false,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
private fun PreferenceValueRow(
    text: String,
    textColor: Color,
    @DrawableRes leadingIconRes: Int? = null,
    @DrawableRes arrowRes: Int,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Padding comes after background and border, so both fill the full 41dp row while only the
    // content is inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(41.dp)
            .onClick(enabled, onClick)
            .background(colorResource(R.color.c_fcfcfe), RoundedCornerShape(22.dp))
            .border(0.5.dp, colorResource(R.color.color_eaeaf0), RoundedCornerShape(22.dp))
            .padding(start = 14.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (leadingIconRes != null) {
            Image(
                painter = painterResource(leadingIconRes),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            // The gap is added only with an icon, so without one the text starts right at the 14dp
            // start padding.
            Spacer(modifier = Modifier.width(6.dp))
        }
        // Weight 1 gives the text all width left over, so the arrow stays at the row's end and
        // long text is ellipsized instead of pushing it out.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = textColor,
            style = titleStyle12Bold(),
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis
        )
        // Sizing keys off the resource id: only the match-setting arrow is drawn at 6x10dp; any
        // other arrowRes gets a 14dp square.
        Image(
            painter = painterResource(arrowRes),
            contentDescription = null,
            modifier = if (arrowRes == ComposeUiR.drawable.ic_match_setting_arrow) Modifier.size(width = 6.dp, height = 10.dp) else Modifier.size(14.dp)
        )
    }
}

@Preview(widthDp = 375, heightDp = 1834, showBackground = true, name = "推荐偏好-黑金VIP")
@Composable
private fun PreviewWeltaNexBlackGoldVip() {
    InteractiveWeltaNexPreview(activePreviewState(WeltaNexMembership.BLACK_GOLD_VIP))
}

@Preview(widthDp = 375, heightDp = 1834, showBackground = true, name = "推荐偏好-会员过期")
@Composable
private fun PreviewWeltaNexExpired() {
    // Starts from the same base state as the VIP preview and swaps only the selected sets.
    InteractiveWeltaNexPreview(
        activePreviewState(WeltaNexMembership.EXPIRED).copy(
            purposes = setOf(WeltaNexPurpose.LOVE),
            schools = setOf(WeltaNexSchool.PROJECT_985_211, WeltaNexSchool.OVERSEAS),
            highlights = setOf(WeltaNexHighlight.FACE_VERIFIED, WeltaNexHighlight.POPULAR)
        )
    )
}
