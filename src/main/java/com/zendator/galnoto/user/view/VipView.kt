package com.zendator.galnoto.user.view

import com.zendator.framework.data.pay.PayInfoBean

/**
 * The VIP privilege page, told by VipPresenter what to show.
 */
interface VipView {
    /** The price list of the option chosen (payType: its position on the page) has come. */
    fun onPayListLoaded(isVip: Boolean, list: List<PayInfoBean>, payType: Int)

    /** A payment option could not be opened: the switches go back off. */
    fun onSwitchReset()

    fun onVipStateChanged()

    fun setMyFilterHeight(height: String?)

    fun setMyFilterConstellation(constellation: String?)

    fun setMyFilterHometown(hometown: String?)
}
