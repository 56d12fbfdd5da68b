package com.zendator.galnoto.user.vip.fragment

import android.os.Bundle
import com.zendator.galnoto.user.beans.MatchSettingBean

/**
 * A page of the VIP privilege pager (VipPrivilegeAll2Activity's), told of its loading and of
 * the page being selected, and given by the pager what it loads for all pages.
 */
interface VipPrivilege2View {
    fun onLoadStart()

    fun onEmpty()

    fun onPageSelected(position: Int)

    fun onRestoreState(savedInstanceState: Bundle?)

    fun dismissLoadingProgress()

    /** Whether the page may start a purchase: the products are loaded and purchases allowed. */
    fun setPurchaseEnabled(enabled: Boolean)

    fun refreshSettings()

    fun refreshMatchSetting(setting: MatchSettingBean?)

    /** The pager's subscribe button: the page opens its purchase. */
    fun onUnlockClicked(unlocked: Boolean)
}
