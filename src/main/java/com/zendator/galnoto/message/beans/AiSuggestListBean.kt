/*
 * Holds a list of AI suggestion beans with usage counters and request identifiers; the no-argument
 * constructor leaves every field null or zero.
 */
package com.zendator.galnoto.message.beans

import com.zendator.framework.data.message.bean.AiSuggestBean
import com.zendator.shared.data.proguard.NotProguard

data class AiSuggestListBean(
    val inspiration: Array<AiSuggestBean>?,
    val aiHelperNum: Int,
    val freeCnt: Int,
    val serverId: String?,
    val requestId: String?,
    /** 上次刷新的时间 */
    val refreshAt: Long?
) : NotProguard {

    constructor() : this(null, 0, 0, null, null, null)
}
