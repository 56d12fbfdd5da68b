package com.zendator.galnoto.screen.message

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.dpToPx
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiRecommendContent

// Renders one item of the assistant conversation, picking the bubble by the content's local state and type.
@Composable
private fun MessageAiItemScreen(
    modifier: Modifier,
    onRecharge: () -> Unit,
    onNewChat: () -> Unit,
    content: MessageAiContent,
    containerHeightProvider: () -> Int,
    listState: LazyListState,
    index: Int,
    onRetry: () -> Unit,
    onSubscribe: () -> Unit,
    isLastItem: () -> Boolean,
    onCopy: (String) -> Unit,
    onTipClick: () -> Unit,
    onRecommendClick: (Int, MessageAiRecommendContent) -> Unit,
) {
    Box(modifier = modifier) {
        // The local state takes priority over the server type, so a pending item shows state 1 or
        // 2 whatever its type is.
        when (content.localType) {
            1 -> MessageAiRequestingScreen(Modifier.align(Alignment.CenterStart))
            2 -> MessageAiBubbleUpdateScreen()
            else -> when (content.type) {
                1 -> MessageAiNewChatScreen(onNewChat)
                // This fixed text always gets zero menu offsets and is never treated as the last
                // item.
                2 -> MessageAiTextBubbleInScreen(
                    "\u5f88\u62b1\u6b49\uff0c\u6211\u65e0\u6cd5\u4e0e\u4f60\u4ea4\u6d41\u8fd9\u4e2a\u8bdd\u9898\u3002\u6211\u4eec\u53ef\u4ee5\u804a\u4e00\u4e9b\u5176\u4ed6\u79ef\u6781\u5065\u5eb7\u7684\u8bdd\u9898\u3002",
                    { 0 },
                    { 0 },
                    { false },
                    Modifier.align(Alignment.CenterStart),
                    onCopy
                )
                3 -> MessageAiErrorScreen(
                    { "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5" },
                    Modifier.align(Alignment.CenterStart),
                    onRetry
                )
                4 -> MessageAiNoCreditScreen(
                    onRecharge,
                    Modifier.align(Alignment.CenterStart),
                    onRetry,
                    onSubscribe
                )
                5 -> {
                    // A type 5 item with a null or empty recommend list draws nothing.
                    if (!content.recommend.isNullOrEmpty()) {
                        MessageAiRecommendListScreen(content.recommend!!, onRecommendClick)
                    }
                }
                // A missing showMessage shows an empty tip rather than skipping it.
                6 -> MessageAiTextTipScreen(content.showMessage?.value ?: "", Modifier, onTipClick)
                7 -> MessageAiErrorScreen(
                    { "\u62b1\u6b49\uff0c\u7cfb\u7edf\u51fa\u4e86\u70b9\u95ee\u9898\u3002\u8bf7\u7a0d\u540e\u518d\u8bd5\u6216\u5c1d\u8bd5\u91cd\u65b0\u751f\u6210\u3002" },
                    Modifier.align(Alignment.CenterStart),
                    onRetry
                )
                else -> {
                    // 21 + 16 + 5 = 42 dp above and 10 dp below, in pixels, set the limits used to
                    // place the bubble's menu.
                    val topSpacing = dpToPx(21.dp + 16.dp + 5.dp)
                    val bottomSpacing = dpToPx(10.dp)
                    // These hold the bubble's last measured height and root y position. Layout
                    // callbacks write them, so they trail composition by one layout pass.
                    val bubbleHeight = remember { mutableIntStateOf(0) }
                    val bubbleTop = remember { mutableFloatStateOf(0f) }
                    val bubbleOffsetState = remember { mutableIntStateOf(0) }
                    // Messages with a sender uid sit on the end side, assistant replies on the start side.
                    val bubbleModifier = Modifier
                        .align(if (!content.uid.isNullOrEmpty()) Alignment.CenterEnd else Alignment.CenterStart)
                        .onSizeChanged { bubbleHeight.intValue = it.height }
                        .onGloballyPositioned { bubbleTop.floatValue = it.positionInRoot().y }
                    MessageAiTextBubbleScreen(
                        content,
                        bubbleModifier,
                        {
                            // Passed as a lambda so the offset is worked out from the latest
                            // measurements when it is read, not when this item is composed.
                            calculateBubbleOffset(
                                topSpacing,
                                bottomSpacing,
                                containerHeightProvider,
                                bubbleTop,
                                bubbleHeight
                            )
                        },
                        {
                            // Unlike the provider above, this one also uses the list scroll state
                            // and this item's index.
                            calculateBubbleListOffset(
                                topSpacing,
                                bottomSpacing,
                                containerHeightProvider,
                                listState,
                                bubbleTop,
                                bubbleHeight,
                                index
                            )
                        },
                        isLastItem,
                        onCopy
                    )
                }
            }
        }
    }
}

/**
 * The menu's visibility is set from whether this item is currently the last one.
 */
private fun syncShowMenu(isLastItem: () -> Boolean, showMenu: MutableState<Boolean>) {
    setShowMenu(showMenu, isLastItem())
}

private fun noOp() = Unit

private fun hideMenu(showMenu: MutableState<Boolean>) {
    setShowMenu(showMenu, false)
}

/**
 * The menu is hidden before onCopy runs.
 */
private fun hideMenuAndCopy(onCopy: (String) -> Unit, text: String, showMenu: MutableState<Boolean>) {
    setShowMenu(showMenu, false)
    onCopy(text)
}

// Sent messages (with a uid) use the outgoing bubble, everything else the incoming one.
@Composable
private fun MessageAiTextBubbleScreen(
    content: MessageAiContent,
    modifier: Modifier,
    menuOffsetProvider: () -> Int,
    listMenuOffsetProvider: () -> Int,
    isLastItem: () -> Boolean,
    onCopy: (String) -> Unit,
) {
    // This uses the same uid test as the alignment in MessageAiItemScreen, so the bubble kind
    // always matches its side.
    if (!content.uid.isNullOrEmpty()) {
        MessageAiTextBubbleOutScreen(
            content.showMessage?.value ?: "",
            modifier,
            menuOffsetProvider,
            listMenuOffsetProvider,
            isLastItem,
            onCopy
        )
    } else {
        MessageAiTextBubbleInScreen(
            content.showMessage?.value ?: "",
            menuOffsetProvider,
            listMenuOffsetProvider,
            isLastItem,
            modifier,
            onCopy
        )
    }
}
