package com.zendator.galnoto.ixlavo.recommend.model.request

import com.zendator.shared.data.proguard.NotProguard

/**
 * 举报组队成员请求体。
 *
 * @property uid 被举报用户 uid。
 * @property reason 举报原因。
 * @property reportEntity 举报类型。
 * @property teamId 用户所在的 team id，可为空。
 * @property image 可选举报截图地址列表。
 */
data class ReportTeamUserRequest(
    val uid: String,
    val reason: String,
    val reportEntity: Int,
    val teamId: String? = null,
    val image: List<String>? = null,
) : NotProguard
