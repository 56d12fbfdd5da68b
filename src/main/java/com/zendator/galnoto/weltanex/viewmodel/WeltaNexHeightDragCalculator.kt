package com.zendator.galnoto.weltanex.viewmodel

import com.zendator.galnoto.screen.user.WeltaNexMembership

/**
 * 根据会员等级计算身高拖拽结果：
 * - VIP/黑金VIP：使用 vipMinHeight / vipMaxHeight，不提示购买
 * - 普通用户和过期用户：使用 minHeight / maxHeight，并提示购买 VIP
 *
 * @param membership 当前会员等级
 * @param minHeight 非会员时使用的最小身高
 * @param maxHeight 非会员时使用的最大身高
 * @param vipMinHeight 会员时使用的最小身高
 * @param vipMaxHeight 会员时使用的最大身高
 * @return 拖拽结果，包含身高范围和是否提示升级
 */
fun calculateHeightDrag(
    membership: WeltaNexMembership,
    minHeight: Int?,
    maxHeight: Int?,
    vipMinHeight: Int?,
    vipMaxHeight: Int?,
): WeltaNexHeightDragResult {
    // This when has no else branch, so a new membership level won't compile until it is placed in
    // a branch.
    return when (membership) {
        WeltaNexMembership.VIP,
        WeltaNexMembership.BLACK_GOLD_VIP -> {
            // Members never trigger the purchase prompt.
            WeltaNexHeightDragResult(
                minHeight = vipMinHeight,
                maxHeight = vipMaxHeight,
                shouldOpenPurchase = false,
            )
        }
        // Non-members and expired members get the non-VIP range and are always prompted to buy.
        // Null bounds pass through unchanged.
        WeltaNexMembership.NON_VIP,
        WeltaNexMembership.EXPIRED -> {
            WeltaNexHeightDragResult(
                minHeight = minHeight,
                maxHeight = maxHeight,
                shouldOpenPurchase = true,
            )
        }
    }
}
