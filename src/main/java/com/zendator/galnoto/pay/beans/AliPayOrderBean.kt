/*
 * Holds an Alipay order's id and its order info as two non-null strings.
 */
package com.zendator.galnoto.pay.beans

import com.zendator.shared.data.proguard.NotProguard

data class AliPayOrderBean(val orderId: String,val orderInfo:String) : NotProguard
