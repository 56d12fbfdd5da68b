package com.zendator.galnoto.screen.message

import com.zendator.core.ext.netImagePainterWithEmpty
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.core.theme.titleStyle10
import com.zendator.core.theme.titleStyle16
import com.zendator.core.theme.titleStyle16Fixed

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

                // The 30dp start padding sits outside the border and the 6.5dp/2dp padding inside
                // it. A 360dp corner radius exceeds half of any of these heights, so the ends
                // render fully round.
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

                    // Counts above 99 are capped so the pill keeps its width: 150 shows "99+", 99
                    // shows "99". messageCount() is invoked once for the check and once more for
                    // the text.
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

                // Hiding the title drops the middle child, and SpaceEvenly then spreads only the
                // count pill and the settings icon.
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

                            // Order matters: the border is drawn on the full 24dp, then the 1dp
                            // padding shrinks the clip, so the photo is a 22dp circle inside a
                            // white ring.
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

                // This is the only image here with a content description, so it is the only one
                // announced by accessibility services.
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

    @Composable
    private fun MessageAiBubbleNoCreditScreen(
        messageCount: () -> Int,
        modifier: Modifier,
        newLevel: () -> Unit,
        onBuyMore: () -> Unit
    ){

        // Caller modifiers are applied first, so their size or offset constraints wrap the 30dp
        // side padding.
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

            // The label uses the same "> 0" test as the click handler below, so the text shown
            // always matches the action taken.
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
                        // The count is read again when tapped, not taken from the last
                        // composition. A count that rose since the bubble appeared routes to
                        // newLevel, and zero or negative routes to onBuyMore.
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
