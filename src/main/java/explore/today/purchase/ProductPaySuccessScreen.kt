/*
 * Shows a payment-success sheet with a centered title, a description row and a single button. The
 * description row starts with an optional icon, and one substring of the description can be drawn
 * in an accent color. The header slot comes from a shared success-icon composable. The caller's
 * onClose is wired to both the sheet's close action and the primary button, so either one
 * dismisses the sheet the same way.
 */
package explore.today.purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.notification.dialog.ImportantViewPrimaryButton
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import app.theme.TitleStyles

import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string

@Composable
fun ProductPaySuccessScreen(
    title: String,
    description: String,
    highlight: String?,
    superLike: Boolean,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The accent color is resolved once per composition and then captured by the SpanStyle that
    // marks the highlighted part of the description.
    val highlightColor = colorResource(id = color.color_ea593a)
    // The same onClose is passed here and to the button below, so closing and confirming cannot
    // diverge.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        textContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle20Bold(),
                )
                // The row is start-arranged and the text uses a non-filling weight, so the
                // optional icon stays directly left of the text while the text wraps within the
                // remaining width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon has a null content description, so accessibility services treat it
                    // as decorative.
                    if (superLike) {
                        Image(
                            painter = painterResource(id = drawable.pay_super_like_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .size(20.dp)
                        )
                    }
                    // Example: description "You got 5 super likes" with highlight "5 super" gives
                    // indexOf 8, so characters 8 to 15 get the accent color. Only the first
                    // occurrence is styled.
                    val builder = AnnotatedString.Builder()
                    builder.append(description)
                    // A null or empty highlight skips styling, and so does a highlight not found
                    // in the description. In those cases the description shows as plain text.
                    if (!highlight.isNullOrEmpty()) {
                        val startIndex = description.indexOf(highlight)
                        if (startIndex >= 0) {
                            builder.addStyle(
                                SpanStyle(color = highlightColor),
                                startIndex,
                                startIndex + highlight.length
                            )
                        }
                    }
                    // weight(1f, fill = false) caps the text at the space left after the icon
                    // without stretching a short description across the row.
                    Text(
                        text = builder.toAnnotatedString(),
                        modifier = Modifier.weight(1f, fill = false),
                        textAlign = TextAlign.Center,
                        style = TitleStyles.importantViewBodyStyle(),
                    )
                }
            }
        },
        buttonContent = {
            ImportantViewPrimaryButton(
                text = stringResource(id = string.pay_known),
                onClick = onClose
            )
        },
        modifier = modifier,
        headerContent = PaySuccessComposables.instance.successIconSlot
    )
}
