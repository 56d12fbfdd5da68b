/*
 * Defines the overlays the check-in screen can show: a location permission guide, a permission
 * retry, a check-in confirmation and a success result. Each of the four variants here uses
 * Important placement and turns off dismissal by scrim tap, and only CheckInSuccess holds data.
 */
package com.zendator.galnoto.lorroro.checkin

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

sealed interface PelnoVelCheckInOverlay : MviOverlay {
    data object LocationPermissionGuide : PelnoVelCheckInOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        override val dismissOnScrimClick: Boolean = false
    }

    data object LocationPermissionRetry : PelnoVelCheckInOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        override val dismissOnScrimClick: Boolean = false
    }

    data object CheckInConfirm : PelnoVelCheckInOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        override val dismissOnScrimClick: Boolean = false
    }

    /**
     * Its three strings go to the seat info dialog as they are, and the host does no formatting on
     * them.
     */
    data class CheckInSuccess(
        val poiName: String,
        val groupNo: String,
        val iceBreakStartTimeText: String,
    ) : PelnoVelCheckInOverlay, NotProguard {
        override val dismissOnScrimClick: Boolean = false
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }
}
