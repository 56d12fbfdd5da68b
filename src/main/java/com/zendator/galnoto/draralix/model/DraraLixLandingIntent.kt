/*
 * Lists the inputs the landing container accepts: data classes when an input carries values, data
 * objects when it carries none.
 */
package com.zendator.galnoto.draralix.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

/**
 * UI intents accepted by the AI matchmaking landing MVI container.
 */
sealed interface DraraLixLandingIntent : MviIntent, NotProguard {

    /**
     * Carries two flags for the visit: whether the matchmaker tab is available and whether the
     * consultant was already clicked.
     */
    data class Initialize(
        val matchMakerTabAvailable: Boolean,
        val consultantClickedDuringVisit: Boolean,
    ) : DraraLixLandingIntent

    data class SelectTab(val tab: DraraLixLandingTab) : DraraLixLandingIntent

    data class TitleBarElevationChanged(val elevated: Boolean) : DraraLixLandingIntent

    /**
     * The target avatar may be null, and the gender is a plain Int code.
     */
    data class ShowPurchaseDialog(
        val targetAvatar: String?,
        val targetGender: Int,
    ) : DraraLixLandingIntent

    data class PayClosed(val success: Boolean) : DraraLixLandingIntent

    data class MarryConsultationReturned(val consultantClicked: Boolean) : DraraLixLandingIntent

    data object DismissOverlayIntent : DraraLixLandingIntent

    data object FinishHostIntent : DraraLixLandingIntent

    data object PrimaryActionIntent : DraraLixLandingIntent
}
