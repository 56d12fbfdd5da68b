/*
 * Shows a confirmation sheet with a centred title and confirm and cancel buttons; the title is
 * filled with the gender label from the overlay. When the overlay carries a remaining count, a
 * subtitle shows it with the number in its own colour. onClose is passed both to the close screen
 * and to the dual buttons, next to onConfirm.
 */
package com.zendator.galnoto.message.ai.ui

import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle16Bold
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import app.format.GenderFormatter
import com.zendator.core.widget.sheet.ImportantViewDualButtons
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen

@Composable
fun MessageDraraLixConfirmScreen(
    modifier: Modifier = Modifier,
    overlay: MessageAiOverlay.MatchmakingConfirm,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
) {
    ImportantViewWithCloseScreen(
        onClose,
        {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(
                        com.zendator.galnoto.composeui.R.string.message_ai_matchmaking_confirm_title,
                        GenderFormatter.label(overlay.gender)
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = titleStyle16Bold(),
                )
                // The subtitle is null when remainingCount is null, so neither the second Text nor
                // its 10 dp top padding is laid out.
                val subtitle = buildMatchmakingConfirmSubtitle(overlay.remainingCount)
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                        textAlign = TextAlign.Center,
                        style = titleStyle14(),
                    )
                }
            }
        },
        {
            ImportantViewDualButtons(
                stringResource(com.zendator.galnoto.composeui.R.string.message_ai_matchmaking_confirm_button),
                stringResource(com.zendator.galnoto.composeui.R.string.cancel_text),
                onConfirm,
                onClose,
            )
        },
        modifier,
    )
}

@Composable
private fun buildMatchmakingConfirmSubtitle(remainingCount: Int?): AnnotatedString? {
    // A null count returns before either resource is read, so the caller gets null instead of a
    // string holding only the prefix.
    val count = remainingCount ?: return null
    val prefix = stringResource(com.zendator.galnoto.composeui.R.string.message_ai_matchmaking_remaining_count)
    val countColor = colorResource(com.zendator.core.ui.R.color.color_ea593a)
    val countText = count.toString()
    // For remainingCount 3 the result is the prefix text followed by "3". Only the "3" carries the
    // colour span.
    val annotatedString = buildAnnotatedString {
        append(prefix)

        // The colour applies only to the count span; the prefix keeps the style given by
        // titleStyle14 at the call site.
        withStyle(
            style = SpanStyle(
                color = countColor
            )
        ) {
            append(countText)
        }
    }
    return annotatedString
}
