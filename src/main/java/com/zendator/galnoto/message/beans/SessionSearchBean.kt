/*
 * Holds one user entry of a session search result as an immutable value with structural equality
 * and copy support.
 */
package com.zendator.galnoto.message.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 * Every field has a default, so any subset can be passed; uid falls back to an empty string,
 * gender to 1, and all others to null.
 */
data class SessionSearchBean(
    val uid: String = "",
    val sid: String? = null,
    val avatar: String? = null,
    val name: String? = null,
    val age: Int? = null,
    val occupation: String? = null,
    val employer: String? = null,
    val education: String? = null,
    val lastChat: Long? = null,

    val updateAt: Long? = null,
    val progress: Int? = null,
    val uLike: Int? = null,
    val tLike: Int? = null,
    val hasRemind: Boolean? = null,
    val gender: Int = 1,
    val cancelled: Boolean? = null,
) : NotProguard
