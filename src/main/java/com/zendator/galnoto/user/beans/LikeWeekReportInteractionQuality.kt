/*
 * Pairs an integer array with a text, both empty by default.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

data class LikeWeekReportInteractionQuality(
    val nums: IntArray = intArrayOf(),
    val words: String = ""
) : NotProguard
