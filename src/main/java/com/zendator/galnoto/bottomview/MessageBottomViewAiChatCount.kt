/*
 * Renders a bottom sheet that reports how many AI chats remain. It shows a large total, two equal
 * cards splitting that total into free and paid counts, an optional expiry badge, an order note
 * and a pay button. All values come in as parameters, so the composable keeps no state of its own.
 * User actions leave only through onDismiss, which goes to the sheet wrapper, and onPay, which is
 * attached to the button box. A preview at the end feeds sample values in night mode.
 */
package com.zendator.galnoto.bottomview

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadow
import com.zendator.core.theme.titleStyle10
import com.zendator.core.theme.titleStyle10Bold
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.theme.titleStyle28Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.sheet.BottomViewWithCloseScreen
import com.zendator.galnoto.composeui.R.string

/**
 * Stateless sheet body: everything is recomputed from the parameters on each composition, so
 * callers update the display by passing new counts or a new refreshAtText; passing null for
 * refreshAtText hides the expiry badge entirely.
 */
@Composable
fun MessageBottomViewAiChatCount(
    childModifier: Modifier,
    freeCount: Int,
    payCount: Int,
    refreshAtText: String?,
    onDismiss: () -> Unit,
    onPay: () -> Unit,
) {
    // Arguments are passed by position: the caller's modifier, a background color resource and the
    // dismiss callback, followed by the trailing lambda that supplies the sheet content.
    BottomViewWithCloseScreen(
        childModifier,
        R.color.dialog_white_bg,
        onDismiss,
    ) {
        // One shape is shared by both cards' background and border and by the badge border, so
        // changing it changes all three.
        val cardShape = RoundedCornerShape(12.dp)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Fixed top gap before the headline total.
            Spacer(modifier = Modifier.height(55.dp))
            // The headline is the sum of both counts, e.g. freeCount 10 and payCount 100 display
            // "110"; the explicit fontSize takes precedence over the size in titleStyle28Bold.
            Text(
                text = (freeCount + payCount).toString(),
                style = titleStyle28Bold(),
                fontSize = 32.sp,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(string.message_ai_chat_count_remaining),
                modifier = Modifier.padding(top = 4.dp),
                style = titleStyle13Bold(),
            )
            // The Box layers its children: the card row is drawn first and the badge after it, so
            // the badge sits on top. The row's 9dp top padding leaves the badge straddling the
            // cards' upper edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 15.dp, end = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Both cards use weight(1f) with a 10dp gap. For a row width W, each card is (W −
                // 10)/2 wide.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 9.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .background(colorResource(R.color.dialog_bg), cardShape)
                            .border(0.5.dp, colorResource(R.color.dialog_bg_3), cardShape)
                            .padding(top = 28.dp, bottom = 28.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Bottom alignment keeps the smaller suffix text level with the foot
                            // of the count; the suffix's 1.5dp bottom padding lifts it slightly
                            // off that edge.
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Bottom,
                            ) {
                                Text(
                                    text = freeCount.toString(),
                                    style = titleStyle18Bold(),
                                )
                                Text(
                                    text = stringResource(string.message_ai_chat_count_free_day_suffix),
                                    modifier = Modifier.padding(start = 2.dp, bottom = 1.5.dp),
                                    style = titleStyle10Bold(),
                                )
                            }
                            Text(
                                text = stringResource(string.message_ai_chat_count_free_tip),
                                modifier = Modifier.padding(top = 4.dp),
                                style = titleStyle13()
                            )
                        }
                    }
                    // The paid card repeats the free card's background, border and padding but
                    // shows only the number and its tip, with no suffix.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .background(colorResource(R.color.dialog_bg), cardShape)
                            .border(0.5.dp, colorResource(R.color.dialog_bg_3), cardShape)
                            .padding(top = 28.dp, bottom = 28.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = payCount.toString(),
                                style = titleStyle18Bold(),
                            )
                            Text(
                                text = stringResource(string.message_ai_chat_count_pay_tip),
                                modifier = Modifier.padding(top = 4.dp),
                                style = titleStyle13()
                            )
                        }
                    }
                }
                // The badge box takes half the outer width minus 5dp end padding, so its content
                // ends at 0.5W − 5dp. That equals the free card's right edge, (W − 10)/2, so the
                // CenterEnd-aligned text pins to the free card's top-right corner. The lambda
                // value strId is the display text itself.
                refreshAtText?.let { strId ->
                    Box(
                        modifier = Modifier
                            .padding(end = 5.dp)
                            .fillMaxWidth(0.5f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Padding comes last in the chain, so it insets the text inside both the
                        // pill background and the border rather than pushing them apart.
                        Text(
                            text = strId,
                            color = colorResource(R.color.main_bubble_red),
                            style = titleStyle10(),
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .background(
                                    colorResource(R.color.color_ffeff0),
                                    androidx.compose.foundation.shape.RoundedCornerShape(
                                        360.dp
                                    )
                                )
                                .border(
                                    width = 1.dp,
                                    color = colorResource(R.color.mainWhite),
                                    shape = cardShape
                                )
                                .padding(horizontal = 11.dp, vertical = 2.dp),
                        )
                    }
                }
            }
            // Secondary note placed below the cards in the subtitle color.
            Text(
                text = stringResource(string.message_ai_chat_count_order_tip),
                modifier = Modifier.padding(top = 15.dp),
                style = titleStyle11(),
                color = colorResource(R.color.text_second_subtitle),
            )
            // A 360dp corner radius exceeds half of the button's height, so both ends render as
            // full semicircles.
            val buttonShape = RoundedCornerShape(360.dp)
            // The white background and shadow form an outer frame, and the onPay handler is
            // attached to this outer box rather than to the inner text.
            Box(
                modifier = Modifier
                    .padding(
                        start = 58.dp,
                        top = 34.dp,
                        end = 58.dp,
                    )
                    .fillMaxWidth()
                    .background(
                        colorResource(R.color.mainWhite),
                        buttonShape
                    )
                    .shadow(
                        24.dp,
                        360.dp,
                        Color(0xFFEAEAF0),
                    )
                    .onClick(onPay),
                contentAlignment = Alignment.Center
            ) {
                // Modifier order matters here. The first 3dp padding insets the purple fill so a
                // white ring of the outer box stays visible. The later 9dp vertical padding sits
                // inside the purple fill and sets the button's height around the text.
                Text(
                    text = stringResource(string.message_ai_chat_count_pay_btn),
                    modifier = Modifier
                        .padding(3.dp)
                        .fillMaxWidth()
                        .background(
                            colorResource(R.color.main_new_purple),
                            RoundedCornerShape(360.dp)
                        )
                        .padding(vertical = 9.dp),
                    color = colorResource(R.color.mainWhiteAlways),
                    textAlign = TextAlign.Center,
                    style = titleStyle15Bold()
                )
            }
        }
    }
}

/**
 * Previews in night mode over a translucent black backdrop, which mimics the dimmed screen behind
 * the sheet.
 */
@Preview(
    backgroundColor = 0xB3000000,
    uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PreviewMessageBottomViewAiChatCount() {
    // Sample data renders a total of 110 with the badge shown; the no-op callbacks are wrapped in
    // remember so they keep the same instance across preview recompositions.
    MessageBottomViewAiChatCount(
        childModifier = Modifier,
        freeCount = 10,
        payCount = 100,
        refreshAtText = "有效期至：10/21 24：00",
        onDismiss = remember { { } },
        onPay = remember { { } },
    )
}
