/*
 * Draws a 280dp-wide rounded white card with an optional centred title and message, a 1dp divider,
 * and one full-width 50dp button row that calls onPositiveClick. The caller's modifier is applied
 * before the card's own width, clip and background. Each preview wraps the card in
 * ImportantViewRootScreen and passes it the modifier that the wrapper hands to its content lambda.
 */
package com.zendator.core.widget.sheet

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.ui.R

/**
 * 单按钮样式的中心弹窗
 */
@Composable
fun SingleImportantWindowScreen(
    modifier: Modifier = Modifier,
    title: String? = null,
    message: String? = null,
    positiveText: String? = null,
    onPositiveClick: () -> Unit,
) {

    // Clip runs before background so the white fill follows the 10dp corners. The 12dp top padding
    // comes after background, so it sits inside the white area.
    Column(
        modifier = modifier
            .width(280.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(R.color.mainWhite))
            .padding(top = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Null or "" skips the Text and its 8dp top padding. A blank string such as " " still
        // renders. The elvis fallback below is never used at runtime; it only satisfies the
        // non-null type, because .not() hides the null check from the compiler.
        if(title.isNullOrEmpty().not()){
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 8.dp, end = 15.dp),
                text = title ?: "", style = titleStyle18Bold(),
                textAlign = TextAlign.Center,
            )
        }
        // This uses the same skip rule as the title, with the smaller 15 text style.
        if(message.isNullOrEmpty().not()){
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 8.dp, end = 15.dp),
                text = message ?: "", style = titleStyle15(),
                textAlign = TextAlign.Center,
            )
        }
        // This gap is fixed. With no title and no message, the card is 12 + 20 + 1 + 50 = 83dp
        // tall.
        Spacer(modifier = Modifier.height(20.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(R.color.text_second_subtitle_10))
        )
        // The whole 50dp-high, full-width row is the tap target, not just the label.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .onClick(onPositiveClick),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = if (positiveText.isNullOrEmpty()) {
                    stringResource(R.string.enter_text)
                } else {
                    positiveText
                },
                color = colorResource(R.color.main_new_purple),
                style = titleStyle18Bold(),
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }

}

/**
 * The same content is previewed twice, once in light mode and once in night UI mode.
 */
@Preview(name = "Single Important Window", widthDp = 375, heightDp = 300)
@Preview(name = "Single Important Window Dark", widthDp = 375, heightDp = 300, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun SingleImportantWindowScreenPreview() {
    ImportantViewRootScreen(Modifier) {
        SingleImportantWindowScreen(
            modifier = it,
            title = "标题",
            message = "居中显示的弹窗消息内容",
            positiveText = "知道了",
            onPositiveClick = {},
        )
    }
}

/**
 * With no message or positiveText, this preview shows the fallback button label.
 */
@Preview(name = "Single Important Window Title Only", widthDp = 375, heightDp = 300)
@Composable
private fun SingleImportantWindowTitleOnlyPreview() {
    ImportantViewRootScreen(Modifier) {
        SingleImportantWindowScreen(
            modifier = it,
            title = "系统公告",
            onPositiveClick = {},
        )
    }
}

/**
 * With no title, the card starts directly with the message block.
 */
@Preview(name = "Single Important Window Message Only", widthDp = 375, heightDp = 300)
@Composable
private fun SingleImportantWindowMessageOnlyPreview() {
    ImportantViewRootScreen(Modifier) {
        SingleImportantWindowScreen(
            modifier = it,
            message = "消息内容默认居中显示",
            onPositiveClick = {},
        )
    }
}
