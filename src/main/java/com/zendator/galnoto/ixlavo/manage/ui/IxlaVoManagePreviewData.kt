/*
 * Fixed sample teams for previews: two shared avatars and two lists, one with two teams and one
 * with three.
 */
package com.zendator.galnoto.ixlavo.manage.ui

import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageTeamUiModel

internal object IxlaVoManagePreviewData {
    /**
     * Both avatars have no image and differ only in their gender value, 1 here and 0 below.
     */
    private val femaleAvatar = ProfileAvatar(
        avatar = null,
        gender = 1
    )

    private val maleAvatar = ProfileAvatar(
        avatar = null,
        gender = 0
    )

    /**
     * Two teams; the second repeats a member name from the first and pairs the same avatar twice.
     */
    val partialTeams = listOf(
        IxlaVoManageTeamUiModel(
            teamId = "team_1",
            member1Name = "奶茶鉴赏专家",
            member2Name = "小火柴",
            member1Avatar = femaleAvatar,
            member2Avatar = maleAvatar,
            activityTag = "🧺 公园野餐"
        ),
        IxlaVoManageTeamUiModel(
            teamId = "team_2",
            member1Name = "形系星星",
            member2Name = "奶茶鉴赏专家",
            member1Avatar = femaleAvatar,
            member2Avatar = femaleAvatar,
            activityTag = "找杀戮尖塔2搭子 四人联机 2=2"
        )
    )

    /**
     * List plus one element builds a new three-entry list and leaves partialTeams at two, so a
     * preview can show the list before and after a third team is added.
     */
    val fullTeams = partialTeams + IxlaVoManageTeamUiModel(
        teamId = "team_3",
        member1Name = "星星电灯照亮我的家门",
        member2Name = "珍珠奶茶鉴赏超级专家",
        member1Avatar = femaleAvatar,
        member2Avatar = femaleAvatar,
        activityTag = "一起去天上看星河闪烁做无聊的梦"
    )
}
