/*
 * Holds the result of an update: the raw response text, plus two nullable fields that default to
 * null.
 */
package com.zendator.galnoto.weltanex.model.response

import com.zendator.shared.data.proguard.NotProguard

data class UpdateWeltaNexResponse (
    val rawResponse: String, // 不经过处理的原始数据
    val unchange: Boolean? = null,  // 设置未变化
    val expose: Int? = null
): NotProguard
