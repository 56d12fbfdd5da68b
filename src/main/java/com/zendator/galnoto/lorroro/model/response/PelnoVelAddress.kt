/*
 * Holds a place's name, coordinates and text; every field has a default, with lat and lng 0.0 and
 * addressUnlock false.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelAddress(
    val name: String = "",
    val addressUnlock: Boolean = false,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val info: String = "",
    val address: String = "",
) : NotProguard
