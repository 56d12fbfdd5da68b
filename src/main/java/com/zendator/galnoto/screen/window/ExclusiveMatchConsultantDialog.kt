/*
 * Draws a fixed-width (306dp) consultant dialog card in Compose: a close icon row at the top, a
 * decorative avatar, a centred title and a pill-shaped action button. It holds no state of its
 * own. The close icon calls onDismiss and the button calls onAddConsultant, and the caller decides
 * what each does. Light and dark previews share one helper that places the dialog inside
 * ImportantViewRootScreen and passes it the modifier that screen provides.
 */
package com.zendator.galnoto.screen.window

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle20Bold
import app.theme.windowBgStyle
import com.zendator.core.ui.R
import com.zendator.core.widget.button.TextActionButton
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.galnoto.composeui.R as ComposeR

@Composable
fun ExclusiveMatchConsultantDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onAddConsultant: () -> Unit
) {
    // Theme accent color is resolved but not used by the layout below
    colorResource(if (isSystemInDarkTheme()) R.color.color_6f58e2 else R.color.main_new_purple)
    // The caller's modifier comes first, so outer placement set by the caller applies before the
    // fixed width. The gradient is drawn over windowBgStyle, and padding comes last, so the tint
    // covers the padded area too. The first two stops are at 60% alpha and the colour is fully
    // transparent from 0.52408 of the height, so only the upper half is tinted.
    Column(
        modifier = modifier
            .width(306.dp)
            .windowBgStyle(R.color.dialog_white_bg)
            .background(
                brush = Brush.verticalGradient(
                    colorStops = arrayOf(
                        0f to colorResource(R.color.color_f4d0e2).copy(alpha = 0.6f),
                        0.18343f to colorResource(R.color.color_ffe7e2).copy(alpha = 0.6f),
                        0.52408f to colorResource(R.color.dialog_white_bg).copy(alpha = 0f),
                        1f to colorResource(R.color.dialog_white_bg).copy(alpha = 0f)
                    )
                )
            )
            .padding(start = 18.dp, top = 18.dp, end = 18.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The row is a full-width 18dp strip. The icon's own align(CenterEnd) overrides the box's
        // TopStart alignment, which puts the close icon at the right edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(18.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // onClick comes before padding, so the whole 18dp square takes taps. The 2.7dp inset
            // leaves 18 − 2 × 2.7 = 12.6dp for the drawn icon.
            Image(
                painter = painterResource(R.drawable.bottom_view_close),
                contentDescription = stringResource(ComposeR.string.exclusive_match_consultant_dialog_close_description),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(18.dp)
                    .onClick(onDismiss)
                    .padding(2.7.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(
                    colorResource(R.color.text_weak)
                )
            )
        }
        // FillBounds stretches the avatar to exactly 139×133dp whatever its aspect ratio. The null
        // description keeps it out of accessibility announcements.
        Image(
            painter = painterResource(ComposeR.drawable.exclusive_match_consultant_avatar),
            contentDescription = null,
            modifier = Modifier.size(width = 139.dp, height = 133.dp),
            contentScale = ContentScale.FillBounds
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(ComposeR.string.exclusive_match_consultant_dialog_title),
            modifier = Modifier.fillMaxWidth(),
            style = titleStyle20Bold(),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The click modifier is applied before clip and background. A CircleShape clip on a
        // 256×44dp box gives a pill whose rounded ends have a radius of half the height, 22dp.
        TextActionButton(
            modifier = Modifier
                .width(256.dp)
                .height(44.dp)
                .onClickWithScale(onAddConsultant)
                .clip(CircleShape)
                .background(colorResource(ComposeR.color.main_new_purple)),
            text = stringResource(ComposeR.string.exclusive_match_consultant_dialog_action),
            textStyle = titleStyle15Bold(),
            color = colorResource(R.color.mainWhiteAlways)
        )
    }
}

/**
 * Both previews use a 375×812dp canvas and differ only in uiMode. This lets the dark-theme colour
 * resources be checked side by side with the light ones.
 */
@Composable
@Preview(name = "添加专属服务顾问弹窗", widthDp = 375, heightDp = 812, showBackground = true)
private fun ExclusiveMatchConsultantDialogPreview() {
    ExclusiveMatchConsultantDialogPreviewContent()
}

@Composable
@Preview(
    name = "添加专属服务顾问弹窗-深色",
    widthDp = 375,
    heightDp = 812,
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
private fun ExclusiveMatchConsultantDialogNightPreview() {
    ExclusiveMatchConsultantDialogPreviewContent()
}

/**
 * No-op callbacks are used because the previews only render the layout and never act on a tap.
 */
@Composable
private fun ExclusiveMatchConsultantDialogPreviewContent() {
    ImportantViewRootScreen(Modifier) { childModifier ->
        ExclusiveMatchConsultantDialog(
            modifier = childModifier,
            onDismiss = {},
            onAddConsultant = {}
        )
    }
}
