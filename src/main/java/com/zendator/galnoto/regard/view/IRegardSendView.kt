/*
 * Callbacks for sending a regard: the price arrived, the send succeeded or failed, or payment is
 * needed.
 */
package com.zendator.galnoto.regard.view

import com.zendator.framework.data.pay.PayInfoBean

interface IRegardSendView {
    fun onGetPrice(bean: PayInfoBean)
    fun onSendSuccess()
    fun onSendFail()
    fun toPay(bean: PayInfoBean)
}
