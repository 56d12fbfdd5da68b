package com.zendator.shared.data.message

import com.zendator.shared.data.proguard.NotProguard

/**
 * Equality and hashing use both sid and type, so the same sid with a different type is a different
 * mark.
 */
data class SessionRemovedMark(
    val sid: String, val type: Int
    // -1 移除本地删除的会话，会话列表接口返回
    // -2 移除本App免扰服务时长内屏蔽的会话
    // -3 移除本App列表已展示的会话
    // -4 移除ht删除会话回传的sid
    // -5 移除留白期本地会话，状态码才返回移除
) : NotProguard
