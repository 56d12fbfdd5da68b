/*
 * Renders a bottom sheet that shows the progress of a matchmaking request as a two-step vertical
 * timeline with a close action. The public screen reads the progress carried by a
 * MessageAiOverlay.MatchmakingProgress. It picks the result text from the state and result codes,
 * formats the start and finish times with a localized pattern, and hands each step to the private
 * step composable. Each step draws a node column (icon plus connector lines) beside a title and an
 * optional subtitle. It derives icon, tint and text color from just two flags: whether it draws a
 * line below and whether it is highlighted. The sheet wrapper and the bottom button both receive
 * the same onClose callback.
 */
package com.zendator.galnoto.message.ai.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.model.MessageAiOverlay

import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.BottomViewPrimaryButton
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import app.format.GenderFormatter
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle20Bold

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no state of its own: everything comes from overlay, so the caller controls when the sheet
 * shows and handles dismissal through onClose.
 */
@Composable
fun MessageDraraLixProgressScreen(
    modifier: Modifier = Modifier,
    overlay: MessageAiOverlay.MatchmakingProgress,
    onClose: () -> Unit
) {
    val progress = overlay.progress
    val genderLabel = GenderFormatter.format(overlay.gender)
    // Built on every recomposition from a localized pattern resource and the device's default
    // locale; the same formatter renders both the start time and the finish time.
    val dateFormat = SimpleDateFormat(
        stringResource(
            R.string.message_ai_matchmaking_progress_time_pattern
        ),
        Locale.getDefault()
    )
    // state 2: success, state 3: ended (result 3: unreachable, result 4: declined)
    val resultText = when (progress.state) {
        2 ->
            stringResource(
                R.string.message_ai_matchmaking_progress_success
            )
        // The result code is read only when state is 3; any other result falls back to the generic
        // ended text, and any state other than 2 or 3 shows the pending text.
        3 -> when (progress.result) {
            3 ->
                stringResource(
                    R.string.message_ai_matchmaking_progress_unreachable,
                    genderLabel
                )
            4 ->
                stringResource(
                    R.string.message_ai_matchmaking_progress_declined,
                    genderLabel
                )
            else ->
                stringResource(
                    R.string.message_ai_matchmaking_progress_ended
                )
        }
        else -> stringResource(
            R.string.message_ai_matchmaking_progress_pending
        )
    }

    // The wrapper gets the dialog background color and onClose; the title, content area and button
    // below are its content, in top-to-bottom order.
    StandardBottomViewWithCloseScreen(
        modifier,
        CoreR.color.dialog_bg,
        onClose
    ) {
        Text(
            text = stringResource(
                R.string.message_ai_matchmaking_progress_title
            ),
            style = titleStyle20Bold(),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        BottomViewContentArea {
            Column {
                // The first step always draws a connector line below it, and its subtitle is the
                // start time, with startAt read as epoch milliseconds as java.util.Date does.
                MessageDraraLixProgressStep(
                    title = stringResource(
                        R.string.message_ai_matchmaking_progress_started,
                        genderLabel
                    ),
                    subtitle = dateFormat.format(Date(progress.startAt)),
                    showLine = true,
                    highlighted = progress.isFinished
                )
                // The second step ends the timeline with no line below and shows resultText. Its
                // timestamp appears only once progress is finished and finishAt is non-null;
                // otherwise the subtitle is null and the step shows the title alone.
                MessageDraraLixProgressStep(
                    title = resultText,
                    subtitle = if (progress.isFinished) {
                        // finishAt is converted with toLong before being wrapped in Date, so it is
                        // read as epoch milliseconds, like startAt.
                        progress.finishAt?.let {
                            dateFormat.format(Date(it.toLong()))
                        }
                    } else {
                        null
                    },
                    showLine = false,
                    highlighted = progress.isFinished
                )
            }
        }
        // Dismisses the sheet through the same onClose callback the wrapper receives.
        BottomViewPrimaryButton(
            stringResource(R.string.i_know),
            onClose
        )
    }
}

/**
 * Draws one timeline row; only a row with showLine draws the connector that runs down to the next
 * row's node, so the caller orders rows with the last one passing false.
 */
@Composable
private fun MessageDraraLixProgressStep(
    title: String,
    subtitle: String?,
    showLine: Boolean,
    highlighted: Boolean
) {
    val titleStyle = titleStyle15Bold()
    val density = LocalDensity.current
    // The node area is exactly one title line tall, so the icon stays centered on the first line
    // of the title however many lines the title wraps to.
    val titleHeightDp = with(density) {
        titleStyle.lineHeight.toDp()
    }
    // The node shows the active icon when exactly one of the two flags is set
    val isActiveNode = showLine != highlighted
    // Traced through the two calls above: while unfinished, step one (true, false) gets the 20dp
    // active icon and step two (false, false) gets a text_weak dot with a text_subsidiary title.
    // Once finished, step one (true, true) becomes a purple dot and step two (false, true) takes
    // the active icon, so the active marker moves to the later step.
    val isEmphasized = showLine || highlighted
    // Connector segments use this color, so they turn main_new_purple only for highlighted steps,
    // independently of the dot tint below.
    val nodeColor = colorResource(
        if (highlighted) {
            CoreR.color.main_new_purple
        } else {
            CoreR.color.text_weak
        }
    )
    // IntrinsicSize.Min makes the row as tall as its taller child, which lets the node column's
    // fillMaxHeight and the weighted connector stretch to the full height of the text column,
    // bottom padding included.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
    ) {
        Column(
            modifier = Modifier
                .width(20.dp)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .width(20.dp)
                    .height(titleHeightDp)
            ) {
                // A half-height stub: it is aligned to the bottom when a line continues below, so
                // it joins the connector under the node, and to the top otherwise, so it meets the
                // connector coming from the previous row. The icon drawn next covers its inner
                // end.
                Box(
                    modifier = Modifier
                        .align(if (showLine) Alignment.BottomCenter else Alignment.TopCenter)
                        .width(1.dp)
                        .height(titleHeightDp / 2)
                        .background(nodeColor)
                )
                Image(
                    painter = painterResource(
                        if (isActiveNode) {
                            R.drawable.ic_message_ai_matchmaking_progress_node_active
                        } else {
                            R.drawable.ic_message_ai_matchmaking_progress_node_dot
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(
                            if (isActiveNode) 20.dp else 8.dp
                        ),
                    colorFilter = if (isActiveNode) {
                        // The active icon keeps its own drawable colors; only the dot is tinted,
                        // purple when the step is emphasized.
                        null
                    } else {
                        ColorFilter.tint(
                            colorResource(
                                if (isEmphasized) {
                                    CoreR.color.main_new_purple
                                } else {
                                    CoreR.color.text_weak
                                }
                            )
                        )
                    }
                )
            }
            // Fills the rest of the row height below the node area, reaching the bottom edge of
            // the row so it links to the next row's top stub.
            if (showLine) {
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .weight(1f)
                        .background(nodeColor)
                )
            }
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = 10.dp,
                    bottom = if (showLine) {
                        // Spacing between steps; it also lengthens the connector, since the row
                        // height includes this padding.
                        42.dp
                    } else {
                        0.dp
                    }
                )
        ) {
            Text(
                text = title,
                style = titleStyle,
                color = colorResource(
                    if (isEmphasized) {
                        CoreR.color.text_title
                    } else {
                        CoreR.color.text_subsidiary
                    }
                )
            )
            // Without a subtitle the spacer is skipped too, so a pending last step shows only its
            // title.
            if (subtitle != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = subtitle,
                    style = titleStyle11(),
                    color = colorResource(CoreR.color.text_second_subtitle)
                )
            }
        }
    }
}
