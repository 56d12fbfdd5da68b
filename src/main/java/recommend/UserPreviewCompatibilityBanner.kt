/*
 * Draws a full-width tappable banner. A weighted left group holds a fixed badge image and the
 * caller's text, cut to one line. A right group holds a fixed label and a tinted trailing icon.
 * Sizes, spacing, the background brush and the title colour come from BannerDefaults, so changing
 * those values reshapes the banner. The click modifier sits before padding, so it wraps the padded
 * area and the whole banner responds to taps.
 */
package recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR

import com.zendator.core.theme.fixedSp
import com.zendator.core.theme.titleStyle11BoldFixed
import com.zendator.core.theme.titleStyle13BoldFixed

// Clickable banner row: badge icon and single-line text on the left, a "查看" label and a tinted trailing icon on the right.
@Composable
fun UserPreviewCompatibilityBanner(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Int = com.zendator.galnoto.composeui.R.drawable.white_arrow_right,
    cornerRadius: Dp = Dp(0f),
) {
    // The same shape drives both clip and background, so the brush and the content share corners.
    // The default radius of 0 gives square corners.
    val shape = RoundedCornerShape(cornerRadius)

    // Clip comes before background, so the brush and all children are cut to the rounded shape.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(BannerDefaults.containerBrush(), shape)
            .onClick(onClick)
            .padding(
                horizontal = BannerDefaults.paddingLarge(),
                vertical = BannerDefaults.paddingMedium(),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this group whatever width is left after the spacer and right group are
        // measured. Long text therefore shortens here instead of pushing the label out of view.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The null contentDescription marks the image as decorative for accessibility. One
            // paddingRegular value sets both its width and height.
            Image(
                painter = painterResource(id = com.zendator.galnoto.composeui.R.drawable.ic_match_love_test),
                contentDescription = null,
                modifier = Modifier.size(BannerDefaults.paddingRegular()),
            )
            Spacer(modifier = Modifier.width(BannerDefaults.spacingTiny()))
            // Inside the weighted row, fillMaxWidth takes only the leftover width. Text longer
            // than that ends in an ellipsis on its single line.
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                style = titleStyle13BoldFixed().copy(
                    color = BannerDefaults.titleColor(),
                    lineHeight = fixedSp(20.sp),
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // This gap separates the weighted text group from the label group.
        Spacer(modifier = Modifier.width(BannerDefaults.spacingSmall()))
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label text is fixed and does not depend on the text parameter.
            Text(
                text = "查看",
                style = titleStyle11BoldFixed().copy(
                    color = colorResource(R.color.mainWhite),
                    lineHeight = fixedSp(20.sp),
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Spacer(modifier = Modifier.width(BannerDefaults.spacingBase()))
            // The tint replaces the drawable's own colours, so any icon passed in shows in the
            // same colour. Width and height come from different defaults, so the icon need not be
            // square.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .width(BannerDefaults.strokeWidth())
                    .height(BannerDefaults.arrowHeight()),
                colorFilter = ColorFilter.tint(getColor(ComposeR.color.mainWhite)),
            )
        }
    }
}
