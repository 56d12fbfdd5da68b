/*
 * Builds purple, pill-shaped action buttons for bottom sheets: a fixed-width primary button, and a
 * row that pairs an optional text link with a primary button. Both public composables delegate to
 * BottomViewSolidButton. It chooses the click behavior, dims the button when it is disabled, and
 * draws the rounded background. The preview shows each variant in light and dark mode.
 */
package com.zendator.core.widget.sheet

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.button.TextActionButton

/** 底部弹窗按钮组 */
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
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The secondary text link is drawn only when the text is non-null. When it is null, the
        // row holds just the spacer and the primary button.
        secondaryText?.let { text ->
            Text(
                text = text,
                modifier = Modifier.onClick(onSecondaryClick),
                color = colorResource(R.color.text_title),
                style = titleStyle15(),
            )
        }
        // The weighted spacer takes all the leftover width, so the primary button always sits at
        // the row's end.
        Spacer(modifier = Modifier.weight(1f))
        // No width is set here, so the button's width follows its label plus 32dp of padding on
        // each side.
        BottomViewSolidButton(
            text = primaryText,
            onClick = onPrimaryClick,
            horizontalPadding = 32.dp,
        )
    }
}

/** 底部弹窗主按钮 */
@Composable
fun BottomViewPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    /** 是否在点击时缩放（仅在可用时生效） */
    scaleOnClick: Boolean = false,
) {
    // The caller's modifier comes first, and the 295dp width is chained after it. Horizontal
    // padding stays at 0dp, so the fixed width alone sets the size.
    BottomViewSolidButton(
        text = text,
        onClick = onClick,
        modifier = modifier.width(295.dp),
        enabled = enabled,
        scaleOnClick = scaleOnClick,
    )
}

@Composable
private fun BottomViewSolidButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    scaleOnClick: Boolean = false,
    horizontalPadding: Dp = 0.dp,
) {
    // The scale effect needs both flags to be true. A disabled button with scaleOnClick set falls
    // through to the plain onClick, which receives enabled = false.
    val clickModifier = if (enabled && scaleOnClick) {
        Modifier.onClickWithScale(onClick)
    } else {
        Modifier.onClick(enabled, onClick)
    }
    // Modifier order matters here. Alpha comes first, so a disabled button dims to 0.4 along with
    // its background. Padding comes after the background, so it insets the label inside the pill
    // rather than adding space outside it.
    TextActionButton(
        modifier = modifier
            .height(44.dp)
            .alpha(if (enabled) 1f else 0.4f)
            .then(clickModifier)
            .background(colorResource(R.color.main_new_purple), CircleShape)
            .padding(horizontal = horizontalPadding),
        text = text,
        textStyle = titleStyle15Bold(),
        color = colorResource(R.color.mainWhiteAlways),
    )
}

@Preview(name = "底部弹窗按钮", widthDp = 375)
@Preview(name = "底部弹窗按钮-深色", uiMode = Configuration.UI_MODE_NIGHT_YES, widthDp = 375)
@Composable
private fun BottomViewButtonsPreview() {
    Column(
        modifier = Modifier
            .background(colorResource(R.color.dialog_bg))
            .padding(25.dp),
        verticalArrangement = Arrangement.spacedBy(25.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BottomViewPrimaryButton(text = "确定", onClick = {})
        // This preview shows the disabled state at 0.4 alpha.
        BottomViewPrimaryButton(text = "提交", onClick = {}, enabled = false)
        BottomViewDualButtons(
            primaryText = "确定",
            secondaryText = "删除设置",
            onPrimaryClick = {},
            onSecondaryClick = {},
        )
        // With no secondary text, only the primary button appears, pushed to the end by the
        // spacer.
        BottomViewDualButtons(
            primaryText = "确定",
            secondaryText = null,
            onPrimaryClick = {},
            onSecondaryClick = {},
        )
    }
}
