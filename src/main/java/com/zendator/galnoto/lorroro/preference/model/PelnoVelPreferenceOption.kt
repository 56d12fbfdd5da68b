/*
 * One selectable answer: an Int value, the same type OptionClick carries, with a label and an
 * optional description string resource.
 */
package com.zendator.galnoto.lorroro.preference.model

import androidx.annotation.StringRes
import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelPreferenceOption(
    val value: Int,
    @StringRes val labelRes: Int,
    @StringRes val descriptionRes: Int? = null
) : NotProguard
