package com.zendator.galnoto.message.telridex.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

interface TelriDexIntent {

    data class DraftChanged(
        val text: String,
    ) : MviIntent, NotProguard

    /**
     * The default matches the activity's fallback when the tip extra is absent.
     */
    data class Initialize(
        val showTipBubble: Boolean = false,
    ) : MviIntent, NotProguard

    data class InspirationSelected(
        val question: String,
    ) : MviIntent, NotProguard

    data object BackClickIntent : MviIntent

    data object ClearDraftIntent : MviIntent

    data object DeleteQuestionIntent : MviIntent

    data object DismissOverlayIntent : MviIntent

    data object DismissTipBubbleIntent : MviIntent

    data object LoadTelriDexIntent : MviIntent

    data object ModifyQuestionIntent : MviIntent

    data object ShowActionSheetIntent : MviIntent

    data object ShowInspirationIntent : MviIntent

    data object SubmitQuestionIntent : MviIntent
}
