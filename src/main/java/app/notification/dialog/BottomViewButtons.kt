/*
 * Builds the bottom action buttons of the notification dialogs: a right-aligned primary pill with
 * an optional tappable text on its left, and a fixed-width single pill. Both public composables
 * draw through one private pill builder. That builder picks the click modifier from enabled and
 * withScale, then stacks alpha, the click modifier, the purple circle background and the inner
 * padding in that order.
 */
package app.notification.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.ui.R
import app.theme.TitleStyles
import widget.NimUploader

/**
 * 双按钮样式：左侧为次要操作（文字），右侧为主要操作（按钮）。
 *
 */
@Composable
fun BottomViewDualButtons(
    primaryText: String,
    secondaryText: String?,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        if (secondaryText != null) {
            Text(
                text = secondaryText,
                modifier = Modifier.onClick(onSecondaryClick),
                color = colorResource(R.color.text_title),
                style = TitleStyles.titleStyle15(),
            )
        }
        // The weighted spacer takes all leftover width, so the primary button stays at the right
        // end even when secondaryText is null and nothing sits on the left.
        Spacer(modifier = Modifier.weight(1f))

        // This button is always enabled, has no scale feedback and has no fixed width: its width
        // is the text plus 32dp on each side, inside the purple background.
        BottomViewSolidButton(
            text = primaryText,
            onClick = onPrimaryClick,
            horizontalPadding = 32.dp
        )
    }
}

/**
 * 单按钮样式
 *
 */
@Composable
fun BottomViewPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    withScale: Boolean = false,

    ) {
    // Unlike the dual layout, this pill gets a fixed 295dp width and no inner padding.
    BottomViewSolidButton(
        text = text,
        onClick = onClick,
        modifier = modifier.width(295.dp),
        enabled = enabled,
        withScale = withScale,
    )
}

@Composable
private fun BottomViewSolidButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    withScale: Boolean = false,
    horizontalPadding: Dp = 0.dp,
) {
    // Scale feedback applies only to an enabled button. A disabled button goes through
    // onClick with enabled = false even when withScale is true.
    val clickModifier = if (enabled && withScale) {
        Modifier.onClickWithScale(onClick)
    } else {
        Modifier.onClick(enabled, onClick)
    }

    // Because padding comes after background, horizontalPadding widens the purple pill instead of
    // leaving a gap around it. Alpha comes first in the chain, so the 0.4 value dims the
    // background and the text together when the button is disabled.
    NimUploader.BoxText(
        modifier = modifier
            .height(44.dp)
            .alpha(if (enabled) 1f else 0.4f)
            .then(clickModifier)
            .background(colorResource(R.color.main_new_purple), CircleShape)
            .padding(horizontal = horizontalPadding),
        text = text,
        style = TitleStyles.titleStyle15Bold(),
        color = colorResource(R.color.mainWhiteAlways),
    )
}
