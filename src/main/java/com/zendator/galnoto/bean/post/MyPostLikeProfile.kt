/*
 * Holds a user profile with a non-null uid; every other field is nullable and defaults to null.
 */
package com.zendator.galnoto.bean.post

import com.zendator.shared.data.proguard.NotProguard

/**
 * Only match is a var, so it alone can change after construction.
 */
data class MyPostLikeProfile(
    val uid: String = "",
    val avatar: String? = null,
    val name: String? = null,
    val age: Int? = null,
    val occupation: String? = null,
    val employer: String? = null,
    val education: String? = null,
    val gender: Int? = null,
    var match: Int? = null,
    val isChat: Boolean? = null,
    val needCertify: Boolean? = null,
    val matchAt: Long? = null
) : NotProguard
