/*
 * Shows a confirmation sheet built from a fixed drawable, a title, a description and two buttons,
 * all taken from resources. The primary button calls onConfirm. The secondary button and the
 * sheet's close action both call onClose. Two previews render the screen at 375×812 in light and
 * dark mode.
 */
package com.zendator.galnoto.user.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R

/**
 * 名字与性别不一致
 */
@Composable
fun VerifyNameWrongGenderScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The secondary button and the window's own close both go to onClose, so a caller handles
    // every dismissal in one callback.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = R.drawable.verify_name_wrong_gender_tip,
            title = stringResource(R.string.verify_name_wrong_gender_title),
            desc = stringResource(R.string.verify_name_wrong_gender_desc),
            primaryButtonText = stringResource(R.string.verify_education_btn_help),
            secondaryButtonText = stringResource(R.string.cancel_text)
        ),
        onPrimaryClick = onConfirm,
        onSecondaryClick = onClose,
        onClose = onClose
    )
}

@Preview(
    name = "VerifyNameWrongGenderScreen",
    heightDp = 812,
    widthDp = 375,
)
/**
 * This preview matches the first one's size but adds night mode, so dark-theme colours can be
 * checked side by side.
 */
@Preview(
    name = "深色",
    heightDp = 812,
    widthDp = 375,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun VerifyNameWrongGenderScreenPreview() {
    // The preview hosts the screen inside ImportantViewRootScreen with no-op callbacks, so tapping
    // either button does nothing.
    ImportantViewRootScreen(Modifier) {
        VerifyNameWrongGenderScreen(onConfirm = {}, onClose = {})
    }
}
