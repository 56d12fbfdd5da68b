/*
 * Renders the black tab of the privileges entry as Compose previews in light and dark modes, once
 * with the plain sample state and once with a state whose unlock flags are set. Each preview
 * starts from samplePurchaseState and overrides only the fields it names through copy, so every
 * other field keeps the shared sample's value.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.privileges

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.VipPurchaseEntry
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState
import com.zendator.galnoto.pay.purchase.ui.preview.VipPurchasePreview
import com.zendator.galnoto.pay.purchase.ui.preview.samplePurchaseState

/** 预览：黑金 Tab，权益未解锁。 */
@Preview(
    name = "黑金未解锁·浅色",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 392,
    heightDp = 1500,
    group = "权益页",
)
@Preview(
    name = "黑金未解锁·深色",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 392,
    heightDp = 1500,
    group = "权益页",
)
@Composable
private fun BlackPrivilegesLockedPreview() {
    // Only tab and entry change here, so the tabs list and the unlock flags stay as the shared
    // sample sets them.
    VipPurchasePreview(
        state =
            samplePurchaseState().copy(
                tab = VipPurchaseUiState.Tab.Black,
                entry = VipPurchaseEntry.Privileges(),
            ),
    )
}

/** 预览：黑金 Tab，权益已解锁。 */
@Preview(
    name = "黑金已解锁·浅色",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 392,
    heightDp = 1500,
    group = "权益页",
)
@Preview(
    name = "黑金已解锁·深色",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 392,
    heightDp = 1500,
    group = "权益页",
)
@Composable
private fun BlackPrivilegesUnlockedPreview() {
    VipPurchasePreview(state = sampleBlackPrivilegesState())
}

/**
 * Builds the unlocked black state. tabs is narrowed to the single Black tab, and the vip and black
 * tab states both turn on showPrivilegeGrid.
 */
private fun sampleBlackPrivilegesState(): VipPurchaseUiState {
    // base is read again below for its vip and black tab states, so it is built once and reused.
    val base = samplePurchaseState()
    val tab = VipPurchaseUiState.Tab.Black
    return base.copy(
        entry = VipPurchaseEntry.Privileges(),
        tabs = listOf(tab),
        tab = tab,
        vip = base.vip.copy(showPrivilegeGrid = true),
        black = base.black.copy(showPrivilegeGrid = true),
        privilegeUnlocked = true,
        similarUserCount = 128,
        blackUnlocked = true,
    )
}
