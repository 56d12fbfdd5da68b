package com.zendator.galnoto.ixlavo.recommend.model.request

import com.zendator.shared.data.proguard.NotProguard

/**
 * 跳过队伍（组队）请求体。
 *
 * @property teamId 目标组队内部 id。
 * @property reason 可选跳过/举报理由。
 * @property reportEntity 可选举报类型。
 * @property image 可选举报图片地址列表。
 */
data class PassTeamRequest(
    val teamId: String,
    val reason: String? = null,
    val reportEntity: Int? = null,
    val image: List<String>? = null,
) : NotProguard
