/*
 * Pairs an order id with its payment parameters in a WeOrderBean.
 */
package com.zendator.galnoto.pay.beans

import com.zendator.shared.data.proguard.NotProguard

data class WechatOrderBean(val orderId: String, val para: WeOrderBean) : NotProguard
