/*
 * Shows a payment-success dialog built from ImportantViewWithCloseScreen: an image header, a
 * centered title, a tip line whose remaining-count digits are drawn in the main purple color, and
 * a primary button. The caller owns dismissal, because onClose goes both to the dialog's close
 * control and to the button. The previews at the end render it with a count of 3.
 */
package com.zendator.galnoto.draralix.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R.color
import com.zendator.core.widget.sheet.ImportantViewPrimaryButton
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import com.zendator.galnoto.composeui.R

/**
 * Stateless; nothing here tracks whether the dialog is open, so the caller must stop composing it
 * after onClose.
 */
@Composable
internal fun DraraLixPaySuccessScreen(
    remaining: Int,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The decimal text searched for in the tip, so it must appear in the formatted string the same
    // way the format argument renders remaining.
    val textRemaining = remaining.toString()
    // The tip is formatted with remaining as its argument.
    val textRemindTip = stringResource(R.string.ai_matchmaking_pay_success_remaining, remaining)
    val mainColor = colorResource(color.main_new_purple)

    ImportantViewWithCloseScreen(
        onClose = onClose,
        headerContent = {
            Image(
                painter = painterResource(R.drawable.pay_success_icon),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 177.dp, height = 117.dp),
            )
        },
        textContent = {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.pay_success_title),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = titleStyle20Bold()
                )

                // Highlight the remaining count inside the tip text
                val content = buildAnnotatedString {
                    append(textRemindTip)
                    // Only the first match is styled; for example, with remaining = 3 and a tip of
                    // "3 left", fromIndex is 0.
                    val fromIndex = textRemindTip.indexOf(textRemaining)
                    // indexOf returns -1 when the digits are absent, for example if the
                    // translation omits them; the tip then shows unstyled instead of passing an
                    // invalid range.
                    if (fromIndex >= 0) {
                        // The end is exclusive, so with fromIndex 0 and length 1 only the
                        // character at index 0 becomes purple.
                        addStyle(
                            SpanStyle(color = mainColor),
                            fromIndex,
                            fromIndex + textRemaining.length
                        )
                    }
                }

                // The tip sits 10dp below the title, centered like it.
                Text(
                    text = content,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    textAlign = TextAlign.Center,
                    style = importantViewBodyStyle()
                )

            }
        } ,
        buttonContent = {
            ImportantViewPrimaryButton(
                text = stringResource(R.string.pay_known),
                onClick = onClose,
            )
        },
        modifier = modifier,
    )
}

/**
 * There are two previews at a 375x812 size, one in light mode and one in night mode.
 */
@Preview(name = "AI牵线支付成功弹窗", widthDp = 375, heightDp = 812)
@Preview(
    name = "AI牵线支付成功弹窗-深色",
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES,
    widthDp = 375,
    heightDp = 812,
)
@Composable
private fun DraraLixPaySuccessScreenPreview() {
    // The root screen supplies the modifier that is passed through to the dialog.
    ImportantViewRootScreen(Modifier) { modifier ->
        DraraLixPaySuccessScreen(
            remaining = 3,
            onClose = {},
            modifier = modifier,
        )
    }
}
