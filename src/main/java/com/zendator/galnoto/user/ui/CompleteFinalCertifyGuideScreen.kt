/*
 * Shows a confirmation sheet asking the user to finish final certification. It fills the shared
 * confirm-screen config with the guide icon, the guide text and a button labelled with
 * need_certify_button.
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
fun CompleteFinalCertifyGuideScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The title comes from complete_final_guide_desc and the description from
    // complete_final_guide_tip. onConfirm runs on the primary button and onClose on closing the
    // sheet.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = R.drawable.icon_certify_guide,
            title = stringResource(R.string.complete_final_guide_desc),
            desc = stringResource(R.string.complete_final_guide_tip),
            primaryButtonText = stringResource(R.string.need_certify_button),
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose
    )
}

/**
 * Light and dark previews share the same 375 by 812 dp size.
 */
@Preview(
    name = "CompleteFinalCertifyGuideScreen",
    widthDp = 375,
    heightDp = 812
)
@Preview(
    name = "深色",
    uiMode = UI_MODE_NIGHT_YES,
    widthDp = 375,
    heightDp = 812
)
@Composable
private fun CompleteFinalCertifyGuideScreenPreview() {
    // The preview places the screen inside ImportantViewRootScreen with empty callbacks.
    ImportantViewRootScreen(Modifier) {
        CompleteFinalCertifyGuideScreen({}, {})
    }
}
