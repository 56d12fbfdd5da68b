/*
 * One team notification entry; fields are non-null with empty or zero defaults, except gender,
 * which defaults to 1.
 */
package com.zendator.galnoto.ixlavo.home.model.response

import com.zendator.shared.data.proguard.NotProguard

data class TeamNotification(
    val type: Int = 0,
    val teamId: String = "",
    val uid: String = "",
    val name: String = "",
    val avatar: String = "",
    val gender: Int = 1,
    val role: Int = 0,
    val time: Long = 0,
) : NotProguard
