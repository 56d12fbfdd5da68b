/*
 * Lists the certification flow's overlays as a sealed MviOverlay family whose members share one
 * placement.
 */
package com.zendator.galnoto.user.verify.certify.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

sealed interface RealPersonCertifyOverlay : MviOverlay {

    /**
     * Every subtype declared here inherits Important placement, because none of them overrides
     * this getter.
     */
    override val placement: MviOverlayPlacement
        get() = MviOverlayPlacement.Important

    data object Certifying : RealPersonCertifyOverlay

    data object Uploaded : RealPersonCertifyOverlay {
        /**
         * Turns off scrim-click dismissal, as CameraPermission also does; the other subtypes keep
         * the MviOverlay default.
         */
        override val dismissOnScrimClick: Boolean = false
    }

    data class Gesture(
        val failed: Boolean,
    ) : RealPersonCertifyOverlay, NotProguard

    data class ResultFail(
        val failureType: Int,
    ) : RealPersonCertifyOverlay, NotProguard

    data object CameraPermission : RealPersonCertifyOverlay {
        override val dismissOnScrimClick: Boolean = false
    }
}
