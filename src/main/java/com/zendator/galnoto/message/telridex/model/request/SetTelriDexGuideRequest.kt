/*
 * Request body carrying only a guide type string to be set.
 */
package com.zendator.galnoto.message.telridex.model.request

import com.zendator.shared.data.proguard.NotProguard

data class SetTelriDexGuideRequest(
    val type: String
) : NotProguard
