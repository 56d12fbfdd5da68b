/*
 * Shows a confirmation window with a fixed drawable, a title, a description and one primary
 * button, all read from resources. The screen puts them in an ImportantWindowConfirmConfig and
 * hands it to ImportantWindowConfirmScreen. The caller only supplies the confirm and close
 * callbacks.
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
fun FlashCertifyChatScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only a primary button label and click handler are given here; no secondary text or handler
    // is passed, unlike the other flash windows.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = R.drawable.ic_flash_window_chat_face_state,
            title = stringResource(R.string.flash_face_state_chat_tip),
            desc = stringResource(R.string.flash_face_state_chat_desc),
            primaryButtonText = stringResource(R.string.certify_first_guide_btn)
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose
    )
}

/**
 * Both previews use a 375 by 812 dp frame; the second sets Configuration.UI_MODE_NIGHT_YES to
 * render the night theme.
 */
@Preview(name = "FlashCertifyChatScreen", widthDp = 375, heightDp = 812)
@Preview(name = "深色", widthDp = 375, heightDp = 812, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun FlashCertifyChatScreenPreview() {
    // The screen is wrapped in ImportantViewRootScreen for the preview, with no-op callbacks.
    ImportantViewRootScreen(modifier = Modifier) {
        FlashCertifyChatScreen(
            onConfirm = {},
            onClose = {}
        )
    }
}
