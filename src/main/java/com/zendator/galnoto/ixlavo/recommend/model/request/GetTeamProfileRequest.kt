package com.zendator.galnoto.ixlavo.recommend.model.request

import com.zendator.shared.data.proguard.NotProguard

/**
 * 拉取队伍（组队）资料：按 `teamId` 查看队伍详情。
 *
 * @property teamId 目标队伍 id。
 */
data class GetTeamProfileRequest(val teamId: String) : NotProguard
