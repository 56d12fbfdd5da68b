/*
 * Shows the in-store ratings prompt as a confirm window built from four string resources.
 * Confirming and closing go back to the caller.
 */
package app.ratings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.notification.dialog.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R

@Composable
fun RatingsInStoreGuideScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Strings are resolved inside composition, so they follow the current locale whenever the
    // screen recomposes.
    val model = ImportantWindowConfirmConfig(
        title = stringResource(R.string.ratings_in_store_title),
        confirmTitle = stringResource(R.string.ratings_in_store_submit),
        description = stringResource(R.string.ratings_in_store_desc),
        cancelTitle = stringResource(R.string.ratings_submit_next),
    )
    // onClose is used for both cancel and dismiss, so the secondary button and dismissing the
    // window lead to the same result.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        model = model,
        confirm = onConfirm,
        cancel = onClose,
        dismiss = onClose,
    )
}
