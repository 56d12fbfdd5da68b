/*
 * Lists the overlays the detail screen can raise, each fixing where it is placed and whether a tap
 * on the scrim closes it. Every case but CancelSignupConfirm is a singleton; that one carries the
 * refund and team flags the confirmation needs.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

/**
 * Sealed, so a when expression over these overlays must name every case, and adding one flags each
 * site that misses it.
 */
sealed interface PelnoVelDetailOverlay : MviOverlay {
    data object FaceVerifyRequired : PelnoVelDetailOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        override val dismissOnScrimClick: Boolean = false
    }

    data object CompanionGuide : PelnoVelDetailOverlay {
        /**
         * This is the only case placed at Bottom and the only one a scrim tap closes; all others
         * use Important and ignore the tap.
         */
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
        override val dismissOnScrimClick: Boolean = true
    }

    data object LocationPermissionGuide : PelnoVelDetailOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        override val dismissOnScrimClick: Boolean = false
    }

    data class CancelSignupConfirm(
        val isFullRefund: Boolean,
        val isTeamed: Boolean = false,
    ) : PelnoVelDetailOverlay, NotProguard {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        override val dismissOnScrimClick: Boolean = false
    }

    data object SignupGuide : PelnoVelDetailOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        override val dismissOnScrimClick: Boolean = false
    }

    /** 资料不完整 */
    data object ProfileIncomplete : PelnoVelDetailOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        override val dismissOnScrimClick: Boolean = false
    }
}
