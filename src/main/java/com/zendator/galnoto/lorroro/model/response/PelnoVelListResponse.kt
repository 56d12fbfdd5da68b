package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * 获取盲盒列表，返回已报名和未报名的列表
 * */
data class PelnoVelListResponse(
    /**
     * 已报名的盲盒列表
     * */
    val signedList: List<PelnoVelCardItem> = emptyList(),
    /**
     * 未报名的盲盒列表
     * */
    val unsignedList: List<PelnoVelCardItem> = emptyList()
) : NotProguard
