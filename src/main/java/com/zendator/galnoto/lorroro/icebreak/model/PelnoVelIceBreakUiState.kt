/*
 * Immutable snapshot of the ice-break screen. Every field has a default, so a bare constructor
 * call gives a starting state with no response and both navigation flags off.
 */
package com.zendator.galnoto.lorroro.icebreak.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.lorroro.model.response.PelnoVelIceBreakResponse

data class PelnoVelIceBreakUiState(
    val pelnoVelId: String = "",
    val currentPage: Int = 0,
    val currentStep: PelnoVelIceBreakStep = PelnoVelIceBreakStep.UN,
    val questionText: String = "",
    val canPrevious: Boolean = false,
    val canNext: Boolean = false,
    val response: PelnoVelIceBreakResponse? = null,
) : NotProguard
