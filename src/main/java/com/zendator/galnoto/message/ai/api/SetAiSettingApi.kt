package com.zendator.galnoto.message.ai.api

import com.zendator.core.network.SuspendNetworkApi

/**
 * 设置 AI BESTIE / AI 知心助手配置
 * 扩展参数：
 * - bestieAwake: 设置 AI BESTIE 觉醒
 * - bestieGuideShown: 是否已展示 AI BESTIE 引导
 */
class SetAiSettingApi(
    tag: String,
    private val auth: Boolean? = null,
    private val authRelation: Boolean? = null,
    private val bestieAwake: Boolean? = null,
    private val bestieGuideShown: Boolean? = null
) : SuspendNetworkApi<Unit>(tag) {

    override val url = MessageAiAddress.SET_AI_HELPER_SETTINGS

    /**
     * Only non-null flags are sent, so a call changes just the settings it passes. false is still
     * sent, and with all defaults the body has no setting fields.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        auth?.let { body["auth"] = it }
        authRelation?.let { body["authRelation"] = it }
        bestieAwake?.let { body["bestieAwake"] = it }
        bestieGuideShown?.let { body["bestieGuideShown"] = it }
    }

    override fun parseResponse(json: String) {
        // 设置成功不需要关心返回内容
    }
}
