/*
 * Draws a confirmation card with an optional title and a message above a thin divider, then a row
 * with cancel on the left and confirm on the right. The public composable builds the card and
 * hands each button to a private helper; the two buttons differ only in label, color, style choice
 * and callback. The card holds no state and does not dismiss itself: taps only invoke the caller's
 * lambdas. Two previews render it on a window-colored backdrop, one without a title and one with a
 * title.
 */
package com.zendator.galnoto.screen.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle18
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.ui.R

/**
 * 确认/取消弹窗
 *
 * ## 布局结构
 * - 外框：padding h:40dp, 白色背景，圆角14dp
 * - 消息区域：最小高度100dp，padding h:24dp，有标题时 v:20dp，内容居中
 * - 分割线：0.5dp, color_eaeaf0
 * - 按钮区：高度49dp，平均分配
 *   - 取消按钮：text_title文字
 *   - 分割线：0.5dp, color_eaeaf0
 *   - 确认按钮：main_new_purple文字，粗体
 *
 * @param message 显示的消息文本
 * @param okText 确认按钮文字
 * @param cancelText 取消按钮文字
 * @param title 标题，为空时不显示
 * @param modifier Modifier
 * @param onOkClick 确认按钮点击回调
 * @param onCancelClick 取消按钮点击回调
 */
@Composable
fun OkCancelDialog(
    message: String,
    okText: String,
    cancelText: String,
    title: String? = null,
    modifier: Modifier = Modifier,
    onOkClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // 主布局容器
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(colorResource(R.color.mainWhite)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // heightIn comes before padding, so the 100dp minimum includes the padding. Without a
        // title the vertical padding is 0 and a short message sits centered in the full 100dp.
        // With a title, 20dp top and bottom leave at least 60dp for the text block.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp)
                .wrapContentHeight()
                .padding(horizontal = 24.dp, vertical = if (!title.isNullOrEmpty()) 20.dp else 0.dp),
            contentAlignment = Alignment.Center
        ) {
            // The inner column wraps its content, so the Box's center alignment positions title
            // and message together as one block instead of centering each line separately.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // An empty string counts the same as null here. The same isNullOrEmpty test drives
                // the outer vertical padding and the message's top gap, so all three stay in step.
                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title ?: "",
                        color = colorResource(R.color.text_title),
                        textAlign = TextAlign.Center,
                        style = titleStyle18Bold()
                    )
                }

                // The 8dp top gap separates the message from the title. It is 0 when no title is
                // drawn, so the message then stays truly centered.
                Text(
                    text = message,
                    modifier = Modifier.padding(top = if (!title.isNullOrEmpty()) 8.dp else 0.dp),
                    color = colorResource(R.color.text_title),
                    textAlign = TextAlign.Center,
                    style = titleStyle15()
                )
            }

        }

        // 分割线（消息区域与按钮区域之间）
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(colorResource(R.color.color_eaeaf0))
        )

        // 按钮区域（49dp高）
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(49.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 取消按钮（左侧）
            OkCancelDialogButton(
                text = cancelText,
                colorRes = R.color.text_title,
                onClick = onCancelClick,
                modifier = Modifier.weight(1f),
                isPrimary = false
            )

            // 按钮间分割线
            Box(
                modifier = Modifier
                    .width(0.5.dp)
                    .height(49.dp)
                    .background(colorResource(R.color.color_eaeaf0))
            )

            // 确认按钮（右侧）
            OkCancelDialogButton(
                text = okText,
                colorRes = R.color.main_new_purple,
                onClick = onOkClick,
                modifier = Modifier.weight(1f),
                isPrimary = true
            )
        }
    }
}

/**
 * OkCancel对话框中的按钮组件
 *
 * @param text 按钮文字
 * @param colorRes 文字颜色资源
 * @param onClick 点击回调
 * @param modifier Modifier
 * @param isPrimary 是否为主按钮（主按钮文字使用粗体）
 */
@Composable
private fun OkCancelDialogButton(
    text: String,
    colorRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isPrimary: Boolean = false
) {
    // fillMaxSize inside a weight(1f) slot of the 49dp row makes the whole half of the row the tap
    // target, not just the label text.
    Box(
        modifier = modifier
            .fillMaxSize()
            .onClick(onClick),
        contentAlignment = Alignment.Center
    ) {

        // The style is picked per call from isPrimary. In this card only the confirm button passes
        // true, so only it gets the bold style.
        val style = if (isPrimary) {
            titleStyle18Bold()
        } else {
            titleStyle18()
        }
        // Labels are limited to one line with an ellipsis, so a long label is cut off instead of
        // wrapping past the fixed 49dp row height.
        Text(
            text = text,
            color = colorResource(colorRes),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style
        )
    }
}

/**
 * A preview at 375 by 300dp without a title, which exercises the zero vertical padding path.
 */
@Preview(name = "OkCancel Dialog", showBackground = true, widthDp = 375, heightDp = 300)
@Composable
private fun OkCancelDialogPreview() {
    // The full-size backdrop in the window background color makes the card's white fill and
    // rounded corners visible in the preview.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.importantWindowBg)),
        contentAlignment = Alignment.Center
    ) {
        // The callbacks are empty because previews take no real input.
        OkCancelDialog(
            message = "为了更好的活动体验和更精准的匹配，请在报名前完成一个小问卷",
            okText = "去完成",
            cancelText = "取消",
            onOkClick = {},
            onCancelClick = {}
        )
    }
}

/**
 * A second preview passes a title, which exercises the 20dp vertical padding and the 8dp gap above
 * the message.
 */
@Preview(name = "OkCancel Dialog With Title", showBackground = true, widthDp = 375, heightDp = 300)
@Composable
private fun OkCancelDialogWithTitlePreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.importantWindowBg)),
        contentAlignment = Alignment.Center
    ) {
        OkCancelDialog(
            message = "开启后“查看谁喜欢你”列表中将不会增加新的喜欢你的人",
            okText = "确认开启",
            cancelText = "取消",
            title = "确认开启定制隐私模式吗？",
            onOkClick = {},
            onCancelClick = {}
        )
    }
}
