/*
 * Holds a city, a city list, and a switch flag defaulting to false.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelCityListResponse(
    val city: String = "",
    val cityList: List<String> = emptyList(),
    val canSwitchCity: Boolean = false
) : NotProguard
