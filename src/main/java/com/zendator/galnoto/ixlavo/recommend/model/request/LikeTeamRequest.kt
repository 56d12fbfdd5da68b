package com.zendator.galnoto.ixlavo.recommend.model.request

import com.zendator.shared.data.proguard.NotProguard

/**
 * 喜欢队伍（组队）请求体。
 *
 * @property teamId 目标组队内部 id
 */
data class LikeTeamRequest(
    val teamId: String,
) : NotProguard
