/*
 * Holds one third-party platform account with its nickname and fans value, all kept as strings.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

data class ThirdAchievementBean(
    val platform: String = "",
    val nickname: String = "",
    val fans: String = ""
) : NotProguard
