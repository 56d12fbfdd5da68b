/*
 * Pages like entries with an end flag and timeline; every field defaults to null.
 */
package com.zendator.framework.data.group

import com.zendator.shared.data.proguard.NotProguard

data class GroupLikeListBean(
    val data: List<GroupLikeBean>? = null,
    val isEnd: Boolean? = null,
    val timeline: Long? = null
) : NotProguard
