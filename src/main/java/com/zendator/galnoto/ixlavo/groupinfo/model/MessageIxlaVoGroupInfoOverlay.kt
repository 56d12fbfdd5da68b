package com.zendator.galnoto.ixlavo.groupinfo.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

sealed interface MessageIxlaVoGroupInfoOverlay : MviOverlay {

    /**
     * Stateless singleton. Placement is fixed to Bottom; animation, scrim click and scrim color
     * keep MviOverlay's defaults.
     */
    data object DisbandConfirm : MessageIxlaVoGroupInfoOverlay, NotProguard {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }
}
