/*
 * Holds one suggested person's profile; only name, position and updateHour have no defaults, so
 * they must always be passed, and judge, unlock and isMatched can change after construction.
 */
package com.zendator.galnoto.screen.face.customization.data

import com.zendator.shared.data.proguard.NotProguard

data class FaceSuggestInfo(
    val age: Int? = null,
    val education: String? = null,
    val employer: String? = null,
    val gender: Int? = null,
    val height: Int? = null,
    var judge: Int? = null,
    val name: String,
    val occupation: String? = null,
    val photo: List<String>? = null,
    val position: String?,
    val uid: String? = null,
    var unlock: Boolean? = null,
    var isMatched: Boolean? = null,
    val updateHour: Int,
) : NotProguard
