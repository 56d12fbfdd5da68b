package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.SuspendNetworkApi

/**
 * 退出盲盒桌聊：leaves the table chat of a blind box; the answer carries no data.
 */
class ExitLanviLixApi(
    tag: String,
    private val pelnoVelId: String,
) : SuspendNetworkApi<Unit>(
    tag = tag
) {
    override val url: String = LorroRoAddress.EXIT_BLIND_BOX_CHAT

    override fun parseResponse(json: String) = Unit

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["pelnoVelId"] = pelnoVelId
    }
}
