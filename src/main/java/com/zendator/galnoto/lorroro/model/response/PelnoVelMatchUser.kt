/*
 * Profile data class whose String fields default to empty and whose gender and age default to
 * zero, so it can be built without arguments.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelMatchUser(
    val uid: String = "",
    val name: String = "",
    val gender: Int =
        0,
    val avatar: String = "",
    val education: String = "",
    val occupation: String = "",
    val employer: String = "",
    val age: Int = 0
) : NotProguard
