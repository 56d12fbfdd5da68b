/*
 * Wraps a list of ThirdAchievementBean entries with a noMatch flag; every field has a default, so
 * it can be built with no arguments.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

data class ThirdAchievementListBean(
    val infos: List<ThirdAchievementBean> = ArrayList(),
    val noMatch: Boolean = false
) : NotProguard
