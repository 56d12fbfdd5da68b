/*
 * Intents fed into the preference screen's MVI flow: Initialize sets up the screen, and the other
 * three each act on one question, named by its index.
 */
package com.zendator.galnoto.lorroro.preference.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

interface PelnoVelPreferenceIntent : MviIntent {
    /**
     * Only isFirstCompletion must be given; the other fields default to no draft and Full mode.
     */
    data class Initialize(
        val isFirstCompletion: Boolean,
        val initialDraft: PelnoVelPreferenceDraft? = null,
        val mode: PelnoVelPreferenceMode = PelnoVelPreferenceMode.Full
    ) : PelnoVelPreferenceIntent, NotProguard

    data class OptionClick(
        val questionIndex: Int,
        val value: Int
    ) : PelnoVelPreferenceIntent, NotProguard

    data class InputChange(
        val questionIndex: Int,
        val value: String
    ) : PelnoVelPreferenceIntent, NotProguard

    data class ClearInput(
        val questionIndex: Int
    ) : PelnoVelPreferenceIntent, NotProguard
}
