package user.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendator.galnoto.composeui.R
import app.notification.dialog.ImportantViewDualButtons
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen

@Composable
fun UnregisterConfirmScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // onClose goes to both the close control and the dual buttons, so closing and cancelling
    // behave alike.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        viewConfig = { UnregisterConfirmContent() },
        mainComponent = {
            ImportantViewDualButtons(
                stringResource(id = R.string.unregister_confirm_sure),
                stringResource(id = R.string.cancel_text),
                onConfirm = onConfirm,
                onClose = onClose
            )
        },
        modifier = modifier
    )
}
