/*
 * Shows a bottom sheet with a cancel action and a single menu entry for toggling activity status,
 * plus light and dark previews of both states. The entry's text depends on isActive: the disable
 * label when active and the enable label when inactive. Cancel and the entry only forward to
 * onClose and onChangeActiveStatus, ignoring the Boolean, index and item arguments the sheet
 * passes.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.core.widget.sheet.BottomMenuScreen
import com.zendator.core.widget.sheet.BottomViewRootScreen
import com.zendator.framework.data.base.BottomMenuItem
import com.zendator.galnoto.composeui.R
import com.zendator.core.ui.R as CoreR

/**
 * Keeps no state, so the label changes only when the caller recomposes it with a new isActive
 * value.
 */
@Composable
fun VipPurchaseActiveStatusContent(
    isActive: Boolean,
    modifier: Modifier,
    onClose: () -> Unit,
    onChangeActiveStatus: () -> Unit,
) {
    // The null second argument is passed by position to BottomMenuScreen. The cancel and click
    // lambdas are remembered per callback, so recomposition reuses them.
    BottomMenuScreen(
        modifier = modifier,
        null,
        cancel = stringResource(R.string.cancel_text),
        menus = listOf(
            BottomMenuItem(
                stringResource(
                    id = if (isActive) {
                        R.string.vip_purchase_disable_activity
                    } else {
                        R.string.vip_purchase_enable_activity
                    }
                )
            ),
        ),
        cancelClick = remember(onClose) { { _: Boolean -> onClose() } },
        click = remember(onChangeActiveStatus) { { _: Int, _: BottomMenuItem -> onChangeActiveStatus() } },
    )
}

/**
 * Previews the active state in light and dark mode at 392 by 240 dp over the activity background
 * colour, with callbacks that do nothing.
 */
@Preview(name = "活跃已开启·浅色", widthDp = 392, heightDp = 240, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "活跃已开启·深色", widthDp = 392, heightDp = 240, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ActiveStatusPreview() {
    Box(
        Modifier.background(colorResource(CoreR.color.activityBgLight)),
        contentAlignment = Alignment.TopStart
    ) {
        BottomViewRootScreen(Modifier) {
            VipPurchaseActiveStatusContent(
                isActive = true,
                modifier = Modifier,
                onClose = {},
                onChangeActiveStatus = {},
            )
        }
    }
}

/**
 * Uses the same layout as the active preview but with isActive false, so it shows the enable
 * label.
 */
@Preview(name = "活跃已关闭·浅色", widthDp = 392, heightDp = 240, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "活跃已关闭·深色", widthDp = 392, heightDp = 240, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun InactiveStatusPreview() {
    Box(
        Modifier.background(colorResource(CoreR.color.activityBgLight)),
        contentAlignment = Alignment.TopStart
    ) {
        BottomViewRootScreen(Modifier) {
            VipPurchaseActiveStatusContent(
                isActive = false,
                modifier = Modifier,
                onClose = {},
                onChangeActiveStatus = {},
            )
        }
    }
}
