/*
 * Holds agree entries with a total, a timeline value and an isEnd flag.
 */
package com.zendator.galnoto.agree.bean

import com.zendator.shared.data.proguard.NotProguard

data class AgreeListBean(
    val total: Int?, var timeline: Long?, var isEnd: Boolean, var data: List<AgreeContent>?
) : NotProguard {
    constructor() : this(null, null, false, null)
}
