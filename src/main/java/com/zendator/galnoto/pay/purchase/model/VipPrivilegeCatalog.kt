/*
 * Builds the privilege lists for the regular and black VIP tiers from the VipPrivilege enum. The
 * regular tier gets every entry not marked black-exclusive, and the black tier gets every entry.
 * Fixed lists set the order for the match, explore, experience, simplified and comparison views.
 * Each public list method removes Sticker when showCustomization is false and otherwise returns
 * its source unchanged.
 */
package com.zendator.galnoto.pay.purchase.model

object VipPrivilegeCatalog {
    /**
     * Keeps enum declaration order, and the regular tier also uses this list as its simplified
     * list.
     */
    val vipPrivileges: List<VipPrivilege> = VipPrivilege.entries.filterNot { item ->
        item.isBlackExclusive
    }
    val matchPrivileges: List<VipPrivilege> = listOf(
        VipPrivilege.Explore,
        VipPrivilege.SuperEveryday,
        VipPrivilege.Exposure,
        VipPrivilege.LikedMe
    )
    val explorePrivileges: List<VipPrivilege> = listOf(
        VipPrivilege.HighestFilter,
        VipPrivilege.Privacy,
        VipPrivilege.Location
    )
    private val experiencePrivileges: List<VipPrivilege> = listOf(
        VipPrivilege.RevokePass,
        VipPrivilege.Remind,
        VipPrivilege.Fly,
        VipPrivilege.LookOnline,
        VipPrivilege.SuperMessage,
        VipPrivilege.RenewActive,
        VipPrivilege.Sticker
    )
    private val blackSimplePrivileges: List<VipPrivilege> = listOf(
        VipPrivilege.LikedMe,
        VipPrivilege.SuperMessage,
        VipPrivilege.HighestFilter,
        VipPrivilege.LookOnline,
        VipPrivilege.RenewActive,
        VipPrivilege.Exposure,
        VipPrivilege.Sticker
    )
    private val comparisonOrder: List<VipPrivilege> = listOf(
        VipPrivilege.LikedMe,
        VipPrivilege.SuperMessage,
        VipPrivilege.LookOnline,
        VipPrivilege.RenewActive,
        VipPrivilege.Sticker,
        VipPrivilege.HighestFilter,
        VipPrivilege.Exposure,
        VipPrivilege.Explore,
        VipPrivilege.SuperEveryday,
        VipPrivilege.Privacy,
        VipPrivilege.RevokePass,
        VipPrivilege.Remind,
        VipPrivilege.Fly,
        VipPrivilege.Location
    )

    /**
     * Example: with isBlack false and showCustomization false, the result is vipPrivileges without
     * Sticker, if Sticker is in it.
     */
    fun available(isBlack: Boolean, showCustomization: Boolean): List<VipPrivilege> {
        val source = if (isBlack) {
            VipPrivilege.entries
        } else {
            vipPrivileges
        }
        return source.filterNot { item ->
            !showCustomization && item == VipPrivilege.Sticker
        }
    }

    /**
     * Counts the same list that available returns, so the two agree for the same arguments.
     */
    fun count(isBlack: Boolean, showCustomization: Boolean): Int {
        return available(isBlack, showCustomization).size
    }

    /**
     * The black tier uses a fixed seven-item list instead of every entry, so its simplified view
     * is shorter than its full list.
     */
    fun simplePrivileges(isBlack: Boolean, showCustomization: Boolean): List<VipPrivilege> {
        val source = if (isBlack) {
            blackSimplePrivileges
        } else {
            vipPrivileges
        }
        return source.filterNot { item ->
            !showCustomization && item == VipPrivilege.Sticker
        }
    }
    fun comparisonPrivileges(showCustomization: Boolean): List<VipPrivilege> {
        return comparisonOrder.filterNot { item ->
            !showCustomization && item == VipPrivilege.Sticker
        }
    }

    fun experiencePrivileges(showCustomization: Boolean): List<VipPrivilege> {
        return experiencePrivileges.filterNot { item ->
            !showCustomization && item == VipPrivilege.Sticker
        }
    }
}
