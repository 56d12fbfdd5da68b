/*
 * Previews the privileges entry on the sample's selected tab in light and dark modes, first locked
 * and then unlocked. Both previews copy samplePurchaseState, switch the entry, and for the
 * unlocked one also set the vip grid flag and a user count.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.privileges

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.VipPurchaseEntry
import com.zendator.galnoto.pay.purchase.ui.preview.VipPurchasePreview
import com.zendator.galnoto.pay.purchase.ui.preview.samplePurchaseState

/** 预览：普通 Tab，权益未解锁。 */
@Preview(
    name = "普通未解锁·浅色",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 392,
    group = "权益页",
)
@Preview(
    name = "普通未解锁·深色",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 392,
    group = "权益页",
)
/**
 * The locked pair sets no heightDp, unlike the unlocked pair's 1500.
 */
@Composable
private fun VipPrivilegesLockedPreview() {
    VipPurchasePreview(
        state =
            samplePurchaseState().copy(
                entry = VipPurchaseEntry.Privileges(),
            ),
    )
}

/** 预览：普通 Tab，权益已解锁。 */
@Preview(
    name = "普通已解锁·浅色",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 392,
    heightDp = 1500,
    group = "权益页",
)
@Preview(
    name = "普通已解锁·深色",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 392,
    heightDp = 1500,
    group = "权益页",
)
@Composable
private fun VipPrivilegesUnlockedPreview() {
    // Here "unlocked" means only vip.showPrivilegeGrid is true, with similarUserCount 28. Unlike
    // the black variant, privilegeUnlocked is not set and tab keeps the sample's value.
    val base = samplePurchaseState()
    VipPurchasePreview(
        state =
            base.copy(
                entry = VipPurchaseEntry.Privileges(),
                vip = base.vip.copy(showPrivilegeGrid = true),
                similarUserCount = 28,
            ),
    )
}
