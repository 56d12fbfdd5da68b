package com.zendator.galnoto.search.bean

import com.zendator.shared.data.proguard.NotProguard

/**
 * @packageName：com.zendator.galnoto.search.bean
 */
data class SearchResultKeyWordBean(
    val fields: String,
    val vals: List<String>,
    val p: Int
) : NotProguard
