/*
 * Builds a permission prompt with a fixed illustration. The caller's title and optional subtitle,
 * the notification_permission_request drawable and a localized button label go into an
 * ImportantWindowConfirmConfig. ImportantWindowConfirmScreen draws it and calls onConfirm or
 * onClose when the user acts, and previews render it in light and night mode.
 */
package com.zendator.galnoto.notification.ui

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
fun NotificationPermissionScreen(
    title: String, subtitle: String? = null,
    onConfirm: ()->Unit, onClose: ()->Unit, modifier: Modifier = Modifier
) {
    val btnText = stringResource(R.string.notification_important_window_btn)
    // onConfirm follows the named config positionally, so Kotlin accepts it only while config sits
    // in its own parameter slot; onClose is named.
    ImportantWindowConfirmScreen(
        modifier, config = ImportantWindowConfirmConfig(resId = R.drawable.notification_permission_request, title = title, desc = subtitle, primaryButtonText = btnText),
        onConfirm, onClose = onClose)
}

@Preview(name = "NotificationPermissionScreen", widthDp = 375, heightDp = 812)
@Preview(name = "深色", widthDp = 375, heightDp = 812, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun NotificationPermissionScreenPreview() {
    // The preview wraps the screen so it gets the root layout's modifier, with callbacks that do
    // nothing.
    ImportantViewRootScreen(Modifier) { modifier ->
        NotificationPermissionScreen(stringResource(R.string.notification_login_first), null,
            ({}), ({}), modifier)
    }
}
