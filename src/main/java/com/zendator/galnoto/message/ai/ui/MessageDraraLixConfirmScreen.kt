/*
 * Renders a confirmation sheet shown before an AI matchmaking run, driven by a
 * MessageAiOverlay.MatchmakingConfirm value. The screen passes a text slot and a button slot to
 * ImportantViewWithCloseScreen. The text slot builds a centered title from the overlay's gender
 * and, when a remaining count exists, adds a second line with that count highlighted; the button
 * slot offers confirm and cancel. The caller owns all state and decides what confirm and close do,
 * since the screen only forwards the two callbacks. Three private previews cover a metered female
 * case, a metered male case in night mode, and an unmetered case with no count.
 */
package com.zendator.galnoto.message.ai.ui

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.widget.sheet.ImportantViewDualButtons
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import com.zendator.framework.utils.StringUtils
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.model.MessageDraraLixTarget
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import java.math.BigDecimal

/**
 * Light-mode preview of a metered female target; remainingCount = 3 makes the highlighted count
 * line appear under the title.
 */
@Preview(showBackground = true, widthDp = 375, heightDp = 812)
@Composable
private fun MessageDraraLixConfirmFemalePreview() {
    ImportantViewRootScreen(
        Modifier,
    ) {
        MessageDraraLixConfirmScreen(
            overlay = MessageAiOverlay.MatchmakingConfirm(
                target = MessageDraraLixTarget.FemaleVendor,
                venderId = "preview-vendor",
                gender = "Female",
                attemptNo = 2,
                price = BigDecimal("2.99"),
                currencyCode = "USD",
                remainingCount = 3,
            ),
            onConfirm = {},
            onClose = {},
        )
    }
}

/**
 * Same layout as the female preview but in night mode with a male target and attemptNo = 3, for
 * checking text and highlight colours against a dark background.
 */
@Preview(showBackground = true, widthDp = 375, heightDp = 812, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun MessageDraraLixConfirmMalePreview() {
    ImportantViewRootScreen(
        Modifier,
    ) {
        MessageDraraLixConfirmScreen(
            overlay = MessageAiOverlay.MatchmakingConfirm(
                target = MessageDraraLixTarget.MaleUser,
                venderId = "preview-vendor",
                gender = "Male",
                attemptNo = 3,
                price = BigDecimal("2.99"),
                currencyCode = "USD",
                remainingCount = 3,
            ),
            onConfirm = {},
            onClose = {},
        )
    }
}

/**
 * Unmetered case: remainingCount = null, so the count block in the screen is skipped and only the
 * title and buttons render; price is zero and no currencyCode is passed.
 */
@Preview(showBackground = true, widthDp = 375, heightDp = 812)
@Composable
private fun MessageDraraLixConfirmUnmeteredPreview() {
    ImportantViewRootScreen(
        Modifier,
    ) {
        MessageDraraLixConfirmScreen(
            overlay = MessageAiOverlay.MatchmakingConfirm(
                target = MessageDraraLixTarget.FemaleVendor,
                venderId = "preview-vendor",
                gender = "Female",
                attemptNo = 4,
                price = BigDecimal.ZERO,
                unmetered = true,
                remainingCount = null,
            ),
            onConfirm = {},
            onClose = {},
        )
    }
}

/**
 * AI 匹配执行前的确认页。
 */
@Composable
fun MessageDraraLixConfirmScreen(
    modifier: Modifier = Modifier,
    overlay: MessageAiOverlay.MatchmakingConfirm,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
) {
    // onClose goes both to the sheet's close action and, below, to the secondary button, so
    // closing and cancelling reach the caller through the same callback.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        modifier = modifier,
        textContent = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The overlay's gender string is converted by StringUtils.getGenderText and
                // substituted as the format argument of the title resource, so the title text
                // follows the gender, e.g. "Female" versus "Male" in the previews.
                val titlePrefix = stringResource(
                    id = R.string.message_ai_matchmaking_confirm_title,
                    StringUtils.getGenderText(overlay.gender)
                )
                Text(
                    text = titlePrefix,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = titleStyle20Bold()
                )

                // A null remainingCount hides this whole line rather than showing zero; a value
                // such as 3 renders as the label followed by the digit 3.
                overlay.remainingCount?.let { remainingCount ->
                    // 以红色高亮显示次数
                    Text(
                        text = buildAnnotatedString {
                            append(stringResource(R.string.message_ai_matchmaking_remaining_count))
                            // Only the number is wrapped in the colour span, so the label keeps
                            // the colour of importantViewBodyStyle while the count takes
                            // color_ea593a.
                            withStyle(
                                SpanStyle(
                                    color = colorResource(com.zendator.core.ui.R.color.color_ea593a)
                                )
                            ) {
                                append(remainingCount.toString())
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp),
                        textAlign = TextAlign.Center,
                        style = importantViewBodyStyle(),
                    )
                }
            }
        },
        buttonContent = {
            ImportantViewDualButtons(
                primaryText = stringResource(id = R.string.message_ai_matchmaking_confirm_button),
                secondaryText = stringResource(id = R.string.cancel_text),
                onPrimaryClick = onConfirm,
                onSecondaryClick = onClose,
            )
        }
    )
}
