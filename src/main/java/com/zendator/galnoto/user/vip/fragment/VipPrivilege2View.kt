package com.zendator.galnoto.user.vip.fragment

import android.os.Bundle

/**
 * A page of the VIP privilege pager (VipPrivilegeAll2Activity's), told of its loading and of
 * the page being selected.
 */
interface VipPrivilege2View {
    fun onLoadStart()

    fun onEmpty()

    fun onPageSelected(position: Int)

    fun onRestoreState(savedInstanceState: Bundle?)
}
