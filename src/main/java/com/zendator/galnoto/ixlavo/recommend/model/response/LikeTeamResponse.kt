package com.zendator.galnoto.ixlavo.recommend.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * 匹配的4人
 */
data class LikeTeamResponse(
    /**
     * 4人
     */
    val members: List<FourMem> = emptyList(),

    val sid: String = "",

    /**
     * 群聊Id
     */
    val groupId: String = "",
) : NotProguard
