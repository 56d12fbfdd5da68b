/*
 * Builds a confirm dialog by filling an ImportantWindowConfirmConfig with a top image, a title and
 * two button labels, then handing it to ImportantWindowConfirmScreen along with the caller's
 * callbacks. A private preview shows the dialog inside ImportantViewRootScreen in light and dark
 * mode.
 */
package com.zendator.galnoto.flash.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R

@Composable
fun FlashIncompleteScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The secondary button and the close action both call onClose, so the caller gets the same
    // callback for either one, and only the primary button calls onConfirm.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = R.drawable.visitor_window_flash_top,
            title = stringResource(R.string.flash_incomplete_tip),
            primaryButtonText = stringResource(R.string.action_window_visitor_ok),
            secondaryButtonText = stringResource(R.string.flash_incomplete_not_now)
        ),
        onPrimaryClick = onConfirm,
        onSecondaryClick = onClose,
        onClose = onClose
    )
}

@Preview(name = "FlashIncompleteScreen", widthDp = 375, heightDp = 812)
@Preview(
    name = "深色",
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun FlashIncompleteScreenPreview() {
    // Both Preview annotations use a 375 by 812 dp frame, and the second one turns night mode on;
    // the empty lambdas mean the buttons do nothing in the preview.
    ImportantViewRootScreen(
        modifier = Modifier,
        importantView = {
            FlashIncompleteScreen(
                onConfirm = {},
                onClose = {}
            )
        }
    )
}
