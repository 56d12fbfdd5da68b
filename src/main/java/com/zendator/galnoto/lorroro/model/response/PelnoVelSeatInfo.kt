/*
 * Holds poiName and groupNo as strings, each defaulting to an empty string.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelSeatInfo(
    val poiName: String = "",
    val groupNo: String = ""
) : NotProguard
