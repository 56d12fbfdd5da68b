/*
 * Exposure plan state with a nullable new flag and a nullable like rate.
 */
package com.zendator.galnoto.data.bean.expose

import com.zendator.shared.data.proguard.NotProguard

data class ExposePlanBean(val isNew: Boolean?, val likeRate: Float?) : NotProguard
