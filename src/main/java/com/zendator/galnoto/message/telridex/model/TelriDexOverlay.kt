/*
 * Overlays the TelriDex screen can show, both placed at the bottom. Inspiration lists the
 * questions to choose from, and ActionSheet carries no data. Because the interface is sealed, a
 * when over it can cover both cases without an else branch.
 */
package com.zendator.galnoto.message.telridex.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

sealed interface TelriDexOverlay : MviOverlay {

    data class Inspiration(
        val questions: List<String>,
    ) : TelriDexOverlay, NotProguard {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }

    data object ActionSheet : TelriDexOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }
}
