/*
 * Requests a new team invite for one activity and parses the JSON reply into a
 * CreateInviteResponse using the shared network Gson.
 */
package com.zendator.galnoto.ixlavo.invite.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.ixlavo.invite.model.response.CreateInviteResponse

class CreateTeamInviteApi(tag: String, private val activity: String) : SuspendNetworkApi<CreateInviteResponse>(tag) {
    override val url get() = "https://app-server.example/aos/v2/createinvite"
    override fun parseResponse(json: String): CreateInviteResponse = getNetworkJsonGson().fromJson(json, CreateInviteResponse::class.java)
    /**
     * Only the activity goes into the request body, under the "activity" key; the tag is passed on
     * to the base class alone.
     */
    override fun buildBody(body: MutableMap<String, Any?>) { body["activity"] = activity }
}
