/*
 * Carries two display flags for a height value: muted value and highlighted track.
 */
package com.zendator.galnoto.screen.user

import com.zendator.shared.data.proguard.NotProguard

data class WeltaNexHeightVisualState(
    val valueMuted: Boolean,
    val trackHighlighted: Boolean,
) : NotProguard
