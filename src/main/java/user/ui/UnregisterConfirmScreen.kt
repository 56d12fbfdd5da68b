/*
 * Asks the user to confirm unregistering, with a centered body text and a pair of buttons inside a
 * closable important-view sheet. Unlike the config-based prompts, this screen supplies its content
 * as composable slots.
 */
package user.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.TitleStyles
import com.zendator.galnoto.composeui.R
import app.notification.dialog.ImportantViewDualButtons
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen

/**
 * Only the primary button reaches onConfirm; every other exit goes to onClose.
 */
@Composable
fun UnregisterConfirmScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The sheet's close control and the cancel button share onClose, so dismissing and cancelling
    // cannot be told apart by the caller.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        textContent = {
            Text(
                text = stringResource(id = R.string.unregister_confirm_desc),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TitleStyles.importantViewBodyStyle(),
            )
        },
        buttonContent = {
            ImportantViewDualButtons(
                stringResource(id = R.string.unregister_confirm_sure),
                stringResource(id = R.string.cancel_text),
                onPrimaryClick = onConfirm,
                onSecondaryClick = onClose
            )
        },
        modifier = modifier
    )
}
