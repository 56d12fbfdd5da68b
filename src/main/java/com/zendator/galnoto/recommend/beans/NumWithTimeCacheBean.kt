/*
 * Pairs a count with a Long time, both zero by default.
 */
package com.zendator.galnoto.recommend.beans

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

data class NumWithTimeCacheBean(var num: Int = 0, var time: Long = 0) : Serializable, NotProguard {
}
