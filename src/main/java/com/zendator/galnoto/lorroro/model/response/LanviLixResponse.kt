/*
 * Holds a group's ID, number and members, all defaulting to empty values.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class LanviLixResponse(
    val groupId: String = "",
    val groupNo: String = "",
    val members: List<LanviLixMemberResponse> = ArrayList()
) : NotProguard
