/*
 * Defines the sealed set of overlays this screen can show, each choosing an MviOverlay placement.
 * Back dismissal defaults to true, while HiddenReminder and ExposurePurchase both use the
 * Important placement and turn off back and scrim dismissal.
 */
package com.zendator.galnoto.screen.liked.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement
import com.zendator.galnoto.screen.expose.model.ExposurePurchaseUiState

sealed interface LikedMeOverlay : MviOverlay {
    /**
     * Default that FilterRange keeps, since it overrides only placement.
     */
    val dismissOnBack: Boolean get() = true

    data object HiddenReminder : LikedMeOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        override val dismissOnBack: Boolean = false
        override val dismissOnScrimClick: Boolean = false
    }

    /**
     * Holds the range draft being edited and sits at the bottom placement, keeping default
     * dismissal on back.
     */
    data class FilterRange(
        val draft: LikedMeFilterRangeDraft,
    ) : LikedMeOverlay, NotProguard {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }

    data class ExposurePurchase(
        val content: ExposurePurchaseUiState,
    ) : com.zendator.galnoto.screen.liked.model.LikedMeOverlay, NotProguard {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        override val dismissOnBack: Boolean = false
        override val dismissOnScrimClick: Boolean = false
    }
}
