/*
 * Classifies each membership privilege by two flags: whether only the black-diamond tier has it,
 * and whether both tiers have it but black diamond gets a stronger effect. No entry sets both
 * flags true, and entries with both flags false are shared equally by both tiers.
 */
package com.zendator.galnoto.pay.purchase.model

enum class VipPrivilege(
    /**
     * 是否是黑钻独享特权（普通会员不具备，必须是黑钻才有）
     */
    val isBlackExclusive: Boolean,
    /**
     * 是否是黑钻特权升级版本（普通会员和黑钻都具备，但黑钻的效果更好）
     */
    val isUpgradedForBlack: Boolean,
) {

    Explore(isBlackExclusive = false, isUpgradedForBlack = false),
    SuperEveryday(isBlackExclusive = false, isUpgradedForBlack = false),

    /**
     * Exposure and HighestFilter are the only two entries that both tiers have but that black
     * diamond upgrades.
     */
    Exposure(isBlackExclusive = false, isUpgradedForBlack = true),

    Privacy(isBlackExclusive = false, isUpgradedForBlack = false),
    RevokePass(isBlackExclusive = false, isUpgradedForBlack = false),

    HighestFilter(isBlackExclusive = false, isUpgradedForBlack = true),

    Remind(isBlackExclusive = false, isUpgradedForBlack = false),
    Fly(isBlackExclusive = false, isUpgradedForBlack = false),
    Location(isBlackExclusive = false, isUpgradedForBlack = false),

    // --- 以下特权为黑钻独享特权，普通会员不具备

    LikedMe(isBlackExclusive = true, isUpgradedForBlack = false),
    /**
     * This entry and every one after it are black-diamond exclusive, with no upgrade flag.
     */
    LookOnline(isBlackExclusive = true, isUpgradedForBlack = false),
    SuperMessage(isBlackExclusive = true, isUpgradedForBlack = false),

    RenewActive(isBlackExclusive = true, isUpgradedForBlack = false),
    Sticker(isBlackExclusive = true, isUpgradedForBlack = false),
}
