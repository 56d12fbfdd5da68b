/*
 * Renders a payment-success sheet with a centered title, a hint that states the remaining count
 * with that number tinted in the main purple color, and a single acknowledgement button. The close
 * control and the primary button both invoke the same onClose callback. Body, button and modifier
 * are passed to ImportantViewWithCloseScreen by position, and an empty lambda fills its last slot.
 */
package draralix.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.notification.dialog.ImportantViewPrimaryButton
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import app.theme.TitleStyles

import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R

@Composable
fun DraraLixPaySuccessScreen(
    remainingCount: Int,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The count as plain digits, used to find the number inside the formatted hint, so it only
    // matches when the string resource prints the argument in the same form.
    val count = remainingCount.toString()
    val hintText = stringResource(R.string.ai_matchmaking_pay_success_remaining, remainingCount)
    val highlightColor = colorResource(CoreUiR.color.main_new_purple)

    ImportantViewWithCloseScreen(
        onClose,
        {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    text = stringResource(R.string.pay_success_title),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle20Bold(),
                )
                Text(
                    text = buildAnnotatedString {
                        append(hintText)
                        // highlight the remaining count inside the hint
                        val start = hintText.indexOf(count)
                        // indexOf returns -1 when the digits are absent, which leaves the hint
                        // unstyled; otherwise only the first occurrence is tinted, e.g. count 3 in
                        // "You have 3 left" gives start 9 and end 10.
                        if (start >= 0) {
                            addStyle(
                                style = SpanStyle(color = highlightColor),
                                start = start,
                                end = start + count.length,
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.importantViewBodyStyle(),
                )
            }
        },
        {
            ImportantViewPrimaryButton(
                stringResource(R.string.pay_known),
                onClose,
            )
        },
        modifier,
        {},
    )
}
