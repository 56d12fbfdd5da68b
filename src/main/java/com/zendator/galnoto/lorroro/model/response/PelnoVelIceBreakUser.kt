/*
 * Holds only uid and nickname, both defaulting to an empty string.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelIceBreakUser(
    val uid: String = "",
    val nickname: String = "",
) : NotProguard
