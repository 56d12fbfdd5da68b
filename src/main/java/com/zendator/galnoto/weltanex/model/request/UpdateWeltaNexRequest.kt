/*
 * Holds optional preference updates; every field is nullable with a null default, so callers name
 * only the fields they set.
 */
package com.zendator.galnoto.weltanex.model.request

import com.zendator.shared.data.proguard.NotProguard

data class UpdateWeltaNexRequest(
    val preferGender: Int? = null,
    val minAge: Int? = null,
    val maxAge: Int? = null,
    val minHeight: Int? = null,
    val maxHeight: Int? = null,
    val constell: List<Int>? = null,
    val hometown: List<String>? = null,
    val aims: List<Int>? = null,
    val aimPreferences: List<Int>? = null,
    val eduPrefer: List<Int>? = null,
    val merits: List<Int>? = null,
    val recommend: Boolean? = null,
    val posOption: Int? = null,
    val position: String? = null,
    val location: List<Double>? = null
) : NotProguard
