/*
 * Holds a user's ID, name and avatar, defaulting to empty; gender defaults to null.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelCompanionUser(
    val uid: String = "",
    val name: String = "",
    val avatar: String = "",
    val gender: Int? = null
) : NotProguard
