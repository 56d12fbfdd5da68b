/*
 * Holds one question's content: a title, an optional subtitle and a type. It also holds choice
 * options, empty by default and laid out as ROW unless set, plus optional text-field, label, hint
 * and length settings.
 */
package com.zendator.galnoto.lorroro.preference.model

import androidx.annotation.StringRes
import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelPreferenceQuestion(
    val index: Int,
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int? = null,
    val type: PelnoVelPreferenceQuestionType,
    val optionStyle: PelnoVelPreferenceOptionStyle = PelnoVelPreferenceOptionStyle.ROW,
    val options: List<PelnoVelPreferenceOption> = emptyList(),
    val textField: PelnoVelPreferenceTextField? = null,
    @StringRes val inputLabelRes: Int? = null,
    @StringRes val inputHintRes: Int? = null,
    val maxLength: Int = 0
) : NotProguard
