/*
 * Handles a bottom view's two buttons: each one dismisses the view and calls the fragment's
 * showPreFlash.
 */
package com.zendator.galnoto.flash.fragment

import kotlin.jvm.internal.Ref
import listener.BottomViewListener

/**
 * fileName: FlashFragmentShowNoFuelViewListener.kt
 */
class FlashFragmentShowNoFuelViewListener(
    private val jumpToPurchaseVipActivity: Ref.BooleanRef,
    private val fragment: FlashFragment,
) :
    BottomViewListener {
    override fun onCancelClick() {
        fragment.apply {
            dismissBottomView()
            showPreFlash()
        }
    }

    override fun onSureClick() {
        // Only the confirm path sets the shared Ref flag, so a later callback holding the same
        // reference can tell confirm from cancel.
        jumpToPurchaseVipActivity.element = true
        fragment.apply {
            dismissBottomView()
            showPreFlash()
        }
    }


}
