/*
 * Holds one user entry for a response list; every field has a default, so a no-argument instance
 * has an empty uid, gender 1 and null elsewhere.
 */
package com.zendator.galnoto.message.ai.model.response

import com.zendator.shared.data.proguard.NotProguard

data class AnalyzableFriend(
    val uid: String = "",
    val sid: String? = null,
    val avatar: String? = null,
    val name: String? = null,
    val age: Int? = null,
    val occupation: String? = null,
    val employer: String? = null,
    val education: String? = null,
    val lastChat: Long? = null,
    val gender: Int = 1,
    val cancelled: Boolean? = null,
    val profileUnavailable: Boolean? = null,
    val messageNum: Int? = null,
) : NotProguard
