/*
 * Network call to the delete-preset-question endpoint; the response body is not read and the
 * result is Unit.
 */
package com.zendator.galnoto.message.telridex.api

import com.zendator.core.network.SuspendNetworkApi

class DeleteTelriDexApi(tag: String) :
    SuspendNetworkApi<Unit>(tag) {

    override val url: String = TelriDexAddress.DELETE_PRESET_QUESTION

    override fun parseResponse(json: String) = Unit
}
