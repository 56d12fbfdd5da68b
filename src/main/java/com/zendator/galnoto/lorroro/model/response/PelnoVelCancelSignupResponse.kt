/*
 * Carries refund rate, refund fee and status, each defaulting to zero.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelCancelSignupResponse(
    val refundRate: Double = 0.0,
    val refundFee: Int = 0,
    val status: Int = 0,
) : NotProguard
