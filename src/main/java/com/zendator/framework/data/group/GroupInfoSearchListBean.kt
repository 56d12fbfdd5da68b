/*
 * Holds one page of group search results, its search id and an end flag.
 */
package com.zendator.framework.data.group

import com.zendator.shared.data.proguard.NotProguard

data class GroupInfoSearchListBean(
    val data: List<GroupInfoBean> = emptyList(),
    val searchId: String? = null,
    val isEnd: Boolean? = null,
) : NotProguard
