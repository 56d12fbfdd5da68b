/*
 * All fields have defaults, which gives a no-argument constructor; price and productId stay null
 * unless set.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelSignupConfirmResponse(
    val nextAction: Int = 0,
    val price: Int? = null,
    val status: Int = 0,
    val productId: String? = null,
) : NotProguard
