/*
 * Holds an integer value, a display label and an optional description.
 */
package com.zendator.galnoto.user.edit.ui

import com.zendator.shared.data.proguard.NotProguard

data class ProfileChoiceOption(
    val value: Int,
    val label: String,
    val description: String? = null
) : NotProguard
