/*
 * Lists each user action the TelriDex view model accepts. The three data classes carry a payload
 * (draft text, the tip-bubble flag or the chosen inspiration question) and are marked NotProguard;
 * the data objects carry no data.
 */
package com.zendator.galnoto.message.telridex.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

interface TelriDexIntent : MviIntent {

    data class DraftChanged(
        val text: String,
    ) : TelriDexIntent, NotProguard

    /**
     * showTipBubble defaults to false, the same fallback the activity uses when its extra is
     * missing.
     */
    data class Initialize(
        val showTipBubble: Boolean = false,
    ) : TelriDexIntent, NotProguard

    data class InspirationSelected(
        val question: String,
    ) : TelriDexIntent, NotProguard

    data object BackClickIntent : TelriDexIntent

    data object ClearDraftIntent : TelriDexIntent

    data object DeleteQuestionIntent : TelriDexIntent

    data object DismissOverlayIntent : TelriDexIntent

    data object DismissTipBubbleIntent : TelriDexIntent

    data object LoadTelriDexIntent : TelriDexIntent

    data object ModifyQuestionIntent : TelriDexIntent

    data object ShowActionSheetIntent : TelriDexIntent

    data object ShowInspirationIntent : TelriDexIntent

    data object SubmitQuestionIntent : TelriDexIntent
}
