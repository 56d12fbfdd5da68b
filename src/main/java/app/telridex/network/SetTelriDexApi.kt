/*
 * Request that saves a preset question. buildBody puts the request's question into the body map,
 * and parseResponse ignores the reply and returns Unit.
 */
package app.telridex.network

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.message.telridex.model.request.SetTelriDexRequest

/**
 * 保存预设问题
 */
class SetTelriDexApi(
    tag: String,
    private val request: SetTelriDexRequest,
) : SuspendNetworkApi<Unit>(tag) {
    override val url = "https://api.example/aos/v2/setpresetquestion"

    /**
     * Only question is copied from the request into the body.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        // 业务字段放 body
        body["question"] = request.question
    }

    fun validateJson(json: String) {
        // 响应内容无需解析
    }

    override fun parseResponse(json: String): Unit {
        validateJson(json)
        return Unit
    }
}
