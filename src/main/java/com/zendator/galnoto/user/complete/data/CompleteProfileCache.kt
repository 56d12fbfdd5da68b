/*
 * Holds the values the user enters while completing a profile, seeded from a ProfileBean.
 * Single-value fields copy the profile directly, and the six entries of profile.answer are split
 * into two three-slot arrays. fixArraysIfNeeded restores those arrays to size 3, and clearData
 * empties every field without replacing the arrays.
 */
package com.zendator.galnoto.user.complete.data

import com.zendator.library.cache.IAppRunData
import com.zendator.shared.data.user.ProfileBean
import com.zendator.galnoto.tools.ProfileUtils

class CompleteProfileCache(profile: ProfileBean) : IAppRunData {
    /**
     * When ProfileUtils.defaultName accepts profile.name, the name starts empty.
     */
    var name: String = if (ProfileUtils.defaultName(profile.name)) "" else profile.name
    /**
     * Uses the same name check, so birthday also starts empty whenever the name counts as default.
     */
    var birthday: String = if (ProfileUtils.defaultName(profile.name)) "" else profile.birthday
    /**
     * Indices 0 to 2 of answer go to daily and 3 to 5 to wish; an answer list of 4 entries leaves
     * wish[1] and wish[2] null.
     */
    var daily: Array<String?> = arrayOfNulls(3)
    var wish: Array<String?> = arrayOfNulls(3)
    var use: Int = profile.aim
    var loveType: Int? = profile.loveType
    var height: Int? = profile.height
    var region: Array<String>? = profile.region
    var school: String? = profile.education


    init {
        profile.answer.getOrNull(0)?.let {
            daily[0] = it.toString()
        }
        profile.answer.getOrNull(1)?.let {
            daily[1] = it.toString()
        }
        profile.answer.getOrNull(2)?.let {
            daily[2] = it.toString()
        }
        profile.answer.getOrNull(3)?.let {
            wish[0] = it.toString()
        }
        profile.answer.getOrNull(4)?.let {
            wish[1] = it.toString()
        }
        profile.answer.getOrNull(5)?.let {
            wish[2] = it.toString()
        }
    }

    fun fixArraysIfNeeded() {
        // A size other than 3, or an exception while reading it, counts as invalid and replaces
        // that array with three nulls, dropping its contents.
        val safeDaily = runCatching { daily.size }.getOrNull() == 3
        val safeWish = runCatching { wish.size }.getOrNull() == 3
        if (!safeDaily) daily = arrayOfNulls(3)
        if (!safeWish) wish = arrayOfNulls(3)
    }
    var occupation: String? = profile.occupation
    var employer: String? = profile.employer
    var relationship: Int? = profile.relationship
    var relationshipOpen: Boolean? = profile.relationshipVisible

    /**
     * 清理数据
     */
    override fun clearData() {
        // use returns to 0 rather than null, and the arrays keep their instances with every slot
        // set to null.
        name = ""
        birthday = ""
        use = 0
        loveType =null
        relationship = null
        relationshipOpen = null
        height = null
        region = null
        school = null
        occupation = null
        employer = null
        daily[0] = null
        daily[1] = null
        daily[2] = null
        wish[0] = null
        wish[1] = null
        wish[2] = null
    }
}
