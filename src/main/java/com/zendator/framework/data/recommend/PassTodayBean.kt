/*
 * Holds a person's profile and judgement fields in a mutable open class that subclasses may
 * extend; the no-argument constructor gives every field a fixed default.
 */
package com.zendator.framework.data.recommend

import com.zendator.shared.data.proguard.NotProguard

open class PassTodayBean(
    var uid: String,
    var name: String,
    var age: Int,
    var gender: Int,
    var education: String?,
    var occupation: String?,
    var employer: String?,
    var avatar: String?,
    var matched: Boolean,
    var judge: Int,
    var isLiked: Boolean,
    var judgeAt: String?,
    var likeMe: Boolean,
    var origin: Int?) : NotProguard {

    /**
     * Uid and name default to empty strings, age to 18, gender to 1, judge to 0, the Boolean flags
     * to false and the nullable fields to null.
     */
    constructor() : this(
        uid = "",
        name = "",
        age = 18,
        gender = 1,
        education = null,
        occupation = null,
        employer = null,
        avatar = null,
        matched = false,
        judge = 0,
        isLiked = false,
        judgeAt = null,
        likeMe = false,
        origin = null)
}
