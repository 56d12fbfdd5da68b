package com.zendator.galnoto.regard.bean

import com.zendator.shared.data.proguard.NotProguard

/**
 * Here sendAt is a Double and cancelled is non-nullable, unlike RegardReceivedBean.
 */
data class RegardRecordBean(
    val age: Int,
    val avatar: String,
    val cancelled: Boolean,
    val education: String?,
    val employer: String?,
    val gender: Int,
    val name: String,
    val services: Services,
    val occupation: String?,
    val reply: Int?,
    val sendAt: Double,
    val uid: String
): NotProguard

/** The ways a regard was delivered: app push, phone call and text message. */
data class Services(
    val push: Boolean,
    val phonecall: Boolean,
    val sms: Boolean
) : NotProguard
