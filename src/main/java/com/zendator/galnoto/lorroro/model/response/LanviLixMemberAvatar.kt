/*
 * Holds an avatar URL, empty by default, with blur defaulting to true.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class LanviLixMemberAvatar(
    val url: String = "",
    val blur: Boolean = true,
) : NotProguard
