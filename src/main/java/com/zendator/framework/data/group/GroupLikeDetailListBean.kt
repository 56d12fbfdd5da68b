/*
 * Pages profile entries with an end flag and timeline; there are no defaults, so every field must
 * be passed.
 */
package com.zendator.framework.data.group

import com.zendator.shared.data.proguard.NotProguard

data class GroupLikeDetailListBean(
    val data: List<GroupLikeDetailBean>?,
    val isEnd: Boolean?,
    val timeline: Long?
) : NotProguard
