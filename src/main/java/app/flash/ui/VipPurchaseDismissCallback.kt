/*
 * On dialog cancel, opens the VIP purchase screen from the fragment's activity, but only if the
 * shared BooleanRef is true. The launch passes 7 and fixed source labels. Confirm does nothing.
 */
package app.flash.ui

import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.flash.fragment.FlashFragment
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import kotlin.jvm.internal.Ref

class VipPurchaseDismissCallback(
    private val shouldLaunch: Ref.BooleanRef,
    private val fragment: FlashFragment
) : MvpView.DialogActionCallback {

    override fun onCancel() {
        if (shouldLaunch.element) {
            VipPurchaseActivity.launchVipPurchase(
                fragment.requireActivity(),
                7,
                "飞行次数触发",
                VipPurchaseSource("飞行页面", "更多飞行特权")
            )
        }
    }

    override fun onConfirm() {
    }
}
