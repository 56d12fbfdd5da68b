/*
 * Defines the landing screen overlays; both cases use Important placement, and clicking the scrim
 * starts out not dismissing either one.
 */
package com.zendator.galnoto.draralix.model

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

/**
 * Overlays shown on the AI matchmaking landing screen.
 */
sealed interface DraraLixLandingOverlay : MviOverlay {

    data object ExclusiveMatchConsultant : DraraLixLandingOverlay {
        override val dismissOnScrimClick: Boolean = false
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }

    /**
     * Holds both users' avatars and genders, the price text and the payment data.
     */
    data class Purchase(
        val myAvatar: String?,
        val myGender: Int,
        val targetAvatar: String?,
        val targetGender: Int,
        val price: String,
        val payInfo: PayInfoBean,
    ) : DraraLixLandingOverlay, NotProguard {
        /**
         * A var with a private setter, so only code inside Purchase can change it.
         */
        override var dismissOnScrimClick: Boolean = false
            private set
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }
}
