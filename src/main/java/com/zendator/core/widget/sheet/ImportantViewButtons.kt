/*
 * Composable building blocks for the buttons of a centered dialog. They are stacked by a
 * full-width column container. The public buttons pass their work to two private helpers: a
 * pill-shaped solid button built on TextActionButton, and an inline label that puts optional
 * leading content before centered text. Every button that takes an enabled flag fades to 0.4 alpha
 * when disabled and passes the flag on to the project's onClick modifier. Colors come from the
 * shared color resources, so they follow the current theme.
 */
package com.zendator.core.widget.sheet

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.theme.importantViewOperationStyle
import com.zendator.core.theme.importantViewTextButtonStyle
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.button.TextActionButton

/**
 * Appends fillMaxWidth after the caller's modifier and stacks the children centered, with a 15dp
 * gap between each pair.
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
        content = content
    )
}

@Composable
fun ImportantViewDualButtons(
    primaryText: String,
    secondaryText: String,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The row is fixed at 255dp and both buttons weigh 1f, so after the 15dp gap each button gets
    // (255 - 15) / 2 = 120dp.
    Row(
        modifier = modifier.width(255.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Declared first, so the secondary button sits at the start side and the primary at the
        // end side.
        ImportantViewSolidButton(
            text = secondaryText,
            onClick = onSecondaryClick,
            color = colorResource(R.color.text_subtitle),
            modifier = Modifier.weight(1f),
        )
        ImportantViewSolidButton(
            text = primaryText,
            onClick = onPrimaryClick,
            color = colorResource(R.color.main_new_purple),
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
fun ImportantViewOutlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The clip comes before the border and the click modifier, so what they draw stays inside the
    // pill; the border uses the same CircleShape so its outline matches the clip.
    TextActionButton(
        modifier = modifier
            .width(256.dp)
            .height(44.dp)
            .alpha(if (enabled) 1f else 0.4f)
            .clip(CircleShape)
            .border(2.dp, colorResource(R.color.main_new_purple), CircleShape)
            .onClick(enabled = enabled, onClick = onClick),
        text = text,
        textStyle = titleStyle15Bold().copy(textAlign = TextAlign.Center),
        color = colorResource(R.color.main_new_purple),
    )
}

/**
 * The solid button fills the fixed 256dp column, and any extra content is drawn above it, aligned
 * to the end edge.
 */
@Composable
fun ImportantViewPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = modifier.width(256.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        // A null content adds nothing, so the button sits alone at the top of the column.
        content?.invoke()
        ImportantViewSolidButton(
            text = text,
            onClick = onClick,
            color = colorResource(R.color.main_new_purple),
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
        )
    }
}

@Composable
fun ImportantViewTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: (@Composable () -> Unit)? = null,
) {
    // Disabled text fades to 0.4 alpha, and the enabled flag goes on to onClick so the label does
    // not react to clicks while disabled.
    ImportantViewInlineLabel(
        text = text,
        style = importantViewTextButtonStyle(),
        modifier = modifier
            .alpha(if (enabled) 1f else 0.4f)
            .onClick(enabled = enabled, onClick = onClick),
        content = content,
    )
}

@Composable
fun ImportantViewOperationDescription(
    text: String,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    ImportantViewInlineLabel(
        text = text,
        style = importantViewOperationStyle(),
        modifier = modifier.then(
            if (onClick != null) {
                Modifier.onClick(onClick = onClick)
            } else {
                Modifier
            }
        ),
        content = content,
    )
}

@Composable
private fun ImportantViewInlineLabel(
    text: String,
    style: TextStyle,
    modifier: Modifier,
    content: (@Composable () -> Unit)?,
) {
    // The 6dp spacing only appears between two children, so a label with no content has no leading
    // gap before its text.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (content != null) {
            Box(contentAlignment = Alignment.Center) {
                content()
            }
        }
        Text(
            text = text,
            style = style,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * This helper sets no width, so the caller's modifier decides it: weight in the dual row,
 * fillMaxWidth in the primary button.
 */
@Composable
private fun ImportantViewSolidButton(
    text: String,
    onClick: () -> Unit,
    color: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    TextActionButton(
        modifier = modifier
            .height(44.dp)
            .alpha(if (enabled) 1f else 0.4f)
            .clip(CircleShape)
            .background(color)
            .onClick(enabled = enabled, onClick = onClick),
        text = text,
        textStyle = titleStyle15Bold().copy(textAlign = TextAlign.Center),
        color = colorResource(R.color.mainWhiteAlways),
    )
}

@Preview(name = "居中弹窗按钮", widthDp = 306)
@Preview(name = "居中弹窗按钮 · 深色", widthDp = 306, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ImportantViewButtonsPreview() {
    // The two previews render the area at 306dp wide, in default and in night UI mode; the 18dp
    // padding on each side leaves 270dp inside, which is more than the 256dp buttons need.
    ImportantViewButtonArea(
        modifier = Modifier
            .background(colorResource(R.color.dialog_white_bg))
            .padding(18.dp)
    ) {
    }
}
