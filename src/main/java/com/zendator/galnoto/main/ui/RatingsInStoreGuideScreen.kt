/*
 * Builds the in-store ratings prompt by filling an ImportantWindowConfirmScreen config with
 * localized title, description and two button labels, and previews it inside
 * ImportantViewRootScreen. The primary button runs onConfirm, while the secondary button and the
 * close action both run onClose, so skipping and dismissing share one path.
 */
package com.zendator.galnoto.main.ui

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
fun RatingsInStoreGuideScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            title = stringResource(R.string.ratings_in_store_title),
            desc = stringResource(R.string.ratings_in_store_desc),
            primaryButtonText = stringResource(R.string.ratings_in_store_submit),
            secondaryButtonText = stringResource(R.string.ratings_submit_next)
        ),
        onPrimaryClick = onConfirm,
        onSecondaryClick = onClose,
        onClose = onClose
    )
}

/**
 * Renders in light and night modes at 375 by 812 dp with no-op callbacks.
 */
@Preview(name = "RatingsInStoreGuideScreen", widthDp = 375, heightDp = 812)
@Preview(name = "深色", widthDp = 375, heightDp = 812, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun RatingsInStoreGuideScreenPreview() {
    ImportantViewRootScreen(Modifier) { modifier ->
        RatingsInStoreGuideScreen(onConfirm = {}, onClose = {}, modifier = modifier)
    }
}
