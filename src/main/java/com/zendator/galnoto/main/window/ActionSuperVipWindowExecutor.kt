/*
 * Shows a one-shot VIP dialog when a positive day count is stored under "get_vip_days", passing
 * the profile's vipTL and that count to TheOneDialogs.createVipDialog. The dialog's action opens
 * the discount page while the run cache's discountTL is still in the future, otherwise the
 * purchase page, and then dismisses the window.
 */
package com.zendator.galnoto.main.window

import android.view.View

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.user.activity.VipDiscountActivity
import com.zendator.galnoto.views.TheOneDialogs

class ActionSuperVipWindowExecutor : ImportantWindowExecutor {
    override fun description(): String {
        return "延长XX天VIP弹窗"
    }

    override fun showIfNeed(activity: MainTabMvpActivity, listener: OnWindowListener): Boolean {
        var days = PreferenceServices.getStore().getInt("get_vip_days", 0)
        if (days > 0) {
            val vd = AccountRuntimeServices.myProfileStore.get().privilege.vipTL

            val day = days
            val dlg: View = TheOneDialogs.createVipDialog(activity, vd, day) {
                if (System.currentTimeMillis() < GalnoToApplication.getAppRunCache().discountTL) {
                    VipDiscountActivity.start(activity)
                } else {
                    VipPurchaseActivity.launchVip(activity)
                }
                activity.dismissImportantWindow()
            }
            // Confirm and cancel both report the dismissal to the listener, so the caller's window
            // sequence moves on however the dialog closes.
            activity.showImportantWindow(dlg,object : MvpView.DialogActionCallback {
                override fun onConfirm() {
                    listener.onWindowDismissed(this@ActionSuperVipWindowExecutor)
                }
                override fun onCancel() {
                    listener.onWindowDismissed(this@ActionSuperVipWindowExecutor)
                }
            })
            // The key is removed right after showing, so each stored count yields one dialog; a
            // missing key reads as 0 and returns false.
            PreferenceServices.getStore().remove("get_vip_days")
            return true
        }
        return false
    }

}
