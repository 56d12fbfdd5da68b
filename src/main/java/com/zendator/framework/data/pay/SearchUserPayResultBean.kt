package com.zendator.framework.data.pay

import com.zendator.shared.data.proguard.NotProguard

/**
 * 付费搜索用户列表结果类
 */
data class SearchUserPayResultBean(
    val number: Int
) : NotProguard
