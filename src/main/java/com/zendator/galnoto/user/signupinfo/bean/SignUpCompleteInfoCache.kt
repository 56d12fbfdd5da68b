/*
 * Mutable holder for sign-up profile answers. Every field is nullable, so it can represent a
 * partly filled form.
 */
package com.zendator.galnoto.user.signupinfo.bean

import com.zendator.shared.data.proguard.NotProguard

data class SignUpCompleteInfoCache(
    var gender: Int?,
    var preferGender: Int?,
    var name: String?,
    var birthday: String?,
    var height: Int?,
    var region: List<String>?,
    var education: String?,
    var employer: String?,
    var occupation: String?,
    var aim: Int? = null
) : NotProguard {

    /**
     * The no-argument constructor leaves all ten fields null. aim is null through its default.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null)
}
