/*
 * Serializable key and description pair that names a statistics event.
 */
package com.zendator.galnoto.statistics

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

data class PointEvent(val key: String, val desc: String): NotProguard, Serializable
