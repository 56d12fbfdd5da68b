/*
 * Draws a 280dp-wide rounded white card with an optional centered title and body, a thin divider
 * and a full-width tappable button row. The title and the body are each shown only when they are
 * non-null and non-empty. The button label falls back to a string resource under the same rule,
 * and a tap anywhere in the button row calls onPositiveClick.
 */
package app.notification.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import app.theme.TitleStyles

/**
 * 提醒窗口屏幕（单按钮样式）。
 * @param title 主标题（居中）
 * @param content 内容文本
 * @param buttonText 按钮文案（为空时使用默认文案）
 * @param onPositiveClick 主按钮回调
 */
@Composable
fun SingleImportantWindowScreen(
    modifier: Modifier = Modifier,
    title: String? = null,
    content: String? = null,
    buttonText: String? = null,
    onPositiveClick: () -> Unit,
) {
    // 顶部居中主标题 + 内容 + 分割线 + 全宽按钮
    Column(
        modifier = modifier
            .width(280.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(R.color.mainWhite))
            .padding(top = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With both title and content missing, the card is still 83dp tall: 12dp top padding, the
        // 20dp spacer, the 1dp divider and the 50dp button row.
        if (!title.isNullOrEmpty()) {
            Text(
                text =title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 8.dp, end = 15.dp),
                style = TitleStyles.titleStyle18Bold(),
                textAlign = TextAlign.Center,
            )
        }
        // The body uses the same 15dp side padding and 8dp top padding as the title, so the two
        // texts stack with an 8dp gap between them.
        if (!content.isNullOrEmpty() )  {
            Text(
                text =content,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 8.dp, end = 15.dp),
                style = TitleStyles.titleStyle15(),
                textAlign = TextAlign.Center,
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        //分割线

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(R.color.text_second_subtitle_10))
        )

        // The click modifier sits on the whole 50dp-high, full-width box rather than on the label,
        // so a tap anywhere below the divider triggers onPositiveClick.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .onClick(onPositiveClick),
            contentAlignment = Alignment.Center
        ) {
            // maxLines = 1 keeps a long label on a single line inside the fixed 50dp row.
            Text(
                text = if (!buttonText.isNullOrEmpty()) buttonText else stringResource(R.string.enter_text),
                color = colorResource(R.color.main_new_purple),
                style = TitleStyles.titleStyle18Bold(),
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
    }
}
