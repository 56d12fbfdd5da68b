/*
 * Serializable pair of trigger page and trigger feature strings for VIP purchases.
 */
package com.zendator.framework.data.pay

import com.zendator.shared.data.proguard.NotProguard

import java.io.Serializable

data class VipPurchaseSource(
    val triggerPage: String,
    val triggerFeature: String,
) : Serializable, NotProguard
