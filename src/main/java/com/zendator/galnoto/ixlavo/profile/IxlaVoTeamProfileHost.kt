/*
 * Declares what a team-profile screen host must provide on top of MviHost: a location-permission
 * request, a suspending MBTI-fill step that yields a Boolean, and openers for related screens.
 */
package com.zendator.galnoto.ixlavo.profile

import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard

internal interface IxlaVoTeamProfileHost : MviHost {
    fun requestLocationPermission()
    suspend fun openFillMyMbti(): Boolean
    fun openSocial(previewUser: PreviewUser)
    fun openPostCover(member: IxlaVoRecommendMemberCard, index: Int)
    fun openPelreVoControl(previewUser: PreviewUser, isMyself: Boolean)
    fun openFeedback(member: IxlaVoRecommendMemberCard)
    fun openCommentInvite()
}
