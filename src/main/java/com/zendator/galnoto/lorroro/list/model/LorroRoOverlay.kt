/*
 * Lists the overlays the list screen can raise, each an MviOverlay that names its placement. The
 * three singletons use Important, while CitySelector carries a city list and the current choice
 * and uses Bottom.
 */
package com.zendator.galnoto.lorroro.list.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

sealed interface LorroRoOverlay : MviOverlay {
    
    data object Guide : LorroRoOverlay {
        override val placement = MviOverlayPlacement.Important
    }

    /**
     * Sets dismissOnScrimClick to false, as the next overlay does, while Guide keeps whatever
     * value it inherits.
     */
    data object ProfileIncomplete : LorroRoOverlay {
        override val placement = MviOverlayPlacement.Important
        override val dismissOnScrimClick = false
    }

    data object FaceVerifyRequired : LorroRoOverlay {
        override val placement = MviOverlayPlacement.Important
        override val dismissOnScrimClick = false
    }

    data class CitySelector(
        val cities: List<String>,
        val selectedCity: String
    ) : LorroRoOverlay, NotProguard {
        override val placement = MviOverlayPlacement.Bottom
    }
}
