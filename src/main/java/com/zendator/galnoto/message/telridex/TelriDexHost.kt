package com.zendator.galnoto.message.telridex

import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.message.telridex.model.TelriDexResultResponse

/**
 * Host that is told about the result of a preset question update.
 */
interface TelriDexHost : MviHost {
    /**
     * The host gets the full result response, not just a flag.
     */
    fun markTelriDexUpdated(result: TelriDexResultResponse)
}
