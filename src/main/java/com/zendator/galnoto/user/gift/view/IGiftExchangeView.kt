/*
 * Callback through which a gift exchange screen receives a successful exchange with its flag and
 * count.
 */
package com.zendator.galnoto.user.gift.view

interface IGiftExchangeView {
    fun onExchangeSuccess(black:Boolean,count:Int)
}
