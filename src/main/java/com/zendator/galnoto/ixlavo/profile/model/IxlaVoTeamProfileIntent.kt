/*
 * Lists the events the team profile screen sends into its MVI handler. Because the interface is
 * sealed, a when over it can cover all cases without an else. Events with a payload are data
 * classes also marked NotProguard, while payload-free events are data objects.
 */
package com.zendator.galnoto.ixlavo.profile.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

/**
 * role: 训练营团队主页 Intent 定义。
 */
sealed interface IxlaVoTeamProfileIntent : MviIntent {
    data class Load(val teamId: String) : IxlaVoTeamProfileIntent, NotProguard
    /**
     * The role value matches selectedMemberRole in the UI state, which starts at 1.
     */
    data class SelectMember(val role: Int) : IxlaVoTeamProfileIntent, NotProguard

    /** role: 外部数据变更后请求页面静默刷新 */
    data object RefreshByProfileChange : IxlaVoTeamProfileIntent
    data object MbtiLockClick : IxlaVoTeamProfileIntent
    data object FillMyMbtiClick : IxlaVoTeamProfileIntent
    data object DismissOverlay : IxlaVoTeamProfileIntent
    data class AboutMeBubbleClick(
        val actionKey: String,
        val clickable: Boolean,
    ) : IxlaVoTeamProfileIntent, NotProguard
    data class PostCoverClick(val index: Int) : IxlaVoTeamProfileIntent, NotProguard
    data object PelreVoControlClick : IxlaVoTeamProfileIntent
    data object FeedbackClick : IxlaVoTeamProfileIntent
    data object CommentInviteClick : IxlaVoTeamProfileIntent
    data object LocationSettingClick : IxlaVoTeamProfileIntent
    data object BackClick : IxlaVoTeamProfileIntent
}
