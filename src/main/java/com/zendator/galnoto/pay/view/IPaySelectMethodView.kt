/*
 * Callbacks for a pay-method selection screen; payFailed has an empty default body, so
 * implementers may skip it.
 */
package com.zendator.galnoto.pay.view

import com.zendator.framework.data.pay.PayResultBean

interface IPaySelectMethodView {
    fun paySuccess(count: Int, payResultBean: PayResultBean)
    fun payFailed() {}
    fun showUnPayDialog()
    fun discountUnAvailable()
}
