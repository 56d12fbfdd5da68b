/*
 * Pairs an image URL with a blur flag, defaulting to an empty string and false.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelPartnerAvatar(
    val url: String = "",
    val blur: Boolean = false
) : NotProguard
