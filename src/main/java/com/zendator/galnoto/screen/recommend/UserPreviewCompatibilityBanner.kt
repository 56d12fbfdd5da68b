/*
 * Draws a full-width, clickable banner row with a fixed leading image and a one-line message from
 * the caller, followed by a fixed action label and a tinted trailing icon. The sizes, spacings,
 * background brush and message color come from UserPreviewCompatibilityBannerDefaults, so changes
 * there affect every banner. The caller supplies the text, click handler, outer modifier, trailing
 * drawable and corner radius. Two previews show it in light and night modes.
 */
package com.zendator.galnoto.screen.recommend

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.theme.fixedSp
import com.zendator.core.theme.titleStyle11BoldFixed
import com.zendator.core.theme.titleStyle13BoldFixed
import com.zendator.galnoto.composeui.R

/**
 * The caller's modifier comes first in the chain, before the fill, clip, background, click and
 * padding set here, so any size or offset modifiers passed in apply to the whole banner.
 */
@Composable
fun UserPreviewCompatibilityBanner(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes trailingIcon: Int = R.drawable.white_arrow_right,
    cornerRadius: Dp = 0.dp,
) {
    // Clip and background share this one shape, so the content and the fill are cut by the same
    // corners. With the default 0.dp radius both are plain rectangles, while 16.dp gives rounded
    // corners as in the night preview.
    val shape = RoundedCornerShape(cornerRadius)

    // Padding comes after onClick in the chain, so it sits inside the element that onClick is
    // attached to and the padded edges belong to the tapped region.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(
                brush = UserPreviewCompatibilityBannerDefaults.containerBrush(),
                shape = shape,
            )
            .onClick(onClick)
            .padding(
                horizontal = UserPreviewCompatibilityBannerDefaults.HorizontalPadding,
                vertical = UserPreviewCompatibilityBannerDefaults.VerticalPadding,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Weighted children are measured after unweighted ones, so the action group on the right
        // keeps its natural width and this group gets only the remaining space. A long message is
        // then cut with an ellipsis instead of pushing the label and icon off the row.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_match_love_test),
                contentDescription = null,
                modifier = Modifier.size(
                    UserPreviewCompatibilityBannerDefaults.LeadingIconSize
                ),
            )

            Spacer(
                modifier = Modifier.width(
                    UserPreviewCompatibilityBannerDefaults.LeadingSpacing
                )
            )

            Text(
                modifier = Modifier.fillMaxWidth(),
                text = text,
                style = titleStyle13BoldFixed()
                    .copy(
                        color = UserPreviewCompatibilityBannerDefaults.titleColor(),
                        lineHeight = fixedSp(20.sp),
                    ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // Keeps a fixed gap between the message and the action group even when the message fills
        // its whole weighted width.
        Spacer(
            modifier = Modifier.width(
                UserPreviewCompatibilityBannerDefaults.SectionSpacing
            )
        )

        // This group has no weight, so its width is just the label, the spacer and the icon.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = "查看",
                style = titleStyle11BoldFixed()
                    .copy(
                        color = colorResource(com.zendator.core.ui.R.color.mainWhite),
                        lineHeight = fixedSp(20.sp)
                    ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            Spacer(
                modifier = Modifier.width(
                    UserPreviewCompatibilityBannerDefaults.ActionSpacing
                )
            )

            // The tint replaces the drawable's own colors, so any trailingIcon passed in is drawn
            // in a single color whatever its artwork.
            Image(
                painter = painterResource(id = trailingIcon),
                contentDescription = null,
                modifier = Modifier
                    .width(
                        UserPreviewCompatibilityBannerDefaults.TrailingIconWidth
                    )
                    .height(
                        UserPreviewCompatibilityBannerDefaults.TrailingIconHeight
                    ),
                colorFilter = ColorFilter.tint(
                    getColor(R.color.mainWhite)
                )
            )
        }
    }
}

/**
 * Light-mode preview with the default 0.dp corners, shown against a pale background.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF8F8FC)
@Composable
private fun UserPreviewCompatibilityBannerPreview() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        UserPreviewCompatibilityBanner(
            text = "你们的恋爱三观同频度超过90%",
            onClick = {  }
        )
    }
}

/**
 * Night-mode preview that also uses a 16.dp corner radius.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun UserPreviewCompatibilityBannerPreview1() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        UserPreviewCompatibilityBanner(
            text = "你们的家庭观非常一致",
            cornerRadius = 16.dp,
            onClick = {  },
        )
    }
}
