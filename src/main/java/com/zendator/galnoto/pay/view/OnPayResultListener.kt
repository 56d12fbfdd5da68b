/*
 * Success and cancel callbacks that are passed to the purchase windows' prepare and show methods.
 */
package com.zendator.galnoto.pay.view

interface OnPayResultListener {
    fun onPaySuccess()
    fun onPayCancel()
}
