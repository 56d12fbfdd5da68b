/*
 * Decides which height range a finished drag keeps, based on membership: VIP tiers keep the
 * dragged values, while the others revert to the baseline and request the purchase screen.
 */
package com.zendator.galnoto.weltanex.viewmodel

import com.zendator.galnoto.screen.user.WeltaNexMembership

internal fun resolveHeightDragCompletion(
    membership: WeltaNexMembership,
    baselineMinHeight: Int?,
    baselineMaxHeight: Int?,
    currentMinHeight: Int?,
    currentMaxHeight: Int?,
): WeltaNexHeightDragResult =
    when (membership) {
        WeltaNexMembership.VIP,
        WeltaNexMembership.BLACK_GOLD_VIP,
        -> WeltaNexHeightDragResult(
            minHeight = currentMinHeight,
            maxHeight = currentMaxHeight,
            shouldOpenPurchase = false,
        )

        // Non-VIP and expired members get the baseline values back even if the current values
        // changed; null bounds pass through as they are.
        WeltaNexMembership.NON_VIP,
        WeltaNexMembership.EXPIRED,
        -> WeltaNexHeightDragResult(
            minHeight = baselineMinHeight,
            maxHeight = baselineMaxHeight,
            shouldOpenPurchase = true,
        )
    }
