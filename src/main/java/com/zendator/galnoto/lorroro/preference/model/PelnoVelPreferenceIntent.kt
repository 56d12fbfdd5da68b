package com.zendator.galnoto.lorroro.preference.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

object PelnoVelPreferenceIntent {
    /**
     * Only isFirstCompletion is required; omitting the rest starts with no draft in Full mode.
     */
    data class Initialize(
        val isFirstCompletion: Boolean,
        val initialDraft: PelnoVelPreferenceDraft? = null,
        val mode: PelnoVelPreferenceMode = PelnoVelPreferenceMode.Full
    ) : MviIntent, NotProguard

    data class OptionClick(
        val questionIndex: Int,
        val value: Int
    ) : MviIntent, NotProguard

    /**
     * value is the raw text, unlike OptionClick's Int value.
     */
    data class InputChange(
        val questionIndex: Int,
        val value: String
    ) : MviIntent, NotProguard

    data class ClearInput(
        val questionIndex: Int
    ) : MviIntent, NotProguard
}
