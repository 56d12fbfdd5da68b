/*
 * Holds one page of regard users, with end and success flags plus optional ids and timeline.
 */
package com.zendator.galnoto.regard.bean

import com.zendator.shared.data.proguard.NotProguard

data class RegardListBean(
    val isEnd: Boolean,
    val nids: List<String>?,
    val success: Boolean,
    val timeline: Long?,
    val userlist: MutableList<RegardUserItemBean>?
): NotProguard
