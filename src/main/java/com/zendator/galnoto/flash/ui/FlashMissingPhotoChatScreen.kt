/*
 * Builds a one-button confirm dialog whose title and description are both formatted with the
 * caller's genderText, and passes that config to ImportantWindowConfirmScreen. A private preview
 * shows it inside ImportantViewRootScreen in light and dark mode.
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
fun FlashMissingPhotoChatScreen(
    genderText: String,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // No secondaryButtonText or onSecondaryClick is set, so onConfirm is tied to the primary
    // button and onClose to the close action.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = R.drawable.visitor_window_flash_top,
            title = stringResource(R.string.flash_not_has_photo_chat_tip, genderText),
            desc = stringResource(R.string.flash_not_has_photo_chat_subtext, genderText),
            primaryButtonText = stringResource(R.string.action_window_visitor_ok)
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose
    )
}

@Preview(name = "FlashMissingPhotoChatScreen", widthDp = 375, heightDp = 812)
@Preview(
    name = "深色",
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun FlashMissingPhotoChatScreenPreview() {
    // The preview passes a fixed sample string as genderText and no-op callbacks, using the same
    // 375 by 812 dp frame in light and night mode.
    ImportantViewRootScreen(
        modifier = Modifier,
        importantView = {
            FlashMissingPhotoChatScreen(
                genderText = "Alex",
                onConfirm = {},
                onClose = {}
            )
        }
    )
}
