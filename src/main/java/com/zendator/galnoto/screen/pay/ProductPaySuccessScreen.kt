/*
 * Shows a payment-success dialog body inside ImportantViewWithCloseScreen: a centered title, a
 * description row with an optional icon and one colored substring, and a single primary button.
 * The button and the close control both call the same onClose, so either one dismisses the dialog.
 * The previews wrap the screen in ImportantViewRootScreen to show an exposure case and a
 * super-like case, the latter in light and dark mode.
 */
package com.zendator.galnoto.screen.pay

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R.color
import com.zendator.core.widget.sheet.ImportantViewPrimaryButton
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import com.zendator.galnoto.composeui.R

/**
 * 商品支付成功 Screen（通用，曝光卡片复用）。
 *
 * @param title          大标题（如"增加了 3 次超级喜欢"）
 * @param description    描述文案
 * @param highlight      描述中需要高亮的子串（null 或空则不高亮）
 * @param showSuperLikeIcon 是否在描述左侧显示超级喜欢图标
 * @param onClose        关闭弹窗的回调
 */
@Composable
fun ProductPaySuccessScreen(
    title: String,
    description: String,
    highlight: String?,
    showSuperLikeIcon: Boolean,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Resolved once at the composable level, so the string builder below only uses a plain Color
    // value.
    val highlightColor = colorResource(color.color_ea593a)
    // The trailing empty lambda supplies nothing for this screen's last content slot. All content
    // goes through textContent and buttonContent.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        textContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = titleStyle20Bold()
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // When shown, the icon takes 20dp plus a 4dp gap before the text, and the Row
                    // centers the icon and text together.
                    if (showSuperLikeIcon) {
                        Image(
                            painter = painterResource(R.drawable.pay_super_like_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .size(20.dp)
                        )
                    }
                    val descAnnotated = buildAnnotatedString {
                        append(description)
                        // A null or empty highlight skips styling entirely. The check also
                        // smart-casts highlight to non-null for the indexOf and length calls.
                        if (!highlight.isNullOrEmpty()) {
                            // Only the first occurrence is styled, and a missing substring gives
                            // -1, so no style is added. In the exposure preview, the highlight
                            // starts at index 2 of an 11-character description and has length 9,
                            // so it colors indices 2 to 11, which is the whole rest of the string.
                            val start = description.indexOf(highlight)
                            if (start >= 0) {
                                addStyle(
                                    style = SpanStyle(color = highlightColor),
                                    start = start,
                                    end = start + highlight.length
                                )
                            }
                        }
                    }
                    // The weight with fill = false caps the text at the width left beside the
                    // icon, so long text wraps rather than pushing the icon out. Short text is not
                    // stretched, so the pair stays centered.
                    Text(
                        text = descAnnotated,
                        modifier = Modifier.weight(1f, fill = false),
                        textAlign = TextAlign.Center,
                        style = importantViewBodyStyle()
                    )
                }
            }
        },
        buttonContent = {
            ImportantViewPrimaryButton(
                text = stringResource(R.string.pay_known),
                onClick = onClose
            )
        },
        modifier = modifier
    ) {}
}

/**
 * Exposure variant with no icon, where the highlight runs to the end of the description.
 */
@Preview(name = "曝光支付成功 · 长地点小屏", widthDp = 375, heightDp = 812)
@Composable
private fun ExposurePaySuccessPreview() {
    ImportantViewRootScreen(Modifier) {
        ProductPaySuccessScreen(title = "增加曝光饼", description = "您的任务再也不沉没了！", highlight = "任务再也不沉没了！", showSuperLikeIcon = false, onClose = {})
    }
}

/**
 * Light and dark variants with the icon shown and a highlight in the middle of the sentence.
 */
@Preview(name = "商品支付成功", widthDp = 375, heightDp = 812)
@Preview(name = "商品支付成功 · 深色", widthDp = 375, heightDp = 812, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ProductPaySuccessPreview() {
    ImportantViewRootScreen(Modifier) {
        ProductPaySuccessScreen(title = "增加了 3 次超级喜欢", description = "您邀请的亲友利用您的超级喜欢，为您争取了 1 个好友和 2 个 TA。", highlight = "1 个好友和 2 个 TA", showSuperLikeIcon = true, onClose = {})
    }
}
