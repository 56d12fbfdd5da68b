/*
 * Holds one user row of a session search result as an immutable data class; only age, education,
 * gender, name and uid are non-nullable.
 */
package com.zendator.framework.data.search

import com.zendator.shared.data.proguard.NotProguard

data class SessionSearchUserBean(
    val age: Int,
    val avatar: String?,
    val education: String,
    val employer: String?,
    val gender: Int,
    val messageNum: Int?,
    val name: String,
    val occupation: String?,
    val position: String?,
    val sid: String?,
    val tLike: Int?,
    val uid: String,
    val uLike: Int?,
    val progress: Int?,
    val updateAt: Long?,
    val hasRemind: Boolean?): NotProguard
