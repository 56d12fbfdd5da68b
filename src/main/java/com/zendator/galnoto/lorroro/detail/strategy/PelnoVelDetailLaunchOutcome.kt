package com.zendator.galnoto.lorroro.detail.strategy

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

/** 盲盒详情页返回结果语义。 */
sealed interface PelnoVelDetailLaunchOutcome : ActivityResultOutcome, NotProguard {
    /**
     * 盲盒详情页关闭。
     *
     * @property needRefreshList 是否需要刷新盲盒列表。
     * @property inviteCity 返回的邀请城市，可为 `null`。
     */
    data class Closed(
        val needRefreshList: Boolean,
        val inviteCity: String? = null,
    ) : PelnoVelDetailLaunchOutcome,
        NotProguard
}
