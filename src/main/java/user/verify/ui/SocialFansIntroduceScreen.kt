/*
 * Shows an introduction sheet with a title, a highlighted description and one confirm button,
 * hosted by ImportantViewWithCloseScreen. That host receives onClose plus two slots: one for the
 * text and one for the button. The same platform string fills both the title's format argument and
 * the description's. The text column scrolls on its own, separate from the button slot.
 */
package user.verify.ui

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.dialog2.importantWindowAnnotatedString
import app.notification.dialog.ImportantViewPrimaryButton
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle20Bold

import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

@Composable
internal fun SocialFansIntroduceScreen(
    platform: String,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // onClose goes to the host, so closing the sheet goes through ImportantViewWithCloseScreen.
    // onConfirm is reached only through the button slot.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        modifier = modifier,
        textContent = {
            // 标题
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // platform is passed as the format argument of social_fans_introduce_title, so the
                // title text changes with the value the caller supplies.
                Text(
                    text = stringResource(R.string.social_fans_introduce_title, platform),
                    style = titleStyle20Bold(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
                // platform fills the description's format argument, highlighted in color_ea593a.
                Text(
                    text = importantWindowAnnotatedString(
                        R.string.social_fans_introduce_desc,
                        colorResource(CoreR.color.color_ea593a),
                        platform
                    ),
                    style = importantViewBodyStyle(),
                    modifier = Modifier.padding(top = (10).dp)
                )
            }
        },
        buttonContent = {
            ImportantViewPrimaryButton(
                text = stringResource(R.string.social_fans_introduce_confirm),
                onClick = onConfirm
            )
        }
    )
}
