package com.zendator.galnoto.screen.message

import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import app.log.AppLog
import app.theme.TitleStyles

@Composable
private fun MessageAiRelationshipTopBubbleScreen(replyUserName: String) {
    // This runs on every recomposition, not once per display.
    AppLog.debug("test_test", "top Box call")
    val annotatedText = buildAnnotatedString {
        append("基于你和@")
        append(replyUserName)
        append("的聊天历史,我可以为你提供")
        // Only this phrase gets the highlight color. The rest of the sentence keeps the Text
        // color.
        withStyle(SpanStyle(color = colorResource(R.color.main_bubble_red))) {
            append("关系解读或约会建议")
        }
        append("。无需复述来龙去脉,直接问我就好~")
    }

    // Padding comes before fillMaxWidth, so the title and body wrap within the parent width minus
    // 90 dp.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(horizontal = 45.dp)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Image(
            painter = painterResource(ComposeUiR.drawable.message_ai_relationship_top),
            contentDescription = ""
        )
        Text(
            text = "AI关系助手",
            color = colorResource(R.color.text_title),
            modifier = Modifier.padding(top = 14.dp),
            textAlign = TextAlign.Center,
            style = TitleStyles.titleStyle()
        )
        Text(
            text = annotatedText,
            color = colorResource(R.color.text_title),
            modifier = Modifier.padding(top = 10.dp),
            textAlign = TextAlign.Center,
            style = TitleStyles.bodyStyle(),
        )
    }
}

@Composable
private fun MessageAiSendScreen(
    shouldEnable: () -> Boolean,
    sendDisplay: Modifier,
    onClick: () -> Unit,
) {
    // The icon and the click handling read the same shouldEnable check, so a greyed icon never
    // takes taps.
    Image(
        painter = painterResource(
            if (shouldEnable()) {
                ComposeUiR.drawable.msg_input_send
            } else {
                ComposeUiR.drawable.msg_input_send_un
            }
        ),
        contentDescription = "",
        modifier = sendDisplay
            .padding(start = 10.dp)
            .width(38.dp)
            .height(38.dp)
            .onClick(
                shouldEnable(),
                onClick
            )
    )
}

@Composable
private fun MessageAiBubbleRequestingScreen(
    message: Modifier
) {
    AppLog.debug("test_test", "requesting call")
    // Padding comes before size, so the icon stays 24×24 dp inside 30 dp on each side, taking 84
    // dp of width in all.
    val requestingModifier = message
        .padding(start = 30.dp, end = 30.dp)
        .size(24.dp)
    Image(
        painter = painterResource(ComposeUiR.drawable.message_ai_requesting),
        contentDescription = "",
        modifier = requestingModifier,
        contentScale = ContentScale.FillWidth,
    )
}

@Composable
private fun MessageAiTextBubbleInScreen(
    desc: String,
    onCacheChange: () -> Unit,
    onCacheReset: () -> Unit,
    isEnableNoOp: () -> Boolean,
    message: Modifier,
    showCopyStage: (String) -> Unit,
) {
    // This is per-bubble menu state. Closing the menu and copying both set it back to false.
    var showCopy by remember {
        mutableStateOf(false)
    }
    val level0Style = TitleStyles.messageStyle()

    val textModifier = message
        .padding(start = 30.dp, end = 30.dp)
        .wrapContentWidth()
        .wrapContentHeight()
    // The empty onClick and null indication mean a tap does nothing and shows no ripple. Only a
    // long press acts.
    Text(
        text = desc,
        modifier = textModifier.combinedClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            // Long press opens the copy menu when it is enabled
            onLongClick = {
                if (isEnableNoOp()) {
                    showCopy = true
                }
            }
        ) {
            //不响应点击
        },
        style = level0Style
    )

    // The menu is only composed while copying is enabled.
    if (isEnableNoOp()) {
        val showMenu = showCopy
        renderTextBubbleWithFlags(
            showMenu,
            { showCopy = false },
            true,
            onCacheChange,
            onCacheReset,
            {
                // The full bubble text is handed over, then the menu closes.
                showCopyStage(desc)
                showCopy = false
            }
        )
    }
}

@Composable
private fun MessageAiBubbleUpdateScreen() {
    AppLog.debug("test_test", "has credit call")
    // Padding comes before fillMaxWidth, so the divider is 60 dp narrower than the parent.
    val creditModifier = Modifier
        .padding(start = 30.dp, end = 30.dp)
        .fillMaxWidth()
        .wrapContentHeight()

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = creditModifier
    ) {
        // This is a 0.5 dp hairline in the subtitle color at 20% alpha.
        HorizontalDivider(
            modifier = Modifier
                .height(0.5.dp)
                .fillMaxWidth(),
            color = colorResource(R.color.text_second_subtitle).copy(alpha = 0.2f)
        )

        val staticModifier = Modifier
            .padding(top = 20.dp)
            .wrapContentWidth()
            .wrapContentHeight()

        Text(
            text = "AI智能体已升级",
            modifier = staticModifier,
            style = TitleStyles.bodyStyle(),
            color = colorResource(R.color.text_second_subtitle),
        )
    }
}
