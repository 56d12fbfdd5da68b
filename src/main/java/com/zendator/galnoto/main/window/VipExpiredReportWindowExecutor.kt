/*
 * Shows the VIP-expired report at most once for each report object placed in the app run cache.
 * showIfNeed starts ExpiredTipActivity with the cached bean and then clears the cache. If the bean
 * is marked black and the A/B flag is on, it also stores today's date under a preference key.
 */
package com.zendator.galnoto.main.window

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.user.vip.activity.ExpiredTipActivity

class VipExpiredReportWindowExecutor : BlockOutTimeImportantWindowExecutor {

    override fun description(): String = "VIP过期报告页面"

    override fun windowName(): String = "window_vip_expired_report"

    override fun showIfNeed(activity: MainTabMvpActivity, listener: OnWindowListener): Boolean {
        val bean = GalnoToApplication.getAppRunCache().vipExpiredReportBean
        if (bean != null) {
            ExpiredTipActivity.start(activity, bean)
            // With the cache cleared, the next call finds null and returns false.
            GalnoToApplication.getAppRunCache().vipExpiredReportBean = null
            // A null AB test kit, or a null flag, fails the == true check.
            if (bean.isBlack && 
                GalnoToApplication.getAbTestKit()?.brileVioAfterMatch359 == true) {
                // 记录黑名单用户vip续费页面的展示日期
                PreferenceServices.getStore()
                    .put(
                        "last_show_black_vip_renewal_time",
                        DateUtils.getYYYYMMDD(System.currentTimeMillis())
                    )
            }
            return true
        }
        return false
    }

}
