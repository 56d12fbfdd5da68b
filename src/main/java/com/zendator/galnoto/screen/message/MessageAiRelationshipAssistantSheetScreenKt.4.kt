package com.zendator.galnoto.screen.message

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable

import app.format.TimeFormatter

import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle13Bold

/**
 * Separator line labelled with the topic's time, or with a new-topic label when there is no time.
 * The lines are only visible while no time is set.
 */
@Composable
private fun MessageAiBubbleNewScreen(timeFormat: () -> Long?) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(start = 30.dp, end = 30.dp)
            .fillMaxWidth()
    ) {
        // The divider stays in the layout at alpha 0 rather than being removed when a time is set.
        // Both weighted dividers then always split the leftover width equally, so the label stays
        // centred in either state.
        HorizontalDivider(
            modifier = Modifier
                .weight(1f)
                .height(0.5.dp),
            color = colorResource(id = color.text_second_subtitle).copy(alpha = if (timeFormat() == null) 0.2f else 0f)
        )
        // The non-null assertion holds only because timeFormat is expected to return the same
        // value on each call in this expression. A lambda that returns non-null and then null
        // would throw here.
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
        // This divider must keep the same weight and alpha rule as the first one, or the label
        // moves off centre.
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
            // The label depends on progressNext: when it is true the label is the
            // visible-only-to-you notice, otherwise it is the new-topic text.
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
                // Modifier order sets the sizes. The 20dp end padding sits outside the 36dp tap
                // target, and the inner 8dp padding leaves a 20dp icon (36 - 2×8) inside that
                // target.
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
            // With no hints, the card holds only the header row and the refresh button. The 32dp
            // bottom padding exists only when hints are present.
            if (questionHints.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                    modifier = Modifier
                        .padding(start = 15.dp,
                            top = 12.dp,
                            end = 15.dp,
                            bottom = 32.dp)
                ) {
                    questionHints.forEach {
                        // A 360dp corner radius is larger than half of any chip height, so each
                        // chip draws as a full pill. Tapping a chip passes its own text to state,
                        // so two identical hints cannot be told apart.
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
