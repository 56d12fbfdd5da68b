/*
 * Effects the TelriDex view model can emit: MarkUpdated carries a result response, and
 * RefreshRequestedEffect carries nothing.
 */
package com.zendator.galnoto.message.telridex.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEffect

interface TelriDexEffect {

    data class MarkUpdated(
        val result: TelriDexResultResponse,
    ) : MviEffect, NotProguard

    data object RefreshRequestedEffect : MviEffect
}
