/*
 * Builds a fixed-width centered dialog card: a close icon row, an optional header slot, a body
 * slot and a button area, stacked in one Column capped at 591dp tall. Callers supply the body,
 * buttons and header as composable lambdas, and only the close icon's tap reaches onClose. The
 * body slot is weighted so it absorbs any height shortage. Private previews feed it sample
 * content, short or long, inside ImportantViewRootScreen.
 */
package com.zendator.core.widget.sheet

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.theme.titleStyle20Bold
import app.theme.windowBgStyle
import com.zendator.core.ui.R

/**
 * 标准居中弹窗内容（可独立预览）。
 *
 * @param onClose 点击关闭按钮时的回调
 * @param textContent 正文区域内容
 * @param buttonContent 按钮区域内容
 * @param modifier 可选 Modifier
 * @param headerContent 可选的顶部内容，位于关闭按钮下方
 */
@Composable
fun ImportantViewWithCloseScreen(
    onClose: () -> Unit,
    textContent: @Composable () -> Unit,
    buttonContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    headerContent: (@Composable () -> Unit)? = null,
) {
    // The 591dp cap minus 18dp top and 40dp bottom padding leaves 533dp for children; in the
    // sample, the close row, a 120dp header and two 20dp spacers take 178dp of that, leaving 355dp
    // for the body and button area together.
    Column(
        modifier = modifier
            .width(306.dp)
            .heightIn(max = 591.dp)
            .windowBgStyle(R.color.dialog_white_bg)
            .padding(start = 18.dp, top = 18.dp, end = 18.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 关闭按钮
        Box(
            modifier = Modifier.fillMaxWidth().height(18.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Aligned CenterEnd inside a full-width 18dp row, the 18dp icon sits at the right
            // edge; a null contentDescription gives accessibility services no label for it.
            Image(
                painter = painterResource(R.drawable.ic_bottom_view_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(18.dp)
                    .onClick(onClose)
            )
        }

        // 标题区
        headerContent?.let {
            // When headerContent is null no Box is emitted, so the 20dp spacer below follows the
            // close row directly.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopCenter,
            ) {
                it()
            }
        }

        // 正文区
        Spacer(modifier = Modifier.height(20.dp))
        // weight(1f, fill = false) measures this Box after the unweighted children, so it receives
        // only the leftover height and may stay smaller than it; overlong text is squeezed here
        // instead of pushing the button area past the 591dp cap.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The body lambda is given the weighted Box's bounded maximum height, which lets
            // nested scrollable content work.
            textContent()
        }

        // 按钮区
        Spacer(modifier = Modifier.height(20.dp))
        // The buttons are measured before the weighted body, so they keep their full height when
        // space is short.
        ImportantViewButtonArea(content = buttonContent)
    }
}

/**
 * Dark and light variants of the short-text layout.
 */
@Preview(name = "新规范居中弹窗", widthDp = 375, heightDp = 812)
@Preview(name = "新规范居中弹窗 · 深色", widthDp = 375, heightDp = 812, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ImportantViewWithCloseScreenPreview() {
    ImportantViewWithCloseSample(longContent = false)
}

/**
 * The 320×480 variant checks the layout in a small window with overlong text.
 */
@Preview(name = "新规范居中弹窗 · 超长内容", widthDp = 375, heightDp = 812)
@Preview(name = "新规范居中弹窗 · 有限空间", widthDp = 320, heightDp = 480)
@Composable
private fun ImportantViewWithCloseLongContentPreview() {
    ImportantViewWithCloseSample(longContent = true)
}

@Composable
private fun ImportantViewWithCloseSample(
    longContent: Boolean
) {
    // The modifier ImportantViewRootScreen hands to the lambda is forwarded to the card, not
    // Modifier itself.
    ImportantViewRootScreen(Modifier) { modifier ->
        ImportantViewWithCloseScreen(
            onClose = {},
            textContent = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = "主标题",
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = titleStyle20Bold()
                    )
                    // 40 repetitions make the body far taller than the space left in the card,
                    // exercising the scroll path.
                    Text(
                        text = if (longContent) {
                            "正文过长时可上下滚动。\n".repeat(40)
                        } else {
                            "副标题 / 正文"
                        },
                        style = importantViewBodyStyle(),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth().then(
                            if (longContent) {
                                // 超长正文限制高度并可滚动
                                Modifier
                                    .weight(1f, fill = false)
                                    .padding(top = 10.dp)
                                    .heightIn(max = 357.dp)
                                    .verticalScroll(rememberScrollState())
                            } else {
                                // Short text needs no weight or scroll, so only the 10dp gap under
                                // the title is kept.
                                Modifier.padding(top = 10.dp)
                            }
                        ),
                    )
                }
            },
            buttonContent = {
                ImportantViewPrimaryButton(
                    text = "确定",
                    onClick = {},
                )
            },
            modifier = modifier,
            headerContent = {
                ImportantViewPreviewArea(text = "插画 / 图片区域", height = 120.dp)
            }
        )
    }
}

/**
 * A colored box with a centered label, filling the header slot in previews.
 */
@Composable
private fun ImportantViewPreviewArea(
    text: String,
    height: Dp
) {
    // The height parameter sets the header's share of the card; 120dp in the sample.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(colorResource(R.color.dialog_bg_3)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = titleStyle18Bold()
        )
    }
}
