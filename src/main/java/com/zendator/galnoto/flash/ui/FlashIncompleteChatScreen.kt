/*
 * Shows a confirmation window with a fixed drawable, a title formatted with the caller's
 * genderText, and a primary and a secondary button. The primary button calls onConfirm. The
 * secondary button and the close action both call onClose, so declining and dismissing lead to the
 * same result for the caller. Previews render the window in light and night modes with sample
 * text.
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
fun FlashIncompleteChatScreen(
    genderText: String,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = R.drawable.visitor_window_flash_top,
            title = stringResource(R.string.flash_incomplete_chat_tip, genderText),
            primaryButtonText = stringResource(R.string.action_window_visitor_ok),
            secondaryButtonText = stringResource(R.string.flash_incomplete_not_now)
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose,
        onSecondaryClick = onClose
    )
}

/**
 * The second preview repeats the first frame size with Configuration.UI_MODE_NIGHT_YES.
 */
@Preview(name = "FlashIncompleteChatScreen", widthDp = 375, heightDp = 812)
@Preview(name = "深色", widthDp = 375, heightDp = 812, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun FlashIncompleteChatScreenPreview() {
    ImportantViewRootScreen(modifier = Modifier) {
        // The callbacks are no-ops, so buttons do nothing in the preview.
        FlashIncompleteChatScreen(
            genderText = "Woman",
            onConfirm = {},
            onClose = {}
        )
    }
}
