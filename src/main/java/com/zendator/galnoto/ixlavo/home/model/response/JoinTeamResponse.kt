/*
 * Team and member identity fields, all nullable and null by default, so each may be absent.
 */
package com.zendator.galnoto.ixlavo.home.model.response

import com.zendator.shared.data.proguard.NotProguard

data class JoinTeamResponse(
    val teamId: String? = null,
    val uid: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val gender: Int? = null
) : NotProguard
