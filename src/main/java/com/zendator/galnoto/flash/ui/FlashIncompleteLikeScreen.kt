/*
 * Shows a confirmation window with the same drawable as the incomplete chat window, a fixed title
 * from resources, and a primary and a secondary button. Unlike that window, its title takes no
 * format argument. onConfirm is bound to the primary button. onClose is bound to both the
 * secondary button and close.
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
fun FlashIncompleteLikeScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = R.drawable.visitor_window_flash_top,
            title = stringResource(R.string.flash_incomplete_like_tip),
            primaryButtonText = stringResource(R.string.flash_incomplete_now),
            secondaryButtonText = stringResource(R.string.flash_incomplete_not_now)
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose,
        onSecondaryClick = onClose
    )
}

@Preview(name = "FlashIncompleteLikeScreen", widthDp = 375, heightDp = 812)
@Preview(name = "深色", widthDp = 375, heightDp = 812, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun FlashIncompleteLikeScreenPreview() {
    // The preview wraps the screen in ImportantViewRootScreen with empty callbacks, in light and
    // night modes.
    ImportantViewRootScreen(modifier = Modifier) {
        FlashIncompleteLikeScreen(
            onConfirm = {},
            onClose = {}
        )
    }
}
