/*
 * Holds a name together with a read-only list of city strings.
 */
package com.zendator.galnoto.profileflow.model

import com.zendator.shared.data.proguard.NotProguard

data class ProfileFlowCity(
    val name: String,
    val cities: List<String>,
) : NotProguard
