/*
 * Builds the Compose screens of an AI relationship-assistant chat: a permission card, a title bar
 * with a usage count and two avatars, an input field with a send icon, and one bubble per
 * conversation item. MessageAiItemScreen picks the bubble by checking content.localType first and
 * then content.type, and sends plain text entries to MessageAiTextBubbleScreen. That screen splits
 * them into outgoing and incoming bubbles, which share the TextBubblePopUp copy popup. Each text
 * item records its measured height and root y position in remembered state. popupArrowType and
 * popupOffsetY read that state, the container height and the LazyListState only when the popup
 * composes, and use them to put the popup above, below or across the bubble. Most inputs are
 * passed as lambdas so that values are read where they are used, and small helpers wrap the
 * MutableState reads and writes.
 */
package com.zendator.galnoto.screen.message

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import app.format.TimeFormatter
import app.log.AppLog
import app.theme.TitleStyles
import com.zendator.core.ext.dpToPx
import com.zendator.core.ext.getColor
import com.zendator.core.ext.netImagePainterWithEmpty
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadow
import com.zendator.core.theme.titleStyle10
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle16
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.theme.titleStyle16Fixed
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.ui.R
import com.zendator.core.ui.R.color
import com.zendator.core.widget.button.TextActionButton
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiRecommendContent
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.tools.ProfileTextHelper

/**
 * A card that asks the user to grant chat access; its single button runs onAuthorize.
 */
@Composable
private fun MessageAiRelationShipChatPermissionScreen(
    onAuthorize: () -> Unit,
) {
    // The outer padding comes before the background, so the card is inset 15dp at the sides and
    // sits 21dp above the bottom. The navigation-bar and IME paddings come after the background,
    // so the card's own color fills those insets and the content is pushed above them.
    Row(
        modifier = Modifier
            .padding(
                start = 15.dp,
                end = 15.dp,
                bottom = 21.dp,
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(color.dialog_white_bg), RoundedCornerShape(20.dp))
            .navigationBarsPadding()
            .imePadding(),
    ) {
        Column(
            modifier = Modifier.wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(string.message_ai_chat_permission_setting_title),
                modifier = Modifier
                    .padding(top = 56.dp)
                    .wrapContentSize(),
                style = titleStyle18Bold(),
            )

            Text(
                text = stringResource(string.message_ai_relationship_chat_permission_setting_desc),
                modifier = Modifier
                    .padding(top = 10.dp)
                    .wrapContentSize(),
                textAlign = TextAlign.Center,
                style = titleStyle14(),
            )

            // The purple pill is drawn first and onClick is attached after it, so the whole
            // 44dp-high button area triggers onAuthorize.
            TextActionButton(
                Modifier
                    .padding(
                        start = 32.dp,
                        top = 30.dp,
                        end = 32.dp,
                        bottom = 38.dp,
                    )
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(colorResource(color.main_new_purple), RoundedCornerShape(24.dp))
                    .onClick(onAuthorize),
                stringResource(string.message_input_not_permission_enter),
                titleStyle14Bold(),
                colorResource(color.mainWhiteAlways),
            )
        }
    }
}

/**
 * A white bubble with a sharper top-start corner (6dp against 20dp elsewhere) showing text above a
 * full-width purple chip; a tap on the chip runs action.
 */
@Composable
private fun MessageAiAddWxBubbleScreen(
    text: String,
    modifier: Modifier,
    action: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .padding(start = 15.dp, end = 15.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .shadow(
                2.dp,
                6.dp,
                20.dp,
                20.dp,
                20.dp,
                colorResource(R.color.text_title).copy(alpha = 0.1f)
            )
            .background(
                colorResource(R.color.mainWhiteAlways),
                shape = RoundedCornerShape(6.dp, 20.dp, 20.dp, 20.dp)
            )
            .padding(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 17.5f.dp)
    ) {
        // This uses the caller's modifier rather than a fresh Modifier, so whatever the caller set
        // also applies to this inner text.
        Text(
            text = text,
            style = titleStyle15(),
            modifier = modifier.wrapContentWidth().wrapContentHeight()
        )
        // The chip's background is drawn before the vertical padding and the click is attached
        // last, so the whole rounded chip is the touch target.
        Text(
            text = "添加服务顾问",
            style = titleStyle13Bold(),
            color = colorResource(R.color.main_new_purple),
            modifier = modifier
                .padding(top = 8f.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    colorResource(R.color.c_F1F0FF),
                    shape = RoundedCornerShape(360f.dp)
                )
                .padding(vertical = 8f.dp)
                .onClick(action),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * A failure bubble showing a message and a retry chip; textProvider is called once for each
 * composition, so a changed message appears only after recomposition.
 */
@Composable
private fun MessageAiBubbleFailScreen(
    textProvider: () -> String,
    modifier: Modifier,
    onRetry: () -> Unit
) {
    Column(
        modifier = modifier
            .padding(horizontal = 30.dp)
            .wrapContentHeight(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = textProvider.invoke(),
            style = titleStyle15(),
            modifier = Modifier
        )
        // The background and the border use the same 360dp radius, which turns the chip into a
        // pill whatever its height; the inner padding of 8.5dp by 36dp sets its size.
        Text(
            text = "重试",
            style = titleStyle15Bold(),
            modifier = Modifier
                .padding(top = 10.dp)
                .background(
                    colorResource(R.color.activityBgLight),
                    shape = RoundedCornerShape(360f.dp)
                )
                .border(0.5f.dp, colorResource(R.color.dialog_bg_3), shape = RoundedCornerShape(360f.dp))
                .padding(vertical = 8.5f.dp, horizontal = 36f.dp)
                .onClick { onRetry() },
            textAlign = TextAlign.Center
        )
    }
}

private fun ignoreText(text: String) {
}

// Applies the animated value as the layer's alpha.
private fun applyAnimatedAlpha(alphaState: Animatable<Float, *>, layerScope: GraphicsLayerScope) {
    layerScope.alpha = alphaState.value
}

private fun readWidth(value: MutableIntState): Int =
    value.intValue

private fun writeWidth(value: MutableIntState, newValue: Int) {
    value.intValue = newValue
}

/**
 * Only the width of the measured size is kept; the height is discarded.
 */
private inline fun storeMeasuredWidth(value: MutableIntState, size: IntSize) {
    writeWidth(value, size.width)
}

private fun emptyAction() {
}

private fun noOpAction() {
}

    /**
     * The chat header: a pill with the remaining count that runs onSubscribe, the two avatars and
     * title when they are not hidden, and a settings icon that runs onSettings.
     */
    @Composable
    private fun MessageAiRelationshipTitleBarScreen(
        messageCount: () -> Int,
        myAvatarUrl: String,
        myAvatarPlaceholder: Int,
        targetAvatarUrl: () -> String,
        targetAvatarPlaceholder: () -> Int,
        hideTitle: () -> Boolean,
        onSubscribe: () -> Unit,
        onSettings: () -> Unit
    ) {

        // The bar is 60dp tall in both states, but it gets the white background only while the
        // title shows; when hideTitle() returns true it stays transparent.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .then(
                    if (!hideTitle()) {
                        Modifier.background(colorResource(color.mainWhite))
                    } else {
                        Modifier
                    }
                )
        ) {

            Row(
                modifier = Modifier
                    .padding(bottom = 13.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(start = 30.dp)
                        .border(
                            1.dp,
                            colorResource(color.text_title).copy(alpha = 0.6f),
                            RoundedCornerShape(360.dp)
                        )
                        .padding(horizontal = 6.5.dp, vertical = 2.dp)
                        .onClick(onSubscribe),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Image(
                        painter = painterResource(drawable.message_relationship_ai_count_left),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 4.5.dp)
                    )

                    // The count is capped for display, so 150 shows "99+" while 99 shows "99".
                    // messageCount() is called once for the test and again for the text.
                    Text(
                        text = if (messageCount() > 99) "99+" else "${messageCount()}",
                        style = titleStyle10()
                    )

                    Image(
                        painter = painterResource(drawable.message_relationship_ai_count_right),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 6.5.dp)
                    )
                }

                // When the title is hidden only the avatars and title are left out; the count pill
                // and the settings icon stay, and SpaceEvenly spreads whatever children remain.
                if (!hideTitle()) {
                    Row(
                        modifier = Modifier.wrapContentWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Both avatars overlap slightly
                        Row(
                            horizontalArrangement = Arrangement.spacedBy((-6).dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            Image(
                                painter = netImagePainterWithEmpty(myAvatarUrl, myAvatarPlaceholder),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(24.dp)
                                    .border(1.dp, colorResource(color.mainWhite), RoundedCornerShape(360.dp))
                                    .padding(1.dp)
                                    .clip(CircleShape),
                                contentScale = ContentScale.Crop
                            )

                            Image(
                                painter = netImagePainterWithEmpty(targetAvatarUrl(), targetAvatarPlaceholder()),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(24.dp)
                                    .border(1.dp, colorResource(color.mainWhite), RoundedCornerShape(360.dp))
                                    .padding(1.dp)
                                    .clip(CircleShape),
                                contentScale = ContentScale.Crop
                            )
                        }

                        Text(
                            text = "AI关系助手",
                            modifier = Modifier.padding(start = 5.dp),
                            color = colorResource(color.text_title),
                            style = titleStyle16()
                        )
                    }
                }

                // Padding comes before size and onClick, so the 26.5dp end gap is not part of the
                // 24dp touch area.
                Image(
                    painter = painterResource(drawable.message_ai_input_setting),
                    contentDescription = "会话授权设置",
                    modifier = Modifier
                        .padding(end = 26.5.dp)
                        .size(24.dp)
                        .onClick(onSettings),
                    contentScale = ContentScale.Crop
                )
            }

        }

    }

    /**
     * A bubble shown when no chats are left. Its single button either retries or leads to buying
     * more, depending on messageCount().
     */
    @Composable
    private fun MessageAiBubbleNoCreditScreen(
        messageCount: () -> Int,
        modifier: Modifier,
        newLevel: () -> Unit,
        onBuyMore: () -> Unit
    ){

        Column(
            modifier = modifier
                .padding(start = 30.dp, end = 30.dp)
                .wrapContentHeight()
        ) {

            Text(
                text = "聊天次数已用尽，请购买更多次数后重试",
                modifier = Modifier,
                style = titleStyle16Fixed()
            )

            // The label and the action both test messageCount() > 0. A count of 3 shows the retry
            // label and runs newLevel, while 0 shows the buy label and runs onBuyMore.
            Text(
                text = if (messageCount() > 0) "重试" else "购买更多次数",
                modifier = Modifier
                    .padding(top = 10.dp)
                    .background(
                        colorResource(color.activityBgLight),
                        shape = RoundedCornerShape(360.dp)
                    )
                    .border(
                        0.5.dp,
                        colorResource(color.text_weak).copy(alpha = 0.5f),
                        RoundedCornerShape(360.dp)
                    )
                    .padding(start = 36.dp, top = 8.5.dp, end = 36.dp, bottom = 8.5.dp)
                    .onClick {
                        // The count is read again at click time, so a count that changes after
                        // composition still selects the matching action.
                        if (messageCount() > 0) {
                            newLevel.invoke()
                        } else {
                            onBuyMore.invoke()
                        }
                    },
                textAlign = TextAlign.Center,
                style = titleStyle16()
            )

        }

    }

/**
 * The assistant's intro header: an image, the title and a paragraph that names replyUserName, with
 * one phrase drawn in the red bubble color.
 */
@Composable
private fun MessageAiRelationshipTopBubbleScreen(replyUserName: String) {
    AppLog.debug("test_test", "top Box call")
    // The annotated text is rebuilt on every composition, because colorResource has to be read
    // inside the composable scope.
    val annotatedText = buildAnnotatedString {
        append("基于你和@")
        append(replyUserName)
        append("的聊天历史,我可以为你提供")
        withStyle(SpanStyle(color = colorResource(R.color.main_bubble_red))) {
            append("关系解读或约会建议")
        }
        append("。无需复述来龙去脉,直接问我就好~")
    }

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

/**
 * The send icon: shouldEnable() picks the enabled or disabled drawable and is also passed to
 * onClick, so the look and the enabled flag given with the click come from one check.
 */
@Composable
private fun MessageAiSendScreen(
    shouldEnable: () -> Boolean,
    sendDisplay: Modifier,
    onClick: () -> Unit,
) {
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

/**
 * A 24dp loading image placed on the incoming side with the same 30dp insets as the incoming
 * bubbles.
 */
@Composable
private fun MessageAiBubbleRequestingScreen(
    message: Modifier
) {
    AppLog.debug("test_test", "requesting call")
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

/**
 * An incoming text bubble. A long press opens a copy popup only while isEnableNoOp() returns true.
 * The two Int providers are passed on to TextBubblePopUp as its arrow-type and offset providers.
 */
@Composable
private fun MessageAiTextBubbleInScreen(
    desc: String,
    onCacheChange: () -> Int,
    onCacheReset: () -> Int,
    isEnableNoOp: () -> Boolean,
    message: Modifier,
    showCopyStage: (String) -> Unit,
) {
    // This local flag owns whether the popup is open; it is set by a long press and cleared by
    // dismissing or by copying.
    var showCopy by remember {
        mutableStateOf(false)
    }
    val level0Style = TitleStyles.messageStyle()

    val textModifier = message
        .padding(start = 30.dp, end = 30.dp)
        .wrapContentWidth()
        .wrapContentHeight()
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

    // The popup is composed only while the provider returns true, so when it is false a long press
    // neither sets the flag nor shows anything.
    if (isEnableNoOp()) {
        val showMenu = showCopy
        // The arguments map positionally: alignStart is true so the popup anchors to the start
        // side, onCacheChange is used as arrowType and onCacheReset as offsetY.
        TextBubblePopUp(
            showMenu,
            { showCopy = false },
            true,
            onCacheChange,
            onCacheReset,
            {
                showCopyStage(desc)
                showCopy = false
            }
        )
    }
}

/**
 * A separator line with a centered label beneath it, spanning the bubble width minus 30dp on each
 * side.
 */
@Composable
private fun MessageAiBubbleUpdateScreen() {
    AppLog.debug("test_test", "has credit call")
    val creditModifier = Modifier
        .padding(start = 30.dp, end = 30.dp)
        .fillMaxWidth()
        .wrapContentHeight()

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = creditModifier
    ) {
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

/**
 * 将 [listState] 滚动到列表顶部。
 */
suspend fun scrollListToTop(listState: LazyListState) {
    // Jumps to index 0 without animating; being a suspend call, it has to run inside a coroutine.
    listState.scrollToItem(0)
}

// Stores the measured height of the bubble
private fun onBubbleSizeChanged(height: MutableIntState, size: IntSize) {
    height.intValue = size.height
}

// Stores the window y position of the bubble's parent, 0 when it has no parent
private fun onBubblePositioned(top: MutableFloatState, coordinates: LayoutCoordinates) {
    val position = coordinates.parentLayoutCoordinates?.positionInWindow()
    top.floatValue = position?.y ?: 0f
}

// 1: the popup goes below the bubble with its arrow on top; 0: otherwise
private fun popupArrowType(
    popupHeight: Float,
    gap: Float,
    maxHeight: () -> Int,
    top: MutableFloatState,
    height: MutableIntState
): Int =
    if (top.floatValue > popupHeight + gap) 0
    else if (top.floatValue + height.intValue + popupHeight + gap < maxHeight()) 1 else 0

// Vertical offset of the popup relative to the bubble's center
private fun popupOffsetY(
    popupHeight: Float,
    gap: Float,
    maxHeight: () -> Int,
    state: LazyListState,
    top: MutableFloatState,
    height: MutableIntState,
    index: Int
): Int {
    // The popup fits above the bubble when the bubble's top is below popupHeight plus gap. For
    // example, with top 200, popupHeight 126 and gap 30, 200 > 156, so the offset is negative.
    if (top.floatValue > popupHeight + gap) {
        // room above the bubble
        return -(height.intValue / 2 + popupHeight / 2 + gap).toInt()
    }
    // When there is no room above, the popup fits below if the bubble's bottom plus popup and gap
    // stays under maxHeight. For example, 100 + 300 + 156 = 556 < 1000, which gives +243 for a
    // 300px bubble.
    if (top.floatValue + height.intValue + popupHeight + gap < maxHeight()) {
        // room below the bubble
        return (height.intValue / 2 + popupHeight / 2 + gap).toInt()
    }
    // neither fits: center on the visible part of a bubble taller than the viewport
    val bubbleHeight = height.intValue
    // The fallback case needs layoutInfo because it only arises when the bubble is too tall for
    // the popup to fit on either side.
    val layoutInfo = state.layoutInfo
    // visibleTop is how far the bubble's top has scrolled above the root origin, clamped at zero.
    // A top of -400 gives 400, and a positive top gives 0.
    val visibleTop = (-top.floatValue).toInt().coerceAtLeast(0)
    // This finds the visible list item for this index and negates its offset. If the item is not
    // among the visible items the offset counts as 0, so itemOffset is 0.
    val itemOffset = -(layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }?.offset ?: 0)
    // A bubble no taller than the viewport gets offset 0, which centers the popup on it.
    // Otherwise, with visibleTop 400 and itemOffset 300, the popup moves down by (400 - 300) / 2 =
    // 50.
    return if (bubbleHeight > layoutInfo.viewportSize.height) (visibleTop - itemOffset) / 2 else 0
}

/**
 * A small dark "copy" popup with a pointer arrow. alignStart anchors it to the start or end edge
 * and insets it 15dp on that side. arrowType() == 1 puts the arrow above the label, and any other
 * value puts it below.
 */
@Composable
private fun TextBubblePopUp(
    visible: Boolean,
    onDismiss: () -> Unit,
    alignStart: Boolean,
    arrowType: () -> Int,
    offsetY: () -> Int,
    onCopy: () -> Unit
) {
    if (visible) {
        // offsetY() is evaluated when the Popup composes, so the position reflects the measured
        // state at that moment and does not follow later scrolling until recomposition. A tap
        // outside runs onDismiss.
        Popup(
            alignment = if (alignStart) Alignment.CenterStart else Alignment.CenterEnd,
            offset = IntOffset(0, offsetY()),
            onDismissRequest = onDismiss
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        start = (if (alignStart) 15 else 0).dp,
                        end = (if (alignStart) 0 else 15).dp
                    )
                    .wrapContentWidth()
                    .wrapContentHeight(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both branches draw the same label and differ only in where the arrow image goes,
                // so a change to the label has to be made in both.
                if (arrowType() == 1) {
                    Image(
                        painter = painterResource(ComposeR.drawable.message_pop_window_top),
                        contentDescription = "",
                        modifier = Modifier.width(10.dp).height(5.dp)
                    )
                    Text(
                        text = "复制",
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .background(colorResource(R.color.text_title), RoundedCornerShape(9.dp))
                            .padding(14.dp, 8.dp, 14.dp, 8.dp)
                            .onClick { onCopy() },
                        color = colorResource(R.color.mainWhiteAlways),
                        style = titleStyle12()
                    )
                } else {
                    Text(
                        text = "复制",
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .background(colorResource(R.color.text_title), RoundedCornerShape(9.dp))
                            .padding(14.dp, 8.dp, 14.dp, 8.dp)
                            .onClick { onCopy() },
                        color = colorResource(R.color.mainWhiteAlways),
                        style = titleStyle12()
                    )
                    Image(
                        painter = painterResource(ComposeR.drawable.message_pop_window_bottom),
                        contentDescription = "",
                        modifier = Modifier.width(10.dp).height(5.dp)
                    )
                }
            }
        }
    }
}

/**
 * A recommended-profile card: a photo, then the name and age on one row, then optional work and
 * education lines.
 */
@Composable
private fun MessageAiRecommendBubbleScreen(
    modifier: Modifier,
    content: () -> MessageAiRecommendContent
) {
    // The provider is invoked once here and the local name shadows the parameter, so every field
    // below reads the same snapshot.
    val content = content()
    Row(
        modifier = modifier
            .padding(start = 15.dp, end = 15.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            // Shadow following the bubble's corner radii (6, 20, 20, 20)
            .shadow(
                2.dp,
                6.dp,
                20.dp,
                20.dp,
                20.dp,
                colorResource(color.text_title).copy(alpha = 0.1f)
            )
            .background(
                colorResource(color.mainWhiteAlways),
                RoundedCornerShape(
                    topStart = 6.dp,
                    topEnd = 20.dp,
                    bottomEnd = 20.dp,
                    bottomStart = 20.dp
                )
            )
            .padding(start = 13.5.dp, top = 12.dp, end = 16.5.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // getOrNull(0) copes with an empty photo list and the safe call copes with a null one. The
        // placeholder is the female one when gender is 1 and the male one for any other value.
        val painter = netImagePainterWithEmpty(
            content.photo?.getOrNull(0),
            if (content.gender == 1) drawable.photo_empty_female else drawable.photo_empty_male
        )
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier
                .width(74.dp)
                .height(97.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(start = 14.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, false) lets a long name shrink and end in an ellipsis without filling
                // the row, so the age stays visible next to it.
                Text(
                    text = content.name,
                    modifier = Modifier.weight(1f, false),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle16Bold()
                )
                Text(
                    text = content.age.toString(),
                    modifier = Modifier.padding(start = 5.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle16Bold()
                )
            }
            // The employer and occupation are joined by the helper; if the result is null or
            // empty, the whole line and its 8dp top gap are left out.
            val work = ProfileTextHelper.joinWithDot(content.employer, content.occupation)
            if (!work.isNullOrEmpty()) {
                Text(
                    text = work,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    color = getColor(color.text_subtitle),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle14()
                )
            }
            // Education is shown only when it is non-empty; unlike the work line it is not
            // null-checked, so it must be non-null.
            if (content.education.isNotEmpty()) {
                Text(
                    text = content.education,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    color = getColor(color.text_subtitle),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle14()
                )
            }
        }
    }
}

/**
 * Stacks the recommendation cards with 15dp between them and none above the first one; a tap
 * reports the card's index and content.
 */
@Composable
private fun MessageAiRecommendListBubbleScreen(
    list: List<MessageAiRecommendContent>,
    onItemClick: (Int, MessageAiRecommendContent) -> Unit
) {
    Column {
        // The padding is applied before onClick, so the 15dp gap above each card is part of that
        // card's click area.
        list.forEachIndexed { index, content ->
            MessageAiRecommendBubbleScreen(
                modifier = Modifier
                    .padding(top = (if (index > 0) 15 else 0).dp)
                    .onClick { onItemClick(index, content) },
                content = { content }
            )
        }
    }
}

/**
 * Separator line labelled with the topic's time, or with a new-topic label when there is no time.
 * The lines are only visible while no time is set.
 */
@Composable
private fun MessageAiBubbleNewScreen(timeFormat: () -> Long?) {
    // timeFormat() is called several times in this layout, and the !! below relies on it giving
    // the same value on back-to-back calls.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(start = 30.dp, end = 30.dp)
            .fillMaxWidth()
    ) {
        HorizontalDivider(
            modifier = Modifier
                .weight(1f)
                .height(0.5.dp),
            color = colorResource(id = color.text_second_subtitle).copy(alpha = if (timeFormat() == null) 0.2f else 0f)
        )
        // With a timestamp the label is the relative date from the formatter; with null it is a
        // fixed new-topic label.
        Text(
            text = if (timeFormat() != null) TimeFormatter.formatRelativeDate(timeFormat()!!) else "新话题",
            style = titleStyle13(),
            color = colorResource(id = color.text_second_subtitle),
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .wrapContentWidth()
                .wrapContentHeight(),
            textAlign = TextAlign.Center
        )
        HorizontalDivider(
            modifier = Modifier
                .weight(1f)
                .height(0.5.dp),
            color = colorResource(id = color.text_second_subtitle).copy(alpha = if (timeFormat() == null) 0.2f else 0f)
        )
    }
}

/**
 * Labelled separator followed by a card of suggested questions; [complete] refreshes the
 * suggestions and [state] receives the tapped one.
 */
@Composable
private fun MessageAiRelationshipHintBubbleScreen(
    progressNext: () -> Boolean,
    questionHints: List<String>,
    state: (String) -> Unit,
    complete: () -> Unit
) {
    // A separator with a label, followed by a white card that lists question chips and has a
    // refresh icon.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(start = 28.dp, end = 28.dp, bottom = 10.dp)
                .fillMaxWidth()
        ) {
            HorizontalDivider(
                modifier = Modifier
                    .weight(1f)
                    .height(0.5.dp),
                color = colorResource(id = color.text_second_subtitle).copy(alpha = 0.2f)
            )
            // progressNext() only switches which label text is shown; the dividers beside it keep
            // their 0.2 alpha in both cases.
            Text(
                text = if (progressNext()) "聊天内容仅你可见" else "新话题",
                style = titleStyle13(),
                color = colorResource(id = color.text_second_subtitle),
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .wrapContentWidth()
                    .wrapContentHeight()
            )
            HorizontalDivider(
                modifier = Modifier
                    .weight(1f)
                    .height(0.5.dp),
                color = colorResource(id = color.text_second_subtitle).copy(alpha = 0.2f)
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = color.mainWhite),
                    shape = RoundedCornerShape(20.dp)
                )
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(start = 28.dp, top = 20.dp)
                    .fillMaxWidth()
            ) {
                Text(
                    text = "也许你想和我聊聊:",
                    style = titleStyle13(),
                    color = colorResource(id = color.text_title),
                    modifier = Modifier.wrapContentWidth()
                )
                // Modifier order matters here: size(36) and then onClick make the whole 36dp box
                // tappable, while the padding(8) that follows shrinks the drawn icon to 20dp
                // inside it.
                Image(
                    painter = painterResource(id = drawable.message_ai_input_refresh),
                    contentDescription = "刷新",
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .size(36.dp)
                        .onClick(complete)
                        .padding(8.dp),
                    contentScale = ContentScale.Crop
                )
            }
            // With no hints the card holds only the header row, with no list and no 32dp bottom
            // padding.
            if (questionHints.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                    modifier = Modifier
                        .padding(start = 15.dp,
                            top = 12.dp,
                            end = 15.dp,
                            bottom = 32.dp)
                ) {
                    // Each chip sends its own text to state when tapped; duplicate hints produce
                    // separate chips that send the same string.
                    questionHints.forEach {
                        Text(
                            text = it,
                            style = titleStyle13Bold(),
                            color = colorResource(id = color.text_subtitle),
                            modifier = Modifier
                                .background(
                                    color = colorResource(id = color.c_F1F0FF).copy(alpha = 0.5f),
                                    shape = RoundedCornerShape(360.dp)
                                )
                                .border(
                                    width = 0.5.dp,
                                    color = colorResource(id = color.text_weak).copy(alpha = 0.5f),
                                    shape = RoundedCornerShape(360.dp)
                                )
                                .padding(horizontal = 15.dp,
                                    vertical = 8.dp)
                                .onClick { state(it) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * A multi-line input box with a hint shown while it is empty. It measures its line count after
 * layout, and once that count passes four the top padding is removed.
 */
@Composable
private fun MessageAiInputScreen(
    modifier: Modifier,
    textProvider: () -> String,
    onTextChange: (String) -> Unit,
    isSendEnabled: () -> Boolean,
) {
    // The count starts at 1 and is updated from onTextLayout after each layout, so the padding
    // change takes effect one layout behind the text.
    val lineCount = remember { mutableIntStateOf(1) }
    // derivedStateOf makes readers recompose only when the over-four result flips, not on every
    // line-count change.
    val isMultiLine = remember { derivedStateOf { isOverFourLines(lineCount) } }
    AppLog.debug("test_test", "text field call")
    val text = textProvider()
    // When the send state is disabled the whole field is disabled too, so editing is blocked along
    // with sending.
    val enabled = isSendEnabled()
    val textStyle = TitleStyles.titleStyle14()
    // The top padding is dropped once the text runs past four lines.
    val modifier = modifier
        .defaultMinSize(minHeight = 103.5.dp)
        .background(
            colorResource(R.color.message_input_bg),
            RoundedCornerShape(19.dp)
        )
        .padding(
            start = 12.dp,
            top = if (isFieldEmpty(isMultiLine)) 0.dp else 9.dp,
            end = 12.dp,
            bottom = 9.dp
        )
    val cursorBrush = SolidColor(colorResource(R.color.main_new_purple))
    // This is keyed on onTextChange so that a new callback from the caller replaces the stored
    // lambda; the layout callback below needs no key because lineCount is itself remembered.
    val onValueChange = remember(onTextChange) { { value: String -> emitText(onTextChange, value) } }
    val onTextLayout = remember { { layout: TextLayoutResult -> onTextLayout(lineCount, layout) } }
    // defaultMinSize keeps the box at least 103.5dp tall while short, and it grows with the
    // content beyond that.
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        onTextLayout = onTextLayout,
        cursorBrush = cursorBrush,
        decorationBox = { innerTextField ->
            if (textProvider().isEmpty()) {
                Text(
                    text = "和我说说你想聊的...",
                    color = colorResource(R.color.text_subsidiary),
                    style = TitleStyles.titleStyle14()
                )
            }
            innerTextField()
        }
    )
}

/**
 * An outgoing text bubble on the end side, indented 113dp from the start. A long press opens the
 * end-aligned copy popup, and choosing copy passes the text to onSend.
 */
@Composable
private fun MessageAiTextBubbleOutScreen(
    text: String,
    modifier: Modifier,
    onPrimaryAction: () -> Int,
    onSecondaryAction: () -> Int,
    isMenuEnabled: () -> Boolean,
    onSend: (String) -> Unit,
) {
    // This flag owns the popup's visibility, and the helpers below set and read it.
    val menuVisible = remember { mutableStateOf(false) }
    val textStyle = TitleStyles.messageTextStyle()
    val bubbleModifier = modifier
        .padding(start = 113.dp, end = 15.dp)
        .wrapContentWidth()
        .wrapContentHeight()
        .shadow(
            2.dp,
            20.dp,
            6.dp,
            20.dp,
            20.dp,
            colorResource(R.color.text_title).copy(alpha = 0.1f)
        )
        .background(
            colorResource(R.color.main_msg_bubble_out),
            RoundedCornerShape(20.dp, 6.dp, 20.dp, 20.dp)
        )
        .padding(start = 15.dp, top = 8.5.dp, end = 15.dp, bottom = 8.5.dp)
    val interactionSource = remember { MutableInteractionSource() }
    // A long press sets the flag to whatever isMenuEnabled() returns at that moment, so it opens
    // the menu only while that is true. The key rebuilds the lambda when the provider changes.
    val onLongClick = remember(isMenuEnabled) { { setFlagFromProvider(isMenuEnabled, menuVisible) } }
    val onClick = remember { { emptyAction() } }
    Text(
        text = text,
        modifier = bubbleModifier.combinedClickable(
            interactionSource = interactionSource,
            indication = null,
            onLongClick = onLongClick,
            onClick = onClick
        ),
        style = textStyle
    )
    // The popup exists only while isMenuEnabled() is true, so if it turns false the open menu
    // disappears even though the flag may still be set.
    if (isMenuEnabled()) {
        val expanded = readBoolState(menuVisible)
        val onDismiss = remember { { clearBoolState(menuVisible) } }
        // This is keyed on onSend and text so that a later tap sends the bubble's current text
        // rather than an old captured value.
        val onMenuSend = remember(onSend, text) { { submitText(onSend, text, menuVisible) } }
        // The arguments map positionally: end alignment, onPrimaryAction as the arrow type and
        // onSecondaryAction as the vertical offset.
        TextBubblePopUp(expanded, onDismiss, false, onPrimaryAction, onSecondaryAction, onMenuSend)
    }
}

/**
 * Returns the derived over-four-lines flag unchanged; the input uses it to decide the top padding.
 */
private fun isFieldEmpty(isMultiLine: State<Boolean>): Boolean {
    return isMultiLine.value
}

/**
 * A layout with 5 lines gives true and one with exactly 4 gives false.
 */
private fun isOverFourLines(lineCount: MutableIntState): Boolean {
    return getLineCount(lineCount) > 4
}

/**
 * Copies the line count from each new text layout into the shared state that the padding rule
 * reads.
 */
private fun onTextLayout(lineCount: MutableIntState, textLayoutResult: TextLayoutResult) {
    setLineCount(lineCount, textLayoutResult.lineCount)
}

private fun emitText(onTextChange: (String) -> Unit, value: String) {
    onTextChange(value)
}

private fun clearBoolState(menuVisible: MutableState<Boolean>) {
    setOutMenuVisible(menuVisible, false)
}

/**
 * Writes the provider's current result straight into the flag, so it can close the menu as well as
 * open it.
 */
private fun setFlagFromProvider(isMenuEnabled: () -> Boolean, flag: MutableState<Boolean>) {
    setOutMenuVisible(flag, isMenuEnabled())
}

private fun readBoolState(menuVisible: MutableState<Boolean>): Boolean {
    return menuVisible.value
}

/**
 * Closes the menu before forwarding the text, so the popup is already set to hide when onSend
 * runs.
 */
private fun submitText(onSend: (String) -> Unit, text: String, menuVisible: MutableState<Boolean>) {
    setOutMenuVisible(menuVisible, false)
    onSend(text)
}

private fun setLineCount(lineCount: MutableIntState, count: Int) {
    lineCount.intValue = count
}

private fun getLineCount(lineCount: MutableIntState): Int {
    return lineCount.intValue
}

/**
 * All the menu flag writes go through this single setter.
 */
private fun setOutMenuVisible(menuVisible: MutableState<Boolean>, visible: Boolean) {
    menuVisible.value = visible
}

/**
 * A new topic's entry: the new-topic separator, labelled without a time; a tap runs onNewChat.
 */
@Composable
private fun MessageAiNewChatScreen(onNewChat: () -> Unit) {
    // The click is on the wrapping Box, so the whole separator row, lines included, acts as the
    // new-chat tap target.
    Box(modifier = Modifier.onClick(onNewChat)) {
        MessageAiBubbleNewScreen { null }
    }
}

/**
 * The no-uses-left entry: the no-credit bubble. The item is handed no counter and its entry says that
 * no uses are left, so the count reads 0 and the bubble's button buys more (onRecharge); the bubble
 * has no button for onSubscribe.
 */
@Composable
private fun MessageAiNoCreditScreen(
    onRecharge: () -> Unit,
    modifier: Modifier,
    onRetry: () -> Unit,
    onSubscribe: () -> Unit,
) {
    // The arguments map positionally: the count, the modifier, onRetry in the newLevel slot and
    // onRecharge in the onBuyMore slot.
    MessageAiBubbleNoCreditScreen({ 0 }, modifier, onRetry, onRecharge)
}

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
    // Every branch draws inside this Box, which is why the start and end alignments passed below
    // have an effect.
    Box(modifier = modifier) {
        // localType takes priority over type: local values 1 and 2 pick the loading and upgrade
        // bubbles whatever the server type says.
        when (content.localType) {
            1 -> MessageAiBubbleRequestingScreen(Modifier.align(Alignment.CenterStart))
            2 -> MessageAiBubbleUpdateScreen()
            else -> when (content.type) {
                1 -> MessageAiNewChatScreen(onNewChat)
                // A fixed reply text is passed with the zero providers and an always-false enable
                // check, so a long press on this bubble never opens a copy popup.
                2 -> MessageAiTextBubbleInScreen(
                    "\u5f88\u62b1\u6b49\uff0c\u6211\u65e0\u6cd5\u4e0e\u4f60\u4ea4\u6d41\u8fd9\u4e2a\u8bdd\u9898\u3002\u6211\u4eec\u53ef\u4ee5\u804a\u4e00\u4e9b\u5176\u4ed6\u79ef\u6781\u5065\u5eb7\u7684\u8bdd\u9898\u3002",
                    { 0 },
                    { 0 },
                    { false },
                    Modifier.align(Alignment.CenterStart),
                    onCopy
                )
                // Types 3 and 7 both use the failure bubble with a fixed message and the same
                // onRetry; only the text differs.
                3 -> MessageAiBubbleFailScreen(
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
                // Type 5 draws nothing when the recommendation list is null or empty.
                5 -> {
                    if (!content.recommend.isNullOrEmpty()) {
                        MessageAiRecommendListBubbleScreen(content.recommend!!, onRecommendClick)
                    }
                }
                // An absent message value falls back to an empty string, so the tip bubble shows
                // only its chip.
                6 -> MessageAiAddWxBubbleScreen(content.showMessage?.value ?: "", Modifier, onTipClick)
                7 -> MessageAiBubbleFailScreen(
                    { "\u62b1\u6b49\uff0c\u7cfb\u7edf\u51fa\u4e86\u70b9\u95ee\u9898\u3002\u8bf7\u7a0d\u540e\u518d\u8bd5\u6216\u5c1d\u8bd5\u91cd\u65b0\u751f\u6210\u3002" },
                    Modifier.align(Alignment.CenterStart),
                    onRetry
                )
                else -> {
                    // This value becomes popupArrowType's and popupOffsetY's popupHeight, and the
                    // 10dp value below becomes their gap.
                    val topSpacing = dpToPx(21.dp + 16.dp + 5.dp)
                    val bottomSpacing = dpToPx(10.dp)
                    // These remembered values are tied to the item, and the size and position
                    // callbacks on the bubble keep them updated.
                    val bubbleHeight = remember { mutableIntStateOf(0) }
                    val bubbleTop = remember { mutableFloatStateOf(0f) }
                    val bubbleOffsetState = remember { mutableIntStateOf(0) }
                    // Messages with a sender uid sit on the end side, assistant replies on the start side.
                    val bubbleModifier = Modifier
                        .align(if (!content.uid.isNullOrEmpty()) Alignment.CenterEnd else Alignment.CenterStart)
                        .onSizeChanged { bubbleHeight.intValue = it.height }
                        .onGloballyPositioned { bubbleTop.floatValue = it.positionInRoot().y }
                    // The two lambdas are passed on unevaluated, so the popup reads the latest
                    // measured height and top and the current list layout each time it composes.
                    MessageAiTextBubbleScreen(
                        content,
                        bubbleModifier,
                        {
                            // Picks the arrow: for example, a top of 100, height 300, popupHeight
                            // 126, gap 30 and container 1000 gives no room above (100 ≤ 156) but
                            // room below (556 < 1000), so the result is 1.
                            popupArrowType(
                                topSpacing,
                                bottomSpacing,
                                containerHeightProvider,
                                bubbleTop,
                                bubbleHeight
                            )
                        },
                        {
                            // This is given the list state and this item's index so that, when
                            // neither side fits, it can center the popup on the visible part of a
                            // tall bubble.
                            popupOffsetY(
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
 * Sets the menu flag to whether this is the last item, opening it there and closing it everywhere
 * else.
 */
private fun syncShowMenu(isLastItem: () -> Boolean, showMenu: MutableState<Boolean>) {
    setOutMenuVisible(showMenu, isLastItem())
}

private fun noOp() = Unit

private fun hideMenu(showMenu: MutableState<Boolean>) {
    setOutMenuVisible(showMenu, false)
}

/**
 * Hides the menu first, then passes the text to onCopy.
 */
private fun hideMenuAndCopy(onCopy: (String) -> Unit, text: String, showMenu: MutableState<Boolean>) {
    setOutMenuVisible(showMenu, false)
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
    // Both branches read the message value with an empty-string fallback. The incoming bubble
    // takes the modifier in a different argument position, so the providers line up with its
    // arrow-type and offset parameters.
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
