/*
 * Adds onPayVip to the success and cancel callbacks inherited from OnPayResultListener.
 */
package com.zendator.galnoto.pay.view

interface OnPayResult1Listener : OnPayResultListener {
    fun onPayVip()
}
