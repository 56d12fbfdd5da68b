/*
 * Holds one user's profile fields alongside judge, like and match state; every field except likeMe
 * can be reassigned.
 */
package com.zendator.galnoto.recommend.beans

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
    val likeMe: Boolean,
    var origin:Int?
) : NotProguard {

    /**
     * Default instance: empty uid and name, age 18, gender 1, judge 0, false flags, nulls
     * elsewhere.
     */
    constructor() : this("", "", 18, 1, null, null, null, null,false,0,false,null,false,null)
}
