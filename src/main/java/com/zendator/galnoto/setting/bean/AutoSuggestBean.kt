/*
 * Holds a suggestion list and its query; either may be null.
 */
package com.zendator.galnoto.setting.bean

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

data class AutoSuggestBean(val itemList: List<String>?, val query: String?): Serializable, NotProguard
