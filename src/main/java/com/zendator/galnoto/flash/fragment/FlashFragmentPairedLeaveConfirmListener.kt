/*
 * Links a dialog's buttons to one leave action: the positive button runs it and the negative
 * button does nothing.
 */
package com.zendator.galnoto.flash.fragment

import com.zendator.galnoto.views.CommonDialog

/**
 * fileName: FlashFragmentPairedLeaveConfirmListener.kt
 * description: 配对成功后，离开飞行页面的确定监听
 */
class FlashFragmentPairedLeaveConfirmListener(private val onLeave: () -> Unit) : CommonDialog.OnClickBottomListener {
    override fun onPositiveClick() {
        onLeave()
    }


    override fun onNegativeClick() {

    }
}
