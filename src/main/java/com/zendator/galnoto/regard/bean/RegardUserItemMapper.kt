/*
 * Converts a session user into a list item that is marked cancelled, has letterStatus 1, uses an
 * empty avatar when none is set, and has no origin.
 */
package com.zendator.galnoto.regard.bean

import com.zendator.shared.data.message.SessionUserBean

fun SessionUserBean.toCanceledRegardUserItemBean() = RegardUserItemBean(
        age = age, avatar = avatar ?: "",
        cancelled = true,
        education = education,
        employer = employer,
        gender = gender,
        letterStatus = 1,
        name = name,
        occupation = occupation,
        uid = uid,
        origin = null,
)
