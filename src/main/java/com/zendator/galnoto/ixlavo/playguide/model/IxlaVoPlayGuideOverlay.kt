/*
 * Overlays the play-guide screen can show; CompleteProfile uses Important placement and stays open
 * when the scrim is tapped.
 */
package com.zendator.galnoto.ixlavo.playguide.model

import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

sealed interface IxlaVoPlayGuideOverlay : MviOverlay {

    data object CompleteProfile : IxlaVoPlayGuideOverlay {
        override val placement = MviOverlayPlacement.Important

        override val dismissOnScrimClick = false
    }
}
