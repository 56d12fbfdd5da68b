/*
 * Compose building blocks for the button area of an important-view dialog: a column that spaces
 * its children, a single primary pill button, a pair of equal-width pill buttons and a text-only
 * button. Both pill variants go through ImportantViewSolidButton, and the text button goes through
 * ImportantViewInlineLabel. A disabled button is drawn at 0.4 alpha, and its enabled flag is
 * passed on to the onClick modifier.
 */
package app.notification.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import androidx.compose.foundation.shape.CircleShape
import com.zendator.core.widget.button.TextActionButton

/**
 * Children run in ColumnScope, so they can use weight or align. They are centred horizontally with
 * a 15dp gap between each pair.
 */
@Composable
fun ImportantViewButtonArea(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        content()
    }
}

/**
 * The width is fixed at 256dp and ignores the caller's width. The optional icon sits above the
 * button and is aligned to the end edge, because the column uses Alignment.End; the button itself
 * fills the full 256dp.
 */
@Composable
fun ImportantViewPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = modifier.width(256.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        icon?.invoke()
        ImportantViewSolidButton(
            text = text,
            onClick = onClick,
            color = colorResource(id = R.color.main_new_purple),
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
        )
    }
}

/**
 * Both buttons have weight 1f in a 255dp row with one 15dp gap, so each is (255 - 15) / 2 = 120dp
 * wide. The secondary button is on the start side and the primary on the end side. Neither has an
 * enabled argument, so both are always enabled.
 */
@Composable
fun ImportantViewDualButtons(
    primaryText: String,
    secondaryText: String,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.width(255.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ImportantViewSolidButton(
            text = secondaryText,
            onClick = onSecondaryClick,
            color = colorResource(id = R.color.text_subtitle),
            modifier = Modifier.weight(1f),
        )
        ImportantViewSolidButton(
            text = primaryText,
            onClick = onPrimaryClick,
            color = colorResource(id = R.color.main_new_purple),
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
fun ImportantViewTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
) {
    // The alpha comes before the click handling in the chain, so both the icon and the text dim
    // when the button is disabled.
    ImportantViewInlineLabel(
        text = text,
        style = TitleStyles.importantViewTextButtonStyle(),
        modifier = modifier
            .alpha(if (enabled) 1f else 0.4f)
            .onClick(enabled = enabled, onClick = onClick),
        icon = icon,
    )
}

/**
 * An icon, if given, is centred in its own Box and placed 6dp before the text. When the row is
 * wider than its content, the icon and text group stays centred.
 */
@Composable
private fun ImportantViewInlineLabel(
    text: String,
    style: TextStyle,
    modifier: Modifier,
    icon: (@Composable () -> Unit)?,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon?.let {
            Box(contentAlignment = Alignment.Center) {
                it()
            }
        }
        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = style,
        )
    }
}

/**
 * Modifier order matters here. Alpha comes first so the fill and the label dim together. Clip
 * comes before background, so the colour is painted inside the circle shape. The height is fixed
 * at 44dp, and the label is always white and centred.
 */
@Composable
private fun ImportantViewSolidButton(
    text: String,
    onClick: () -> Unit,
    color: androidx.compose.ui.graphics.Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    TextActionButton(
        modifier
            .height(44.dp)
            .alpha(if (enabled) 1f else 0.4f)
            .clip(CircleShape)
            .background(color)
            .onClick(enabled = enabled, onClick = onClick),
        text,
        TitleStyles.titleStyle15Bold().copy(textAlign = TextAlign.Center),
        colorResource(id = R.color.mainWhiteAlways),
    )
}
