/*
 * Describes one received regard: sender profile, message, reply code and send time. Only isNew is
 * a var, so it can change after creation; the optional fields default to null.
 */
package com.zendator.galnoto.regard.bean

import com.zendator.shared.data.proguard.NotProguard

data class RegardReceivedBean(
    val age: Int,
    val avatar: String,
    val cancelled: Boolean? = null,
    val education: String? = null,
    val employer: String? = null,
    val gender: Int,
    var isNew: Boolean? = null,
    val msg: String,
    val name: String,
    val occupation: String? = null,
    val regardId: String,
    val reply: Int,
    val sendAt: Long,
    val uid: String,
    val userCancelled: Boolean? = null
): NotProguard
