/*
 * Draws a check-in success dialog in Compose as a fixed 330×550 dp card. Two offset colored
 * squares sit behind the card's rounded corners, and the card holds a header, a pill with the POI
 * name, and a ticket image showing the seat group number and an ice-break tip.
 * PelnoVelSeatInfoDialog is the only public entry. Each private composable gets a Modifier that
 * sets its TopCenter alignment and top padding, so the Box stacks the pieces by those paddings.
 * Nothing is remembered; all content comes from the three string parameters and resources.
 */
package com.zendator.galnoto.lorroro.checkin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R

import app.theme.TitleStyles

/**
 * The caller's modifier goes only to the outer Column, so the card's 330×550 dp size and the close
 * button stay fixed whatever the caller passes.
 */
@Composable
fun PelnoVelSeatInfoDialog(
    poiName: String,
    groupNo: String,
    iceBreakStartTimeText: String,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Box children draw in declaration order, so both squares must come before the card
        // background, which covers everything but its rounded corners.
        Box(
            modifier = Modifier
                .width(330.dp)
                .height(550.dp)
        ) {
            // Offset colored squares peeking out behind the card corners
            Box(
                modifier = Modifier
                    .offset(3.dp, 3.dp)
                    .size(73.dp)
                    .background(colorResource(CoreUiR.color.main_bubble_red))
            )
            // Aligning to BottomEnd and then offsetting by minus 3 dp mirrors the first square,
            // which is pushed plus 3 dp inward from TopStart.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset((-3).dp, (-3).dp)
                    .size(73.dp)
                    .background(colorResource(CoreUiR.color.color_6f58e2))
            )
            // matchParentSize fills the 330×550 dp Box without changing its measured size. Only
            // topStart and bottomEnd are rounded, the two corners where the squares sit; the other
            // corners stay square.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        color = colorResource(CoreUiR.color.dialog_bg_2),
                        shape = RoundedCornerShape(
                            topStart = 55.dp,
                            bottomEnd = 55.dp
                        )
                    )
            )
            // The top paddings stack the content: the header starts at 72 dp, and the 35 dp pill
            // spans 156 to 191 dp. The ticket therefore starts where the pill ends and, at 266 dp
            // tall, ends at 457 dp inside the 550 dp card.
            CheckInSuccessHeader(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 72.dp)
            )
            CheckInPoiPill(
                text = poiName,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 156.dp)
            )
            SeatTicketContent(
                groupNo = groupNo,
                iceBreakStartTimeText = iceBreakStartTimeText,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 191.dp)
            )
        }
        // Puts 50 dp of space between the card and the close button below it.
        Spacer(modifier = Modifier.height(50.dp))

        // The close button only forwards taps to onDismiss; hiding the dialog is left to the
        // caller.
        PelnoVelDialogCloseButton(onDismiss)
    }
}

@Composable
private fun CheckInSuccessHeader(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services.
        Image(
            painter = painterResource(R.drawable.blind_box_check_success_icon),
            contentDescription = null,
            modifier = Modifier
                .size(23.dp)
        )
        Text(
            text = stringResource(
                R.string.blind_box_party_checkin_success_title
            ),
            modifier = Modifier
                .padding(top = 10.dp),
            style = TitleStyles.titleStyle18Bold(),
            color = colorResource(CoreUiR.color.color_6f58e2)
        )
    }
}

@Composable
private fun CheckInPoiPill(
    text: String,
    modifier: Modifier = Modifier
) {
    // Padding comes after background, so it insets the text inside the colored pill. That leaves
    // 280 minus 24, or 256 dp, of width for the name.
    Box(
        modifier = modifier
            .width(280.dp)
            .height(35.dp)
            .background(
                color = colorResource(CoreUiR.color.color_6f58e2),
                shape = RoundedCornerShape(18.dp)
            )
            .padding(
                horizontal = 12.dp,
                vertical = 6.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // A long POI name is cut to one line with an ellipsis, so it cannot grow past the 35 dp
        // pill height.
        Text(
            text = text,
            style = TitleStyles.titleStyle13Bold(),
            color = colorResource(CoreUiR.color.mainWhiteAlways),
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun SeatTicketContent(
    groupNo: String,
    iceBreakStartTimeText: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .width(258.dp)
            .height(266.dp)
    ) {
        // Declared first, so the ticket artwork is drawn under the text column and fills the
        // 258×266 dp box.
        Image(
            painter = painterResource(R.drawable.blind_box_check_seat_ticket),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .shadowWithColor(
                    offsetX = 4.dp,
                    offsetY = 2.dp,
                    color = colorResource(CoreUiR.color.color_eaeaf0)
                )
        )
        // The 35 dp side padding leaves 258 minus 70, or 188 dp, of width. This matches the 188 dp
        // divider and tip widths below.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 42.dp,
                    start = 35.dp,
                    end = 35.dp
                )
        ) {
            // The prefix and the group number share one style; only the number is drawn in
            // main_bubble_red.
            Row {
                Text(
                    text = stringResource(
                        R.string.blind_box_party_checkin_seat_no_prefix
                    ),
                    style = TitleStyles.titleStyle18Bold(),
                    color = colorResource(CoreUiR.color.text_title)
                )
                Text(
                    text = groupNo,
                    style = TitleStyles.titleStyle18Bold(),
                    color = colorResource(CoreUiR.color.main_bubble_red)
                )
            }
            Text(
                text = stringResource(
                    R.string.blind_box_party_checkin_seat_notice
                ),
                modifier = Modifier
                    .padding(top = 5.dp),
                style = TitleStyles.titleStyle13Bold(),
                color = colorResource(CoreUiR.color.text_title)
            )
            // A 0.5 dp divider drawn in the title text color at half alpha.
            Box(
                modifier = Modifier
                    .padding(top = 14.dp)
                    .width(188.dp)
                    .height(0.5.dp)
                    .background(colorResource(CoreUiR.color.text_title).copy(alpha = 0.5f))
            )
            // The resource is formatted with iceBreakStartTimeText as its argument, and the fixed
            // 188 dp width makes longer tips wrap.
            Text(
                text = stringResource(
                    R.string.blind_box_party_checkin_ice_break_tip,
                    iceBreakStartTimeText
                ),
                modifier = Modifier
                    .padding(top = 14.dp)
                    .width(188.dp),
                style = TitleStyles.titleStyle13Bold(),
                color = colorResource(CoreUiR.color.text_title)
            )
        }
    }
}
