/*
 * Decides which discover pages may be shown from the account's TheOne status, a feature flag and
 * the account's isShe flag, and remembers the last seen combination of those three so callers can
 * detect changes. Status 1 or 2 means TheOne mode, where only the TheOne pages are allowed;
 * otherwise Flash is allowed and Group and LorroRo follow the two flags. shouldSwitchToDefault and
 * getDefaultDiscoverPage together let callers replace a page that is no longer allowed.
 */
package com.zendator.galnoto.main.model

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel

class MainTabDiscoverModel: BaseMvpModel() {
    var discoverName: String = "FlashFragment"

    /**
     * Snapshot taken at construction and compared by Triple equality, so a change in any one of
     * the three values counts.
     */
    private var lastTabsConfig: Triple<Int, Boolean, Boolean> = buildTabsConfig()

    private fun buildTabsConfig(): Triple<Int, Boolean, Boolean> =
        Triple(
            RuntimeRegistry.instance.lazyAccountId.account.theOneStatus,
            canShowPelnoVel(),
            canShowGroup()
        )

    /**
     * A missing feature flags object counts as hidden.
     */
    private fun canShowPelnoVel(): Boolean =
        GalnoToApplication.appComponents.featureFlags?.isPelnoVelEntryShown() ?: false

    private fun canShowGroup(): Boolean =
        RuntimeRegistry.instance.lazyAccountId.account.isShe

    fun syncTabsConfigAndCheckChanged(): Boolean {
        val next = buildTabsConfig()
        // Reports true only once per change, because the snapshot is overwritten right after the
        // comparison.
        val changed = next != lastTabsConfig
        lastTabsConfig = next
        return changed
    }

    fun alignTabsConfig() {
        lastTabsConfig = buildTabsConfig()
    }

    /**
     * Any status other than 2, including ones outside TheOne mode, yields the temporary page name.
     */
    fun getCurrentTheOneDiscoverName(): String =
        if (RuntimeRegistry.instance.lazyAccountId.account.theOneStatus == 2) "TheOnePermanentDiscoverFragment"
        else "TheOneTemporaryDiscoverFragment"

    fun isTheOneMode(): Boolean = RuntimeRegistry.instance.lazyAccountId.account.theOneStatus in 1..2

    fun canShowFragment(fragmentName: String): Boolean = when (fragmentName) {
        "FlashFragment" -> !isTheOneMode()
        "GroupFragment" -> !isTheOneMode() && canShowGroup()
        "LorroRoFragment" -> !isTheOneMode() && canShowPelnoVel()
        "TheOneTemporaryDiscoverFragment", "TheOnePermanentDiscoverFragment" -> isTheOneMode()
        else -> false
    }

    fun getDefaultDiscoverPage(): String = when (RuntimeRegistry.instance.lazyAccountId.account.theOneStatus) {
        1 -> "TheOneTemporaryDiscoverFragment"
        2 -> "TheOnePermanentDiscoverFragment"
        else -> "FlashFragment"
    }

    /**
     * Flash is always 0, Group is 1 when shown, and PelnoVel follows the shown tabs. For example,
     * with group hidden and blind box shown, PelnoVel is 1. Returns -1 in TheOne mode or for
     * hidden or unknown names.
     */
    fun getDisplayOrderIndex(fragmentName: String): Int {
        if (isTheOneMode()) return -1
        var index = 0
        if (fragmentName == "FlashFragment") return index
        index++
        if (canShowGroup()) {
            if (fragmentName == "GroupFragment") return index
            index++
        }
        // With both flags on, Flash is 0, Group 1 and LorroRo 2.
        if (canShowPelnoVel()) {
            if (fragmentName == "LorroRoFragment") return index
        }
        return -1
    }

    fun shouldRemovePelnoVelFragment(): Boolean = !canShowFragment("LorroRoFragment")

    fun shouldSwitchToDefault(discoverName: String): Boolean = !canShowFragment(discoverName)
}
