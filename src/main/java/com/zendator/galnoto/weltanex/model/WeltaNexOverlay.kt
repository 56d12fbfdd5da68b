/*
 * Defines the closed set of weltanex overlays for the MVI overlay contract; each variant holds the
 * values it displays and sets its own placement.
 */
package com.zendator.galnoto.weltanex.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

sealed interface WeltaNexOverlay : MviOverlay {

    data class HometownPicker(
        val options: List<String>,
        val selectedValues: List<String>,
    ) : WeltaNexOverlay,
        NotProguard {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }

    data class ConstellationPicker(
        val selectedIds: List<Int>,
    ) : WeltaNexOverlay,
        NotProguard {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }

    data class PrivacyConfirm(
        val exposureActive: Boolean,
    ) : WeltaNexOverlay,
        NotProguard {
        /**
         * Like UnsavedChanges, this overlay turns off scrim-click dismissal and uses Important
         * placement, whereas the two pickers override only placement.
         */
        override val dismissOnScrimClick: Boolean = false
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }

    /**
     * Carries no data, so a single data object serves every use.
     */
    data object UnsavedChanges : WeltaNexOverlay {
        override val dismissOnScrimClick: Boolean = false
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }
}
