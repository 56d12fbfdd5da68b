/*
 * Draws a promotional card: a purple rounded panel with a header image, a title, an online-user
 * count line, a "join" pill at the bottom and a close button at the top right. It holds no state
 * of its own. The caller supplies the user count and two callbacks, and each tap only forwards to
 * one of them. A preview renders it with sample values in night mode.
 */
package com.zendator.galnoto.flash.guide

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.ui.R.color as CoreColor
import com.zendator.galnoto.composeui.R

/**
 * The height of each part follows from its width through aspectRatio, so the whole card scales
 * with the screen width.
 */
@Composable
fun FlashGuideDialog(
    modifier: Modifier = Modifier,
    onlineUsers: Int,
    onDismiss: () -> Unit,
    onJoinFlight: () -> Unit,
) {
    val cornerShape = RoundedCornerShape(22.dp)
    val white = colorResource(CoreColor.mainWhiteAlways)
    // Padding comes before fillMaxWidth, so the card's width is the available width minus 36dp.
    // With 339dp of width, the 2.0359282 ratio gives a height of about 166.5dp. Clip comes before
    // background so the purple fill keeps the 22dp corners.
    Box(
        modifier = modifier
            .padding(top = 10.dp)
            .padding(horizontal = 18.dp)
            .fillMaxWidth()
            .aspectRatio(2.0359282f)
            .clip(cornerShape)
            .background(colorResource(CoreColor.color_6f58e2)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The image fills the card's width minus a 4.5dp inset on each side. FillBounds stretches
        // it to the 3.548387 ratio without keeping the drawable's own proportions.
        Image(
            painter = painterResource(R.drawable.flash_guide_flight_background),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.5f.dp, top = 4.5f.dp, end = 4.5f.dp)
                .aspectRatio(3.548387f),
            contentScale = ContentScale.FillBounds,
        )
        // The Box aligns children to TopStart, so these offsets place the text at fixed distances
        // from the card's corner. They do not change the layout size.
        Text(
            text = stringResource(R.string.flash_guide_title),
            modifier = Modifier.offset(x = 33.5f.dp, y = 29.dp),
            style = titleStyle18Bold().copy(color = white),
        )
        // onlineUsers is passed as the format argument of the string resource.
        Text(
            text = stringResource(R.string.flash_guide_online_users, onlineUsers),
            modifier = Modifier.offset(x = 33.5f.dp, y = 54.dp),
            style = titleStyle11().copy(color = white, lineHeight = 20.sp),
        )
        // The clip and the border use the same 22dp shape, so the white outline follows the
        // clipped corners. The whole pill reacts to taps.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 16.5f.dp, end = 16.5f.dp, bottom = 16.dp)
                .fillMaxWidth()
                .aspectRatio(8.052631f)
                .clip(RoundedCornerShape(22.dp))
                .background(colorResource(CoreColor.mainWhiteAlways80))
                .border(
                    width = 2.dp,
                    color = white,
                    shape = RoundedCornerShape(22.dp),
                )
                .onClick(onJoinFlight),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.flash_guide_join_flight),
                style = titleStyle13Bold()
                    .copy(color = colorResource(CoreColor.main_new_purple)),
            )
        }
        // The 44dp box gives a tap area larger than the 18dp icon. The negative x offset pulls it
        // inward from the right edge.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = (-5).dp, y = 2.5f.dp)
                .size(44.dp)
                .onClick(onDismiss),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(R.drawable.close_white),
                contentDescription = stringResource(R.string.setting_close),
                modifier = Modifier.size(18.dp),
            )
        }
    }
}

/**
 * Shows the card with 233 users and callbacks that do nothing.
 */
@Preview(
    name = "Flash Guide Dialog - Regular",
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL,
)
@Composable
private fun FlashGuideDialogPreview() {
    FlashGuideDialog(
        onlineUsers = 233,
        onDismiss = {},
        onJoinFlight = {},
    )
}
