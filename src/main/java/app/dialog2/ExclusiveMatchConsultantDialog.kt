/*
 * Draws a fixed-width card that offers to add a consultant. The card has a close icon at the top
 * right, an avatar image, a centered title and a pill-shaped action button. It keeps no state of
 * its own: the caller decides when it is shown, the close icon calls onDismiss, and the button
 * calls onAddConsultant. Over the window color, a pink wash fades to fully transparent about
 * halfway down, so only the upper part looks tinted.
 */
package app.dialog2

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.Image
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
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import app.theme.TitleStyles
import app.theme.windowBgStyle
import com.zendator.core.widget.button.TextActionButton

@Composable
fun ExclusiveMatchConsultantDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onAddConsultant: () -> Unit
) {
    val windowColor = colorResource(R.color.dialog_white_bg)
    val colorF4D0E2 = colorResource(R.color.color_f4d0e2)
    val colorFFE7E2 = colorResource(R.color.color_ffe7e2)
    // The stops run from F4D0E2 at 60% alpha at the top, to FFE7E2 at 60% by 0.18343 of the
    // height. From 0.52408 down the gradient is fully transparent, so roughly the lower 48% shows
    // only the window background beneath.
    val bgGradientColor = Brush.verticalGradient(
        0f to colorF4D0E2.copy(alpha = 0.6f),
        0.18343f to colorFFE7E2.copy(alpha = 0.6f),
        0.52408f to windowColor.copy(alpha = 0f),
        1f to windowColor.copy(alpha = 0f)
    )
    // Dark theme gets a different purple for the button. The choice is read during composition, so
    // a theme change recomposes with the other color.
    val BGActionColor = if (isSystemInDarkTheme()) {
        colorResource(R.color.color_6f58e2)
    } else {
        colorResource(R.color.main_new_purple)
    }

    // Backgrounds come before padding in the chain, so both fill the whole 306dp card, padding
    // included. Content width is then 306 − 18 − 18 = 270dp, which leaves room for the 256dp
    // button. The larger 40dp bottom padding adds space below it.
    Column(
        modifier = modifier
            .width(306.dp).windowBgStyle(R.color.dialog_white_bg)
            .background(bgGradientColor).padding(
                start = 18.dp,
                top = 18.dp,
                end = 18.dp,
                bottom = 40.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This 18dp-high, full-width row only reserves space for the close icon. The icon's own
        // CenterEnd alignment pushes it to the right edge, overriding the box's TopStart default.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(18.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The click handler comes before the padding, so the whole 18dp square is tappable.
            // The icon itself is drawn inset 2.7dp per side, about 12.6dp across, and tinted with
            // the weak text color.
            Image(
                painter = painterResource(R.drawable.bottom_view_close),
                contentDescription = stringResource(ComposeR.string.exclusive_match_consultant_dialog_close_description),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(18.dp).onClick(onDismiss).padding(2.7f.dp),
                contentScale = ContentScale.FillWidth,
                colorFilter = ColorFilter.tint(colorResource(R.color.text_weak))
            )
        }
        // This image is decorative, so a null description keeps it out of accessibility.
        // FillBounds stretches it to exactly 139×133dp whatever its own aspect ratio.
        Image(
            painter = painterResource(ComposeR.drawable.exclusive_match_consultant_avatar),
            contentDescription = null,
            modifier = Modifier.size(139.dp, 133.dp),
            contentScale = ContentScale.FillBounds
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(ComposeR.string.exclusive_match_consultant_dialog_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TitleStyles.titleStyle20Bold()
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The click modifier comes before clip and background, so taps register on the full
        // 256×44dp rectangle. Only the drawing is clipped to a pill, since CircleShape on a wide
        // box rounds both ends fully. The label uses an always-white color in both themes.
        TextActionButton(
            text = stringResource(ComposeR.string.exclusive_match_consultant_dialog_action),
            modifier = Modifier
                .width(256.dp)
                .height(44.dp)
                .onClickWithScale(onAddConsultant)
                .clip(CircleShape)
                .background(BGActionColor),
            textStyle = TitleStyles.titleStyle15Bold(),
            color = colorResource(R.color.mainWhiteAlways)
        )
    }
}
