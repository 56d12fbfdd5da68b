/*
 * Callbacks for VIP discount countdown ticks, timeout, loaded prices and navigation to privileges.
 */
package com.zendator.galnoto.user.view

interface IVipDiscountView {

    fun onCountDown(timeLeft: Long)

    fun onTimeout()

    fun onLoadedPrice(price: Float, originPrice: Float, discount: Int)

    fun jumpVipPrivilege()
}
