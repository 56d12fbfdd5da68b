/*
 * Shows a confirmation sheet telling the user their certification upload is complete. It fills the
 * shared confirm-screen config with the certifying icon, a title, a description and a single OK
 * button.
 */
package com.zendator.galnoto.user.ui

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R

@Composable
fun CertifyUploadCompleteScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both callbacks are passed straight through: onConfirm runs on the primary button and onClose
    // on closing the sheet.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = R.drawable.icon_certifying,
            title = stringResource(R.string.certify_complete_title),
            desc = stringResource(R.string.certify_complete_desc),
            primaryButtonText = stringResource(R.string.ok),
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose
    )
}

/**
 * Light and dark previews share the same 375 by 812 dp size.
 */
@Preview(name = "CertifyUploadCompleteScreen", widthDp = 375, heightDp = 812)
@Preview(
    name = "深色",
    uiMode = UI_MODE_NIGHT_YES,
    widthDp = 375,
    heightDp = 812
)
@Composable
private fun CertifyUploadCompleteScreenPreview() {
    // The preview places the screen inside ImportantViewRootScreen with empty callbacks.
    ImportantViewRootScreen(Modifier) {
        CertifyUploadCompleteScreen({}, {})
    }
}
