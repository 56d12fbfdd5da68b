package com.zendator.galnoto.ixlavo.profile.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard

internal interface IxlaVoTeamProfileEffect {
    /**
     * Carries the member together with a separate index value.
     */
    data class OpenPostCover(
        val member: IxlaVoRecommendMemberCard,
        val index: Int
    ) : MviEvent, NotProguard

    /**
     * isMyself travels with the user so the receiver can tell one's own profile from others.
     */
    data class OpenPelreVoControl(
        val previewUser: PreviewUser,
        val isMyself: Boolean
    ) : MviEvent, NotProguard

    data class OpenSocial(val previewUser: PreviewUser) : MviEvent, NotProguard

    data class OpenFeedback(val member: IxlaVoRecommendMemberCard) : MviEvent, NotProguard
}
