/*
 * Draws the gateway's permission banner below the status bar, rendering nothing without a gateway
 * or a banner.
 */
package com.zendator.galnoto.base.permission

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** 默认顶部内边距：状态栏下的 8.dp */
val DEFAULT_TOP_PADDING = 8.dp

/**
 * 全屏遮罩 — 展示权限横幅。
 *
 * 依赖 [LocalPermissionGateway]；无 gateway 或无横幅时不展示。
 */
@Composable
fun PermissionBannerOverlay(
    topPadding: Dp = DEFAULT_TOP_PADDING,
) {
    // Both early returns emit no UI; the gateway local defaults to null.
    val gw = LocalPermissionGateway.current ?: return
    val banner = gw.banner.value ?: return

    // Top padding is applied after the status bar inset, so the default lands 8 dp below it.
    PermissionNotificationBanner(
        title = stringResource(banner.titleResId),
        content = stringResource(banner.contentResId),
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = topPadding),
    )
}
