/*
 * Wraps optional PayListBean services with an optional webOrderLineItemID string; both may be
 * null.
 */
package com.zendator.framework.data.pay

import com.zendator.shared.data.proguard.NotProguard

data class PayListGroupBean(
    val services: PayListBean?,
    val webOrderLineItemID: String?
) : NotProguard
