/*
 * Mutable settings data. The no-argument constructor gives zero counts, auth false, authRelation
 * true, and null for refreshAt and all bestie fields.
 */
package com.zendator.framework.data.message.bean

import com.zendator.shared.data.proguard.NotProguard

data class AiSettingBean(
    var aiHelperNum: Int,
    var auth: Boolean,
    var freeCnt: Int,
    var authRelation: Boolean,
    var refreshAt: Long?,
    var bestieAwake: Boolean? = null,
    var bestieCredit: Int? = null,
    var bestieRefreshAt: Long? = null,
) : NotProguard {
    constructor() : this(0, false, 0, true, null)
}
