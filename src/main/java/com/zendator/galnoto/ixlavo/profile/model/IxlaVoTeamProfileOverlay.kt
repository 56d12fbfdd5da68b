/*
 * Defines the overlays the team profile screen can show, each a data class that sets MviOverlay
 * behaviour by overriding its properties.
 */
package com.zendator.galnoto.ixlavo.profile.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

/**
 * role: 训练营团队主页 Overlay 定义。
 */
sealed interface IxlaVoTeamProfileOverlay : MviOverlay {
    data class Identification(
        val previewUser: PreviewUser,
    ) : IxlaVoTeamProfileOverlay, NotProguard {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }

    data class MbtiInput(
        val gender: Int,
    ) : IxlaVoTeamProfileOverlay, NotProguard {
        /**
         * Taps on the scrim do not dismiss the MBTI input, so another action must close it.
         */
        override val dismissOnScrimClick: Boolean = false
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }
}
