/*
 * Wraps a list of exposure history entries, any of which may be null.
 */
package com.zendator.galnoto.data.bean.expose

import com.zendator.shared.data.proguard.NotProguard

data class ExposeHistoryBean(val data: List<ExposeHistoryItemBean?>) : NotProguard
