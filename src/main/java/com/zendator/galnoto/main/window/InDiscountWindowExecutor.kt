/*
 * Opens a discount page at most once per set showInDiscountWindow flag. The flag is reset to null
 * before the deadlines are checked, so even a false result consumes it. When both deadlines are
 * live, the black discount wins.
 */
package com.zendator.galnoto.main.window

import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.user.activity.BlackVipDiscountActivity
import com.zendator.galnoto.user.activity.VipDiscountActivity

class InDiscountWindowExecutor : BlockOutTimeImportantWindowExecutor {
    override fun description(): String {
        return "限时折扣页面"
    }

    override fun windowName(): String {
        return "window_in_discount"
    }

    override fun showIfNeed(activity: MainTabMvpActivity, listener: OnWindowListener): Boolean {
        if(GalnoToApplication.getAppRunCache().showInDiscountWindow == true){
            GalnoToApplication.getAppRunCache().showInDiscountWindow = null
            val blackTL = GalnoToApplication.getAppRunCache().blackDiscountTL
            val discountTL = GalnoToApplication.getAppRunCache().discountTL
            // A deadline of 0 or less means there is no offer. For example, blackTL 0 with
            // discountTL an hour ahead falls through to VipDiscountActivity. The listener is not
            // called on either path.
            if(blackTL > 0 && System.currentTimeMillis() < blackTL){
                BlackVipDiscountActivity.start(activity, VipPurchaseSource("我的页面", "查看喜欢你的人"))
                return true
            }else if(discountTL > 0 && System.currentTimeMillis() < discountTL){
                VipDiscountActivity.start(activity)
                return true
            }
        }
        return false
    }

}
