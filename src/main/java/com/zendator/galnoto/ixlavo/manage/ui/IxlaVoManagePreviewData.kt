package com.zendator.galnoto.ixlavo.manage.ui

import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageTeamUiModel

internal object IxlaVoManagePreviewData {
    /**
     * The two avatars differ only in genderValue (1 versus 0), and neither has an iOS resource
     * key.
     */
    private val femaleAvatar = ProfileAvatar(
        iosResourceKey = null,
        genderValue = 1
    )

    private val maleAvatar = ProfileAvatar(
        iosResourceKey = null,
        genderValue = 0
    )

    /**
     * Two teams: one mixes both avatars, the other uses the same avatar twice.
     */
    val partialTeams = listOf(
        IxlaVoManageTeamUiModel(
            teamId = "team_1",
            teamLabel = "奶茶鉴赏专家",
            nickname = "小火柴",
            applicantAvatar = femaleAvatar,
            inviteeAvatar = maleAvatar,
            invitationTitle = "🧺 公园野餐"
        ),
        IxlaVoManageTeamUiModel(
            teamId = "team_2",
            teamLabel = "形系星星",
            nickname = "奶茶鉴赏专家",
            applicantAvatar = femaleAvatar,
            inviteeAvatar = femaleAvatar,
            invitationTitle = "找杀戮尖塔2搭子 四人联机 2=2"
        )
    )

    /**
     * Adds a third team with long label, nickname and title texts, giving three items.
     */
    val fullTeams = partialTeams + IxlaVoManageTeamUiModel(
        teamId = "team_3",
        teamLabel = "星星电灯照亮我的家门",
        nickname = "珍珠奶茶鉴赏超级专家",
        applicantAvatar = femaleAvatar,
        inviteeAvatar = femaleAvatar,
        invitationTitle = "一起去天上看星河闪烁做无聊的梦"
    )
}
