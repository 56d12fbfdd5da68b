/*
 * Holds the parameters and signature for launching a payment order; every field is a nullable
 * string, so callers must handle any of them being absent.
 */
package com.zendator.galnoto.pay.beans

import com.zendator.shared.data.proguard.NotProguard

data class WeOrderBean(val appId: String?,
                       val partnerId: String?,
                       val prepayId: String?,
                       val packageValue: String?,
                       val nonceStr: String?,
                       val timeStamp: String?,
                       val sign: String?) : NotProguard
