/*
 * Immutable holder pairing a required agreement id with its agreement info string.
 */
package com.zendator.framework.data.pay

import com.zendator.shared.data.proguard.NotProguard

data class AliPaySignParams(
    val agreementId: String,
    val agreementInfo: String
) : NotProguard
