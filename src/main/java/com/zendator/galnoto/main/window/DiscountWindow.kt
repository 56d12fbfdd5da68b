/*
 * Opens a discount purchase screen when the run cache marks one as pending. Any call that finds
 * the flag set consumes it.
 */
package com.zendator.galnoto.main.window

import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.user.activity.BlackVipDiscountActivity
import com.zendator.galnoto.user.activity.VipDiscountActivity

/**
 * 限时折扣页面
 */
class DiscountWindow : MainWindowEntry {

    override fun getTag(): String = "限时折扣页面"

    override fun getName(): String = "window_in_discount"

    override fun tryShow(activity: MainTabMvpActivity, listener: WindowRegistry2): Boolean {
        val appRunCache = GalnoToApplication.getAppRunCache()
        val discountShowPending = appRunCache.showInDiscountWindow == true
        if (!discountShowPending) return false

        // The flag is cleared before the deadlines are checked, so a pending flag whose deadlines
        // have both passed returns false and is not retried.
        appRunCache.showInDiscountWindow = null

        val blackEnd = appRunCache.blackDiscountTL
        val vipEnd = appRunCache.discountTL

        // The black discount wins when both discounts are running. With blackEnd 0 and discountTL
        // one minute ahead, only the plain VIP screen opens.
        if (blackEnd > 0L && System.currentTimeMillis() < blackEnd) {
            BlackVipDiscountActivity.start(activity, VipPurchaseSource("我的页面", "查看喜欢你的人"))
            return true
        }

        if (vipEnd > 0L && System.currentTimeMillis() < vipEnd) {
            VipDiscountActivity.start(activity)
            return true
        }

        return false
    }
}
