/*
 * Sends a date-guide action for one session id to the address held in DalviVelAddress, putting sid
 * and action in the request body and parsing the JSON reply into SetDalviVelResponse. The
 * companion holds the four action values and the reply codes that callers compare against.
 */
package com.zendator.galnoto.message.dalvivel.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.message.dalvivel.model.response.SetDalviVelResponse

/**
 * 约会引导四态动作（0 展示、1 接受、2 拒绝、3 重试）。
 */
class SetDalviVelApi(tag: String, private val sid: String, private val action: Int) : SuspendNetworkApi<SetDalviVelResponse>(tag) {
    override val url = DalviVelAddress.SET_DATE_GUIDE

    /**
     * The action is sent exactly as given, with no check that it is one of the ACTION_ values.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        body["sid"] = sid
        body["action"] = action
    }

    override fun parseResponse(json: String): SetDalviVelResponse = getNetworkJsonGson().fromJson(json, SetDalviVelResponse::class.java)

    companion object {
        const val ACTION_SHOWN = 0
        const val ACTION_ACCEPT = 1
        const val ACTION_REFUSE = 2
        const val ACTION_RETRY = 3

        const val CODE_STATE_NOT_ALLOWED = 1002
        const val CODE_NO_PERMISSION = 1004
        const val CODE_EXPIRED = 1005
        const val CODE_NOT_FOUND = 1007
    }
}
