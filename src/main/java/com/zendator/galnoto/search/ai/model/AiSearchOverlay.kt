/*
 * Defines the AI search overlays: Hometown and Mbti carry selected lists and sit at the bottom,
 * while ClearSearchHistory sits at Important placement.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

sealed interface AiSearchOverlay : MviOverlay {
    /**
     * As a data class, two instances with equal selected lists compare equal.
     */
    data class Hometown(
        val selected: List<String>
    ) : AiSearchOverlay, NotProguard {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }

    data class Mbti(
        val selected: List<String>
    ) : AiSearchOverlay, NotProguard {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }

    data object ClearSearchHistory : AiSearchOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        /**
         * Only this variant overrides this, so a scrim click cannot close it.
         */
        override val dismissOnScrimClick: Boolean = false
    }
}
