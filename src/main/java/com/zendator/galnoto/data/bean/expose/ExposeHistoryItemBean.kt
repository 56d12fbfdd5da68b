/*
 * One exposure history record: creation time, exposure count and like count, each nullable.
 */
package com.zendator.galnoto.data.bean.expose

import com.zendator.shared.data.proguard.NotProguard

data class ExposeHistoryItemBean(val createAt: Long?, val exposeNum: Long?, val likeNum: Long?) : NotProguard
