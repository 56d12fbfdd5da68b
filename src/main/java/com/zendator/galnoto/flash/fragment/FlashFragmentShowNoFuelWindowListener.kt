/*
 * Opens the VIP purchase screen when the window is dismissed, but only if the shared Ref flag is
 * already true; cancelling the window does nothing. The flag is passed by reference so another
 * listener can set it before dismissal.
 */
package com.zendator.galnoto.flash.fragment

import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import kotlin.jvm.internal.Ref

/**
 * fileName: FlashFragmentShowNoFuelWindowListener.kt
 * description: 无燃料弹窗的监听
 */
class FlashFragmentShowNoFuelWindowListener(
    private val jumpToPurchaseVipActivity: Ref.BooleanRef,
    private val fragment: FlashFragment,
) : IView.OnWindowCancelListener {
    override fun onWindowCancel() {

    }

    override fun onWindowDismissed() {
        if (jumpToPurchaseVipActivity.element) {
            fragment.apply {
                // Uses the fragment's activity as the launch context; requireActivity throws if
                // the fragment is not attached.
                VipPurchaseActivity.launchVipPurchase(
                    requireActivity(), 7,
                    "飞行次数触发", VipPurchaseSource(
                        "飞行页面",
                        "更多飞行特权"
                    )
                )
            }
        }
    }
}
