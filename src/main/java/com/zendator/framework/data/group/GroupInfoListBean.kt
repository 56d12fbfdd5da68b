/*
 * Holds one page of group entries with paging flags and a request id; the list defaults to empty,
 * every other field to null.
 */
package com.zendator.framework.data.group

import com.zendator.shared.data.proguard.NotProguard

data class GroupInfoListBean(
    val data: List<GroupInfoBean> = emptyList(),
    val requestId: String? = null,
    val block: Boolean? = null,
    val isEnd: Boolean? = null,
    val noPass: Boolean? = null,
    val showFemaleOnlyPelnoVelBanner: Boolean? = null,
) : NotProguard
