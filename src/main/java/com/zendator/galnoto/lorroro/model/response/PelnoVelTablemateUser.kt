/*
 * Describes one tablemate user as flat values, each defaulting to zero, false or an empty string,
 * never null.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * All seventeen fields have defaults, which gives the class a no-argument constructor.
 */
data class PelnoVelTablemateUser(
    val judge: Int = 0,
    val matched: Boolean = false,
    val modify: Boolean = false,
    val judgeAt: String = "",
    val uid: String = "",
    val name: String = "",
    val education: String = "",
    val occupation: String = "",
    val employer: String = "",
    val age: Int = 0,
    val gender: Int = 0,
    val avatar: String = "",
    val regard: Int = 0,
    val cancelled: Boolean = false,
    val status: Int = 0,
    val origin: Int = 0,
    val canComment: Boolean = false,
) : NotProguard
