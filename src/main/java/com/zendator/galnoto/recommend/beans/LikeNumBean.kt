/*
 * Holds a count with Long start and end times, all zero by default.
 */
package com.zendator.galnoto.recommend.beans

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

data class LikeNumBean(var num: Int = 0, var startTime: Long = 0, var endTime: Long = 0) : Serializable,
    NotProguard {
}
