/*
 * Opens the VIP expiry report once per cached report. The report is cleared from the run cache
 * after the screen starts, so the next tryShow returns false.
 */
package com.zendator.galnoto.main.window

import app.format.TimeFormatter
import app.preferences.PreferenceStoreProvider
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.user.vip.activity.ExpiredTipActivity

/**
 * 判断是否弹窗 VIP 过期报告页面
 */
class ExpiredReportWindow : MainWindowEntry {

    override fun getTag(): String = "VIP过期报告页面"

    override fun getName(): String = "window_vip_expired_report"

    override fun tryShow(activity: MainTabMvpActivity, listener: WindowRegistry2): Boolean {
        val reportBean = GalnoToApplication.getAppRunCache().vipExpiredReportBean ?: return false
        ExpiredTipActivity.start(activity, reportBean)
        GalnoToApplication.getAppRunCache().vipExpiredReportBean = null

        // For black reports, today's formatted date is saved as the last black renewal prompt
        // time. This happens only when the feature flags exist and feature 359 is on.
        if (reportBean.isBlack) {
            val featureFlags = GalnoToApplication.appComponents.featureFlags
            if (featureFlags != null && featureFlags.isFeature359Enabled()) {
                PreferenceStoreProvider.instance.store.putString(
                    "last_show_black_vip_renewal_time",
                    TimeFormatter.instance.formatDate(System.currentTimeMillis())
                )
            }
        }
        return true
    }
}
