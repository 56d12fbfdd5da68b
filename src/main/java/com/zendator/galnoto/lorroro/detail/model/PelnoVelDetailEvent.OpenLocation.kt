/*
 * MviEvent bundling name, address, info and lat/lng coordinates, with no range check on lat or
 * lng.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

data class OpenLocation(
    val name: String,
    val address: String,
    val info: String,
    val lat: Double,
    val lng: Double,
) : MviEvent, NotProguard
