/*
 * Draws a bottom sheet that shows how many AI chat uses remain: one headline total, then two equal
 * cards for the free and paid counts, a note, and a pill-shaped pay button. All content comes from
 * the parameters. The two counts are summed for the headline and also shown separately in their
 * cards, and a non-null tag adds a small badge over the free card. The surrounding sheet gets
 * onDismiss as its close action, and onPay is handed to the button's onClick modifier. The
 * composable keeps no state of its own, so each recomposition rebuilds the sheet from its
 * arguments alone.
 */
package com.zendator.galnoto.bottomview

import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R as ComposeUiR
import app.notification.dialog.BottomViewWithCloseScreen
import app.theme.TitleStyles

/**
 * childModifier goes only to the outer sheet, and every inner element builds its own Modifier
 * chain. A null tag hides the badge, while an empty string still draws an empty pill.
 */
@Composable
fun MessageBottomViewAiChatCount(
    childModifier: Modifier,
    freeCount: Int,
    paidCount: Int,
    tag: String?,
    onDismiss: () -> Unit,
    onPay: () -> Unit,
) {
    // Both cards and the badge border reuse this 12dp shape so that their corners match. The pill
    // shapes use 360dp instead, which is large enough to round any of these heights fully.
    val cardShape = RoundedCornerShape(12.dp)
    // Plain Int addition with no clamping. For example, freeCount 3 and paidCount 10 give a
    // headline of 13, and the cards still show 3 and 10 separately.
    val total = freeCount + paidCount
    // The colour is passed as a resource id rather than a Color, and the sheet's close control
    // triggers onDismiss.
    BottomViewWithCloseScreen(
        modifier = childModifier,
        backgroundColor = CoreR.color.dialog_white_bg,
        onClose = onDismiss,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This fixed 55dp gap keeps the headline count below the sheet's close control area.
            Spacer(modifier = Modifier.height(55.dp))
            Text(
                text = total.toString(),
                fontSize = 32.sp,
                textAlign = TextAlign.Center,
                style = TitleStyles.titleStyle28Bold(),
            )
            Text(
                text = stringResource(ComposeUiR.string.message_ai_chat_count_remaining),
                modifier = Modifier.padding(top = 4.dp),
                style = TitleStyles.titleStyle13Bold(),
            )
            // The card row and the optional badge share one Box, so the badge is drawn after the
            // row and sits on top of it. The row is pushed down 9dp, which lets the badge, placed
            // at the Box's top, overlap the cards' upper edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        top = 15.dp,
                        end = 20.dp,
                    ),
            ) {
                // Each card takes weight 1f, so after the 10dp gap the two cards split the
                // remaining width equally.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 9.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .background(colorResource(CoreR.color.dialog_bg), cardShape)
                            .border(0.5.dp, colorResource(CoreR.color.dialog_bg_3), cardShape)
                            .padding(top = 28.dp, bottom = 28.dp),
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Bottom alignment sets the small suffix on the same lower edge as the
                            // large number. The extra 1.5dp bottom padding lifts the suffix
                            // slightly to match the larger text's descent.
                            Row(
                                horizontalArrangement = Arrangement.SpaceAround,
                                verticalAlignment = Alignment.Bottom,
                            ) {
                                Text(
                                    text = freeCount.toString(),
                                    style = TitleStyles.titleStyle28BoldFixed(),
                                )
                                Text(
                                    text = stringResource(ComposeUiR.string.message_ai_chat_count_free_day_suffix),
                                    modifier = Modifier.padding(
                                        start = 2.dp,
                                        bottom = 1.5.dp,
                                    ),
                                    style = TitleStyles.titleStyle11(),
                                )
                            }
                            Text(
                                text = stringResource(ComposeUiR.string.message_ai_chat_count_free_tip),
                                modifier = Modifier.padding(top = 4.dp),
                                style = TitleStyles.titleStyle13(),
                            )
                        }
                    }
                    // The paid card copies the free card's background, border and padding but has
                    // no suffix row, so the two cards keep the same height and look.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .background(colorResource(CoreR.color.dialog_bg), cardShape)
                            .border(0.5.dp, colorResource(CoreR.color.dialog_bg_3), cardShape)
                            .padding(top = 28.dp, bottom = 28.dp),
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = paidCount.toString(),
                                style = TitleStyles.titleStyle28BoldFixed(),
                            )
                            Text(
                                text = stringResource(ComposeUiR.string.message_ai_chat_count_pay_tip),
                                modifier = Modifier.padding(top = 4.dp),
                                style = TitleStyles.titleStyle13(),
                            )
                        }
                    }
                }
                // Optional badge at the top-right corner of the free-count card
                if (tag != null) {
                    // fillMaxWidth(0.5f) limits this Box to about the left half of the card area.
                    // CenterEnd then places the badge at the right end of that half, near the free
                    // card's right edge, and the 5dp end padding pulls it slightly inward.
                    Box(
                        modifier = Modifier
                            .padding(end = 5.dp)
                            .fillMaxWidth(0.5f),
                    ) {
                        // The badge fills a pill shape, but its 1dp border follows cardShape. Its
                        // text is drawn in the red bubble colour.
                        Text(
                            text = tag,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .background(colorResource(CoreR.color.color_ffeff0), RoundedCornerShape(360.dp))
                                .border(1.dp, colorResource(CoreR.color.mainWhite), cardShape)
                                .padding(horizontal = 11.dp, vertical = 2.dp),
                            color = colorResource(CoreR.color.main_bubble_red),
                            style = TitleStyles.titleStyle10(),
                        )
                    }
                }
            }
            // This explanatory line sits outside the card Box, so it is spaced from the cards
            // rather than from the badge.
            Text(
                text = stringResource(ComposeUiR.string.message_ai_chat_count_order_tip),
                modifier = Modifier.padding(top = 15.dp),
                color = colorResource(CoreR.color.text_second_subtitle),
                style = TitleStyles.titleStyle14(),
            )
            // Padding comes before background and shadow in the chain, so the white pill and its
            // 24dp shadow stay within the 58dp side margins. Because onClick is on this outer Box,
            // the whole pill, including its white rim, responds to taps.
            Box(
                modifier = Modifier
                    .padding(
                        start = 58.dp,
                        top = 34.dp,
                        end = 58.dp,
                    )
                    .fillMaxWidth()
                    .background(colorResource(CoreR.color.mainWhite), RoundedCornerShape(360.dp))
                    .shadowWithColor(24.dp, 360.dp, Color(0xFFEAEAF0))
                    .onClick(onPay),
                contentAlignment = Alignment.Center,
            ) {
                // The inner 3dp padding leaves a white ring of the outer pill around the purple
                // one. mainWhiteAlways keeps the label white on the purple fill.
                Text(
                    text = stringResource(ComposeUiR.string.message_ai_chat_count_pay_btn),
                    modifier = Modifier
                        .padding(3.dp)
                        .fillMaxWidth()
                        .background(colorResource(CoreR.color.main_new_purple), RoundedCornerShape(360.dp))
                        .padding(vertical = 9.dp),
                    color = colorResource(CoreR.color.mainWhiteAlways),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle15Bold(),
                )
            }
        }
    }
}
