/*
 * A main-window entry that shows a dialog about added VIP days once. It shows only when a positive
 * day count is stored under get_vip_days.
 */
package com.zendator.galnoto.main.window

import android.view.View
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.user.activity.VipDiscountActivity
import com.zendator.galnoto.views.TheOneDialogs
import app.preferences.PreferenceStoreProvider

class VipDaysWindow : MainWindow {
    override fun getTag(): String = "延长XX天VIP弹窗"

    override fun tryShow(activity: MainTabMvpActivity, listener: WindowRegistry2): Boolean {
        val vipDays = PreferenceStoreProvider.getStore().getInt("get_vip_days",0)
        // The count defaults to 0, so a missing or non-positive value shows nothing. The dialog
        // gets the account's vipTL and the day count, and its click opens a VIP page.
        if (vipDays > 0) {
            activity.showImportantWindow(
                TheOneDialogs.createVipDaysDialog(activity,
                    RuntimeRegistry.getInstance().lazyAccountId.getRuntimeStateReader()
                        .privilege.vipTL, vipDays) { openVipPage(activity, it) },
                object : MvpView.DialogActionCallback {
                    // Either dialog outcome registers this window with the registry.
                    override fun onConfirm() { listener.register(this@VipDaysWindow) }
                    override fun onCancel() { listener.register(this@VipDaysWindow) }
                }
            )
            // The key is removed after the dialog is requested, so it shows once per stored count.
            PreferenceStoreProvider.getStore().remove("get_vip_days")
            return true
        }
        return false
    }

    /**
     * Compares the current epoch milliseconds with discountTL: before that time it opens the
     * discount page, otherwise the purchase page. The important window is dismissed in both cases.
     */
    private fun openVipPage(activity: MainTabMvpActivity, view: View) {
        if (System.currentTimeMillis() < GalnoToApplication.getAppRunCache().discountTL) {
            VipDiscountActivity.start(activity)
        } else {
            VipPurchaseActivity.launchVip(activity);
        }
        activity.dismissImportantWindow()
    }
}
