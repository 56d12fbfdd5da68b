/*
 * Holds one user's uid, gender, avatar, name and words for the weekly like report.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

data class LikeWeekReportUserBean(
    val uid: String = "",
    val gender: Int = 1,
    val avatar: String? = null,
    val name: String = "",
    val words: String = ""
) : NotProguard
